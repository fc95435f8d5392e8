/*
 * Keeps an avatar id and a color per profile id in one SQLite table, through a single process-wide
 * helper. setContext must supply the context before the first getInstance, because the helper is
 * built from it only once. Each insert or query opens the database and stores the handle in the
 * database field. createTable, deleteImageColor and dropTable act only once that field has been
 * set by such a call. Errors are logged or printed, and callers then get a default such as 0 or
 * null.
 */
package obfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Store images and color information in sqlite database
 */
public class ImageColorDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1; 
	private static final String DATABASE_NAME = "poc_images_colors.db";
	private static final String TABLE_IMAGES = "imagescolors";
	/**
	 * Lazily created by getInstance and kept for the life of the process.
	 */
	private static ImageColorDbHelper instance = null;
	/**
	 * Set by each insert or query, and tested for null by createTable, deleteImageColor and
	 * dropTable.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Must be set through setContext before the first getInstance call.
	 */
	private static Context appContext=null;
	
	private ImageColorDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}	
	
	/**
	 * Does nothing until an insert or query has opened the database.
	 */
	public void createTable(){
		try{
			if(database!=null){
				database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_IMAGES + "(id varchar not null, color integer, avatar long);");
			}
		}catch (SQLiteException sqliteExcep) {
			sqliteExcep.printStackTrace();
		}
	}
	
	public static void setContext(Context context){
		appContext=context;
	}
	
	/**
	 * Synchronized, so concurrent first calls build only one helper. A later setContext does not
	 * rebuild it.
	 */
	public synchronized static ImageColorDbHelper getInstance(){
		if(instance==null)
			instance = new ImageColorDbHelper(appContext);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_IMAGES + "(id varchar not null, color integer, avatar long);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// An upgrade discards all stored rows and then recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS "+ TABLE_IMAGES);
		onCreate(db);
	}
	/**
	 * Always inserts a new row, even for an id already present. The getters then read whichever
	 * matching row the cursor returns first. A null profileId is ignored.
	 */
	public void insertImageColor(String profileId, long avatarId, int avatarColor){
		if(profileId!=null){
			try{
				database = getWritableDatabase();
				ContentValues initialValues = new ContentValues();
				initialValues.put("id", profileId);
				initialValues.put("avatar", avatarId);
				initialValues.put("color", avatarColor);
				database.insert(TABLE_IMAGES, null, initialValues);
			}catch (Exception e){
				Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
			}
		}
	}	
	
	public void deleteImageColor(String profileId){
		try{
			// Deletes only if an earlier call has already opened the database. Otherwise nothing
			// happens for any id.
			if((database!=null) && (profileId!=null)){
				database = getWritableDatabase();
				String query="delete from "+ TABLE_IMAGES +" where id=?;";
				database.execSQL(query, new Object[]{profileId});
			}
		}catch (Exception e){
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
		}
	}
	/**
	 * Returns the avatar column of the first matching row. It returns 0 when the id is null, no
	 * row matches, or the query throws.
	 */
	public long getAvatarId(String profileId)
	{
		if (profileId != null)
		{
			Cursor avatarIdCursor = null;
			try
			{
				String[] columns = {"avatar"};
				String whereClause = "id=?";
				database = getReadableDatabase();
				avatarIdCursor = database.query(TABLE_IMAGES, columns, whereClause, new String[]{profileId}, null, null, null);
				if (avatarIdCursor != null && avatarIdCursor.moveToFirst())
				{
					return avatarIdCursor.getLong(0);
				}
			} catch (Exception e)
			{
				Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
			} finally
			{
				if (avatarIdCursor != null)
					avatarIdCursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * Reads the same avatar column as getAvatarId, but as a blob. It returns null when the id is
	 * null, no row matches, or the read fails.
	 */
	public byte[] getAvatarImage(String profileId)
	{
		if (profileId != null)
		{
			Cursor avatarIdCursor = null;
			byte[] avatar;
			try
			{
				String[] columns = {"avatar"};
				String whereClause = "id=?";
				database = getReadableDatabase();
				avatarIdCursor = database.query(TABLE_IMAGES, columns, whereClause, new String[]{profileId}, null, null, null);
				if (avatarIdCursor != null && avatarIdCursor.moveToFirst())
				{
					avatar = avatarIdCursor.getBlob(0);
					return avatar;
				}
			} catch (Exception e)
			{
				Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
			} finally
			{
				if (avatarIdCursor != null)
					avatarIdCursor.close();
			}
		}
		
		return null;
	}

	
	/**
	 * There is no null check: String.valueOf turns a null id into the text "null", which is then
	 * used as the query argument. The result is 0 when no row matches.
	 */
	public int getColor(String profileId){
		Cursor colorCursor=null;
		int avatarColor=0;
		try{
			String[] columns={"color"};
			String whereClause="id=?";
			database = getReadableDatabase();
			colorCursor=database.query(TABLE_IMAGES, columns, whereClause, new String[]{String.valueOf(profileId)}, null, null, null);
			if(colorCursor!=null && colorCursor.moveToFirst()){
				int columnIndex=colorCursor.getColumnIndex("color");
				avatarColor=colorCursor.getInt(columnIndex);	
			}
		}catch (Exception e){
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
		}finally{
			if(colorCursor!=null)
				colorCursor.close();
		}
		return avatarColor;
	}
	
	/**
	 * Same lookup as getColor, but the color is read as text, so a stored 255 comes back as "255".
	 * The result is null when no row matches.
	 */
	public String getColorString(String profileId){
		Cursor colorCursor=null;
		String parsedAvatarColor = null;
		try{
			String[] columns={"color"};
			String whereClause="id=?";
			database = getReadableDatabase();
			colorCursor=database.query(TABLE_IMAGES, columns, whereClause, new String[]{String.valueOf(profileId)}, null, null, null);
			if(colorCursor!=null && colorCursor.moveToFirst()){
				int columnIndex=colorCursor.getColumnIndex("color");
				parsedAvatarColor=colorCursor.getString(columnIndex);	
			}
		}catch (Exception e){
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
		}finally{
			if(colorCursor!=null)
				colorCursor.close();
		}
		return parsedAvatarColor;
	}
	
	/**
	 * Drops the table only if the database was already opened. After a drop, queries fail and are
	 * logged until createTable runs on an open database.
	 */
	public synchronized void dropTable() {
		try {
			if(database!=null){
				Logger.logPltFormatted(getClass().getName(), "----- dropImagesColorsTable() -------");
				database.execSQL("drop table " + TABLE_IMAGES + ";");
			}
		}catch (Exception e){
			Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.db.ImageColorDBHelper", e);
		}
    }
}
