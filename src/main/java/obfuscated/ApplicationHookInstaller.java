package obfuscated;

import android.app.Application;
import android.support.multidex.MultiDex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for reaching the class loader's internals (used by DexInjector), and the
 * install step the Application runs from attachBaseContext.
 */
public final class ApplicationHookInstaller {

	private ApplicationHookInstaller() {
	}

	/**
	 * Makes the secondary dex files of the application loadable; MultiDex does nothing where the
	 * runtime loads them itself or where they are already installed.
	 */
	public static void install(Application application) {
		MultiDex.install(application);
	}

	/**
	 * Finds the named field in the instance's class or one of its superclasses and makes it
	 * accessible.
	 */
	public static Field findField(Object instance, String name) throws NoSuchFieldException {
		for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(name);
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				return field;
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
	}

	/**
	 * Finds the named method with the given parameter types in the instance's class or one of its
	 * superclasses and makes it accessible.
	 */
	public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
			throws NoSuchMethodException {
		for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Method method = clazz.getDeclaredMethod(name, parameterTypes);
				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
				return method;
			} catch (NoSuchMethodException e) {
				// try the superclass
			}
		}
		throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
	}

	/**
	 * Replaces the array held in the named field by a new one holding the original elements
	 * followed by extraElements.
	 */
	public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
			throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		Field field = findField(instance, fieldName);
		Object[] original = (Object[]) field.get(instance);
		Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
				original.length + extraElements.length);
		System.arraycopy(original, 0, combined, 0, original.length);
		System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
		field.set(instance, combined);
	}
}
