package obfuscated;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds extra dex files to an existing class loader by reflection on its pathList, so their classes
 * load through that loader.
 */
final class DexInjector {
    /** 
     * Inject secondary dex into ClassLoader's pathList
     *
     * @param classLoader The classLoader we need inject dex into
     *
     * @param additionalClassPathEntries The secondary dex files
     *
     * @param optimizedDirectory The optimized dex files will be cached in it
     *
     * @throws IllegalAccessException if injection failed
     *
     * @throws NoSuchFieldException if injection failed
     *
     * @throws InvocationTargetException if injection failed
     * 
     * @throws NoSuchMethodException if injection failed
     */
    static void injectDexElements(ClassLoader classLoader, List<File> additionalClassPathEntries, File optimizedDirectory)
        throws IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
        
        // pathList and dexElements are internal fields of the platform's dex class loaders. Lookup
        // failures surface as the declared exceptions.
        Field pathListField = ApplicationHookInstaller.findField(classLoader, "pathList");
        Object pathList = pathListField.get(classLoader);
        // The entries are copied into an ArrayList to match the parameter type makeDexElements is
        // looked up with. The new elements are then passed to expandFieldArray for dexElements.
        ApplicationHookInstaller.expandFieldArray(pathList, "dexElements", buildDexElements(pathList, new ArrayList<File>(additionalClassPathEntries), optimizedDirectory));
    }

    /**
     * Create secondary dex elements
     *
     * @param pathList The class loader's path list the elements are made for
     *
     * @param files The secondary dex files
     *
     * @param optimizedDirectory The optimized dex files will be cached in it
     */
    private static Object[] buildDexElements(Object pathList, ArrayList<File> files, File optimizedDirectory)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    	// Looked up with exactly the (ArrayList, File) parameters used in the call below.
    	Method makeDexElements = ApplicationHookInstaller.findMethod(pathList, "makeDexElements", new Class[]{ArrayList.class, File.class});
        // Optimized output for the new dex files goes under optimizedDirectory.
        return (Object[]) makeDexElements.invoke(pathList, files, optimizedDirectory);
    }
};
