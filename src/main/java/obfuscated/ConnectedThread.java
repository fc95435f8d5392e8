/*
 * Owns one accepted Bluetooth socket. run() reads it in a loop and forwards each chunk to
 * KapAccessoryApiManager as event 3 together with the read count, while write() sends bytes on the
 * same socket from whichever thread KapBtServer.write calls it on. When a read fails and the
 * server is neither stopped nor listening, it marks the connection dropped (state 4), reports
 * event 1 with value 2 and restarts listening through startServer(). cancel() closes the socket,
 * which also makes a blocked read fail and ends run().
 */
package obfuscated;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ConnectedThread extends Thread {
   final KapBtServer server;
   private final BluetoothSocket socket;
   /**
    * These stay null if getting the streams failed; run() then takes the read-failure path on its
    * first pass.
    */
   private final InputStream inputStream;
   private final OutputStream outputStream;

   public ConnectedThread(KapBtServer server, BluetoothSocket socket) {
      super();
      InputStream input = null;
      OutputStream output = null;
      this.server = server;
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() -----", new Object[0]);
      this.socket = socket;

      try {
         input = socket.getInputStream();
         output = socket.getOutputStream();
      } catch (IOException e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() >> Error! while creating input/output stream associated with BT socket----" + e.getMessage(), new Object[0]);
      }

      this.inputStream = input;
      this.outputStream = output;
   }

   @Override
   public void run() {
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Begin mConnectedThread -----", new Object[0]);

      while(true) {
         int bytes;

         String json;
         try {
            // A fresh 100-byte buffer is used for each read. The whole buffer becomes the string,
            // and bytes tells the receiver how many of its bytes the read filled.
            byte[] buffer = new byte[100];
            bytes = this.inputStream.read(buffer);
            json = new String(buffer);
         } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Error! while reading buffer -----" + e.getMessage(), new Object[0]);
            // States 0 and 1 mean the server was stopped or set to listen, so no restart is made;
            // any other state is treated as an unexpected drop.
            if(this.server.state != 0 && this.server.state != 1) {
               Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Restarting KAP BT server as is Connection Dropped--------", new Object[0]);
               KapBtServer.updateState(this.server, 4);
               KapAccessoryApiManager.getInstance().onReceiveEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 2);
               // startServer() cancels this thread's socket and starts a new AcceptThread if none
               // exists. Since connected() cleared acceptThread, a new one is created here.
               this.server.startServer();
            }
            return;
         }

         KapAccessoryApiManager.getInstance().onReceiveEvent(3, json, bytes);
      }

   }

   public void write(byte[] buffer) {
      try {
         this.outputStream.write(buffer);
         this.outputStream.flush();
      } catch (IOException e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:write() >> Error! during write/flush -----" + e.getMessage(), new Object[0]);
      }

   }

   public void cancel() {
      try {
         this.socket.close();
      } catch (IOException e) {
         Logger.d("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:cancel() >> Error! while closing BT socket ----" + e.getMessage());
      }

   }
}
