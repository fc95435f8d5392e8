/*
 * Keeps one lazily created, shared list of PTT key types. On supported device models, every add or
 * remove schedules a PttKeyUpdater on the activity's UI thread, which reports the highest
 * remaining key.
 */
package obfuscated;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.util.Vector;

public class PttKeyRegistry {
	
	private static PttKeyRegistry instance = null;

	public static PttKeyRegistry getInstance() {
		if(instance == null){
			instance = new PttKeyRegistry(); 
		}
		return instance;
	}
	
	final Vector<PttKeyType> keys = new Vector<PttKeyType>();
	
	public void addKey(PttKeyType keyType){
		try{
			// The contains check keeps the list free of duplicates. An update is still posted when
			// the key was already present.
			if(!keys.contains(keyType)){
				keys.add(keyType);
			}
			postUpdate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeKey(PttKeyType keyType)  {
		keys.remove(keyType);
		postUpdate();
	}
	
	private void postUpdate(){
		if(!DeviceUtils.isPttKeySupportedDevice(DeviceUtils.getModel())){
			return;
		}
		try{
			StartupActivity context= (StartupActivity) ApiManager.getInstance().getActivityContext();
			context.runOnUiThread(new PttKeyUpdater(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
