/*
 * Forwards cell-info changes to the owning PlatformApiAgent's event handler as a message with what
 * 8 and the cell list as obj. When the handler is null, the change is dropped.
 */
package obfuscated;

import android.os.Message;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;

import java.util.List;

class CellInfoListener extends PhoneStateListener {

   final PlatformApiAgent owner;

   CellInfoListener(final PlatformApiAgent agent) {
      this.owner = agent;
   }

   @Override
   public void onCellInfoChanged(List<CellInfo> cell) {
      if (owner.eventHandler != null) {
         Message m = new Message();
         {
            m.what = 8;
            m.obj = cell;
         }
         owner.eventHandler.sendMessage(m);
      }
   }
}
