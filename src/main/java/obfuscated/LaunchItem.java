/*
 * Plain holder for the label, icon and launch Intent of one row shown by LaunchItemAdapter.
 */
package obfuscated;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class LaunchItem {
      public CharSequence label;
      public Drawable icon;
      public Intent intent;
   }
