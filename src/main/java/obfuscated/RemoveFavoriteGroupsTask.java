/*
 * Removes each group id in args from the favorites and reports the result for each id back to the
 * JavaScript callback. The "id" string of each object goes to the favorites manager from the
 * service locator with the group favorite type. The returned code sorts the id into the success
 * vector or the failure vector. Both vectors become one JSON array through PttJson, sent with OK
 * status whatever the outcomes.
 */
package obfuscated;

import com.fenmezo.jsplugin.FavouriteMgmtPlugin;

import java.util.Vector;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveFavoriteGroupsTask implements Runnable {

  final FavouriteMgmtPlugin plugin;
  final JSONArray args;
  final CallbackContext callback;

  public RemoveFavoriteGroupsTask(FavouriteMgmtPlugin plugin,
      JSONArray args, CallbackContext callback) {
    this.plugin = plugin;
    this.args = args;
    this.callback = callback;
  }

  @Override
  public void run() {
    String favoriteData = null;
    FavoritesManager favoriteManager = (FavoritesManager)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
    Vector<String> favoritesResultSuccessVector = new Vector<String>();
    Vector<String> favoritesResultFailVector = new Vector<String>();
    ResultCode statusCode = ResultCode.ENUM_FAILURE;
    for (int i = 0; i < args.length(); i++) {
      try {
        JSONObject jsonObj = args.getJSONObject(i);
        favoriteData = jsonObj.getString("id");
      } catch (JSONException e) {
        e.printStackTrace();
        // Entries without a readable "id" string are skipped and show up in neither result list.
        continue;
      }

      statusCode = favoriteManager.removeFavorite(favoriteData,
          FavoriteType.EnumFavIsGroup);
      if (statusCode == ResultCode.ENUM_SUCCESS) {
        Logger.logPltFormatted("com.fenmezo.jsplugin.FavouriteMgmtPlugin", "Remove Favorite Group ENUM_SUCCESS - Teluri = " + favoriteData, new Object[0]);
        favoritesResultSuccessVector.add(favoriteData);
      } else {
        Logger.logPltFormatted("com.fenmezo.jsplugin.FavouriteMgmtPlugin", "Remove Favorite Group ENUM_FAILURE - Teluri = " + favoriteData, new Object[0]);
        favoritesResultFailVector.add(favoriteData);
      }
    }
    JSONArray allFavoriteArray = PttJson.buildFavoritesJson(
        favoritesResultSuccessVector, favoritesResultFailVector);
    // Status stays OK even when every removal failed; the per-id outcome is only in the array.
    this.callback.sendPluginResult(new PluginResult(
        PluginResult.Status.OK, allFavoriteArray));
  }
}
