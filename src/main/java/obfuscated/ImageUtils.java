/*
 * Turns bitmaps into avatar images: it scales them to sizes taken from dimension resources,
 * optionally rounds their corners, and saves them as PNG files under the avatar path taken from
 * GlobalSettingsAgent.
 */
package obfuscated;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.fenvimex.mirs4g.ptt.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

  private static String TAG = "ImageUtils";

  /**
   * Synchronized on the class, so concurrent saves run one at a time. It returns the file path, or
   * null if any step throws.
   */
  public static synchronized String saveBitmapToFile(Bitmap bitmap, String fileName) {
    File mypath = null;
    try {
      String dirPath = GlobalSettingsAgent.getInstance().getAvatarPath();
      File directory = new File(dirPath);
      if (!directory.exists()) {
        directory.mkdirs();
      }

      Logger.logPltFormatted(TAG, "------- POC app directory is ----" + dirPath, new Object[0]);
      // The name and ".png" are appended directly to the directory path without adding a
      // separator.
      mypath = new File(dirPath + fileName + ".png");

      try (FileOutputStream fos = new FileOutputStream(mypath)) {
        // The compress result is only logged, so a false value still returns the path.
        boolean imageSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        Logger.logPltFormatted(TAG, "-------imageSaved ----" + imageSaved, new Object[0]);
      }

    } catch (Exception e) {
      Logger.logPltFormatted(TAG, "-------Error in  saveToInternalStorage()----", new Object[0]);
      return null;
    }

    return mypath.toString();
  }

  public static Bitmap createAvatarImage(Bitmap bitmap, Activity activity) {
    Bitmap mBitmap = null;
    try {
      // toDp divides the resource's pixel size by the screen density, so 96 px at density 2.0
      // gives 48.
      int height = toDp(R.dimen.Fav_Single_Avatar_Img_Height, activity);
      int width = toDp(R.dimen.Fav_Single_Avatar_Img_Width, activity);
      mBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

      // Corners are rounded unless isCarrier(3) is true. On an exception the method returns
      // whatever mBitmap holds at that point: null, or the scaled bitmap with square corners.
      if (!ApiManager.getInstance().isCarrier(3)) {
        Rect pictureRect = new Rect(0,0,width, height);
        final int radii = (int) activity.getResources().getDimension(R.dimen.Fav_Avatar_Img_Radii);
        mBitmap =  createRoundedCorners(mBitmap, pictureRect, radii);
      }
    } catch (Exception e) {
      Logger.logPltFormatted(TAG, "-------Error in  initCurveImage()----", new Object[0]);
    }
    return mBitmap;
  }

  private static Bitmap createRoundedCorners(Bitmap bitmap, Rect rect, int radii){
    Bitmap output = null;
    try {
      // The output size comes from the rectangle's right and bottom edges, which equal the width
      // and height because the rectangle starts at 0,0.
      output = Bitmap.createBitmap(rect.right, rect.bottom, Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(output);
      final Paint paint = new Paint();
      final Rect rectangle = new Rect(0, 0, rect.right, rect.bottom);
      final RectF rectangleF = new RectF(rectangle);

      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(0xFF424242);

      canvas.drawRoundRect(rectangleF, radii, radii, paint);
      // Under SRC_IN, the bitmap is kept only where the rounded rectangle was drawn, so pixels
      // outside the corners stay transparent.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rectangle, rectangle, paint);
    } catch (Exception e) {
      Logger.logPltFormatted(TAG, "-------Error in  getRoundedCornerBitmap()----", new Object[0]);
      e.printStackTrace();
    }
    return output;
  }

  private static int toDp(int val, Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    final float scale = metrics.density;
    return (int) (getDimensionPx(val, activity) / scale);
  }

  private static int getDimensionPx(int dimenRes, Activity activity) {
    return (int) (activity.getResources().getDimension(dimenRes));
  }
}
