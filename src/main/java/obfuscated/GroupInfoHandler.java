/*
 * A Handler on the given Looper that acts on a single message code. It takes a group id string
 * from msg.obj, fetches that group from the GroupsManager found through ServiceLocator, and turns
 * it into a JSON array with PttJson. It passes the array to the owner's listener under index 101.
 * Any other code is logged and ignored, and the work runs on the thread of the supplied Looper.
 */
package obfuscated;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;

class GroupInfoHandler extends Handler {
    /**
     * The same value that selects this message is also the index passed to onIndexedData.
     */
    private static final int ON_GROUP_MGMT_INFO_CHANGED = 101;
    final CdeLifecycleManager owner;

    GroupInfoHandler(CdeLifecycleManager owner, Looper loop) {
        super(loop);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String grpID;
        int i = msg.what;
        Logger.logPltFormatted(CdeLifecycleManager.logTag, " --- mHandler --- msg.what :-" + msg.what);
        switch (i) {
            case ON_GROUP_MGMT_INFO_CHANGED:
                if (msg != null) {
                    // The sender must put a String group id in obj; any other type fails this
                    // cast.
                    grpID = (String) msg.obj;
                    Logger.logPltFormatted(CdeLifecycleManager.logTag, "-----KN_OnGroupMgmtInfoChangeCB() grpFetchthread Start-----" + grpID);
                    GroupEntry group = ((GroupsManager) ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_GROUPS_INTERFACE)).getGroupFromCde(grpID);
                    JSONArray jsonArray = PttJson.buildGroupJson(group);

                    owner.listener.onIndexedData(101, jsonArray);
                    Logger.logPltFormatted(CdeLifecycleManager.logTag, "----- KN_OnGroupMgmtInfoChangeCB() grpFetchthread  End-----");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
