/*
 * Binds a list of LaunchItem objects to rows inflated from the crop_selector layout. For each
 * position it puts the item's icon into the row's iv_icon view and its label into tv_name.
 */
package obfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvimex.mirs4g.ptt.R;

import java.util.ArrayList;

public class LaunchItemAdapter extends ArrayAdapter<LaunchItem> {
      private final ArrayList<LaunchItem> items;
      private final LayoutInflater inflater;

      public LaunchItemAdapter(Context context, ArrayList<LaunchItem> items) {
         // The same list and layout go to ArrayAdapter, so its count and item lookups follow the
         // list this adapter indexes in getView.
         super(context, R.layout.crop_selector, items);
         this.items = items;
         this.inflater = LayoutInflater.from(context);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Reuses the recycled row the framework passes in and inflates only when none is given.
         // With a null parent, the layout root's own layout parameters are not applied.
         if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.crop_selector, (ViewGroup)null);
         }

         LaunchItem item = this.items.get(position);
         if (item != null) {
        	 ImageView imageView;

            imageView = (ImageView)convertView.findViewById(R.id.iv_icon);
            imageView.setImageDrawable(item.icon);

            TextView text = (TextView)convertView.findViewById(R.id.tv_name);
            text.setText(item.label);
         } else {
            convertView = null;
         }

         return convertView;
      }
   }
