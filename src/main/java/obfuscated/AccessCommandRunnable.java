/*
 * Builds the access command for the web view from the stored avatar path. A trailing UR= list of
 * up to ten comma-separated numbers is rewritten through the engine's formatPhoneNumber. The
 * result goes to PlatformSpec.kAccessCommandCB, and then the avatar selection and path are
 * cleared.
 */
package obfuscated;

import org.json.JSONObject;

class AccessCommandRunnable implements Runnable {

	final UIController controller;

	AccessCommandRunnable(UIController controller){
		this.controller = controller;
	}

	@Override
	public void run() {

		try{
			JSONObject accessorJson = new JSONObject();
			String avatarPath = PocMisc.getInstance().getAvatarPath();
			// A path that contains CT=1, or has no UR=, is sent unchanged.
			if(!avatarPath.contains("CT=1")){
				if(avatarPath.contains("UR=")){
					StringBuilder sb = new StringBuilder();
					StringBuffer buf = new StringBuffer();
					int indexStart = avatarPath.indexOf("UR=") + 3;
					int indexTo = avatarPath.length();
					buf.append(avatarPath, indexStart, indexTo);
					String tempavataraccessor = new String(buf);
					if(!tempavataraccessor.toString().equals("")){
						// The tail after UR= is swapped for a placeholder that the formatted list
						// replaces later. For example, in CT=0;UR=1,2; UR= sits at 5, so
						// indexStart is 8 and the tail 1,2; is split into 1 and 2.
						avatarPath = avatarPath.substring(0, indexStart) + "tempString";
						tempavataraccessor =tempavataraccessor.toString().trim().replaceAll(";","");
						String[] accessor =new StringBuffer(tempavataraccessor.toString()).toString().split(",");
						if(accessor.length<=10){
							for(int k=0;k<accessor.length;k++){
								String name  = ((CdeLifecycleManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).formatPhoneNumber(accessor[k]);
								// Any tel: prefix left by formatting is stripped before the values
								// are joined with commas and closed with a semicolon.
								name = name.replace("tel:", "");
								if(k==0)	sb.append(name);
								else{
									sb.append(",");
									sb.append(name);
								}
							}
							avatarPath = avatarPath.replace("tempString", sb.append(";"));
						}else{
							// More than ten entries restores the original path, unformatted.
							avatarPath = PocMisc.getInstance().getAvatarPath();
						}
					}
				}
			}
			accessorJson.put("kAccessCommand",avatarPath);
			String accesscommand = "javascript:"+"PlatformSpec.kAccessCommandCB"+"("+accessorJson+")";
			WebBridge.getInstance().callJSFunction(accesscommand);
			PocMisc.getInstance().setAvatarSelected(false);
			PocMisc.getInstance().setAvatarPath("");
			}catch(Exception e){
			// An exception is printed here, and the JavaScript call and the avatar reset are both
			// skipped.
			e.printStackTrace();
		}
	}

}
