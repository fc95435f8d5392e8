/*
 * Adds and removes favourites in the native engine through CdeApi, one call each, turning the
 * engine's error holder into a ResultCode. The lazily created single instance keeps no state, so
 * the two methods can be called in any order. A null URI fails both before any native call, and
 * any exception is reported as ENUM_FAILURE.
 */
package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FAVORITE_TYPE;
import com.kn.jni.KN_FavoriteEntry;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;

public class FavoritesManager implements EventMarker {
	private static FavoritesManager instance = null;

	private FavoritesManager() { 

	}

	/**
	 * synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized FavoritesManager getInstance() {
		if (instance == null) {
			instance = new FavoritesManager();
		}
		return instance;
	}

	/**
	 * Only EnumFavIsContact is sent as a contact; every other type, null included, is sent as a
	 * group. Two limit errors map to their own codes, and the rest map to ENUM_FAILURE.
	 */
	public ResultCode addFavorite(String uri, FavoriteType  type)
	{
		ResultCode resultCode = ResultCode.ENUM_FAILURE;
		try
		{
			if (uri == null) {
				return ResultCode.ENUM_FAILURE;
			}
			// The URI becomes the favourite's entry id, the key that removeFavorite later passes
			// on its own.
			KN_FavoriteEntry favForCDE = new KN_FavoriteEntry();
			favForCDE.setEntryId(uri);

			// Favorite Entry Type
			if(type == FavoriteType.EnumFavIsContact) {
			  favForCDE.setEntryType(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_CONTACT);
			}
			else {
			  favForCDE.setEntryType(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP);
			}
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
					Logger.pltCdeTag, "CALLED addFavorite");
			CdeApi.KN_AddToFavorites(favForCDE, errorCode);
			int status = CdeApi.get_enum_KN_ERROR(errorCode);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
					"RETURNED addFavorite--> errorCode:" + status);
			// uri is known to be non-null here, so its length can be logged.
			Logger.logWarn("com.fenmezo.favorites.FavoritesManager",
					"KN_AddToFavorites; Error code: " + status + " " + uri + " " + uri.length());
			KN_ERROR error = KN_ERROR.swigToEnum(status);
			if(error == KN_ERROR.KN_SUCCESS)
			{
				resultCode = ResultCode.ENUM_SUCCESS;
			}
			else if (error == KN_ERROR.KN_MAX_FAVORITE_CONTACT_REACHED) {
				resultCode = ResultCode.ENUM_MAX_FAVORITE_CONTACT_REACHED;
			}
			else if(error == KN_ERROR.KN_MAX_FAVORITE_GROUP_REACHED){
				resultCode = ResultCode.ENUM_MAX_FAVORITE_GROUP_REACHED;
			}
			else
			{
				resultCode = ResultCode.ENUM_FAILURE;
			}
		}
		catch (Exception e)
		{
			resultCode = ResultCode.ENUM_FAILURE;
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * Removal goes by URI alone: type is not passed to the engine, and any result other than
	 * KN_SUCCESS becomes ENUM_FAILURE.
	 */
	public ResultCode removeFavorite(String uri, FavoriteType  type)
	{
		ResultCode resultCode = ResultCode.ENUM_FAILURE;
		try
		{
			if (uri == null) {
				return ResultCode.ENUM_FAILURE;
			}
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginPltTag,
					Logger.pltCdeTag, "CALLED removeFavorite");
			CdeApi.KN_RemoveFromFavorites(uri, errorCode);
			int status = CdeApi.get_enum_KN_ERROR(errorCode);	
			Logger.logWarn("com.fenmezo.favorites.FavoritesManager", "KN_RemoveFromFavorites; Error code: " + status);
			Logger.logPltTagged(Logger.cpltTag, Logger.pluginCdeTag, Logger.cdePltTag,
					"RETURNED removeFavorite--> errorCode:" + status);
			KN_ERROR error = KN_ERROR.swigToEnum(status);
			if(error == KN_ERROR.KN_SUCCESS)
			{
				resultCode = ResultCode.ENUM_SUCCESS;
			}
			else
			{
				resultCode = ResultCode.ENUM_FAILURE;
			}
		}
		catch (Exception e)
		{
			resultCode = ResultCode.ENUM_FAILURE;
			e.printStackTrace();
		}
		return resultCode;
	}
}
