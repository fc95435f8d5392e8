/*
 * Listens for one incoming RFCOMM connection for KapBtServer and hands the accepted socket to it.
 * The constructor opens the server socket: a secured listener under APP_UUID when
 * GlobalSettingsAgent reports registration, and an insecure one under SERIAL_PORT_UUID otherwise.
 * run() then blocks in accept() until the server's state reaches 3. Each accepted socket is
 * checked against the server state while holding the server's lock, and is either closed or passed
 * to KapBtServer.connected(), which in turn cancels this thread. cancel() closes the server
 * socket, which unblocks a pending accept() and ends run().
 */
package obfuscated;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;

class AcceptThread extends Thread {
   /**
    * Shared with KapBtServer: its adapter opens the listener, and its state field drives the
    * accept loop.
    */
   final KapBtServer server;
   /**
    * Null when listening failed; run() then ends through the NullPointerException branch around
    * accept().
    */
   private final BluetoothServerSocket serverSocket;

   public AcceptThread(KapBtServer server) {
      super();
      BluetoothServerSocket socket = null;
      this.server = server;

      try {
         // The version check only selects which message is logged. In both branches the kind of
         // listener and its UUID depend only on GlobalSettingsAgent.isRegistered().
         if(Build.VERSION.SDK_INT > 9) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Using insecure BT connection -----", new Object[0]);
            if(GlobalSettingsAgent.isRegistered()) {
               socket = this.server.adapter.listenUsingRfcommWithServiceRecord("SamplePoCCstdTool", KapBtServer.APP_UUID);
            } else {
               socket = this.server.adapter.listenUsingInsecureRfcommWithServiceRecord("SamplePoCApplication", KapBtServer.SERIAL_PORT_UUID);
            }
         } else {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Using secure BT connection -----", new Object[0]);
            if(GlobalSettingsAgent.isRegistered()) {
               socket = server.adapter.listenUsingRfcommWithServiceRecord("SamplePoCCstdTool", KapBtServer.APP_UUID);
            } else {
               socket = server.adapter.listenUsingInsecureRfcommWithServiceRecord("SamplePoCApplication", KapBtServer.SERIAL_PORT_UUID);
            }
         }
      } catch (IOException e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Error! listen for secure RFCOMM Bluetooth socket  failed--- " + e.getMessage(), new Object[0]);
         // A failed listen puts the server back to state 0 (not started) through the static
         // helper, because setState is private.
         KapBtServer.updateState(server, 0);
         socket = null;
      }

      if(socket == null) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Warning! KAP BT ServerSocket is null -----", new Object[0]);
      }

      this.serverSocket = socket;
   }

   @Override
   public void run() {
      this.setName("AcceptThread");

      // Loops until the server reaches state 3 (connected). Closing the server socket from
      // cancel() makes accept() throw, which also ends the thread through one of the return
      // branches below.
      while(this.server.state != 3) {
         BluetoothSocket socket = null;

         try {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Establishing BT connection -----", new Object[0]);
            socket = this.serverSocket.accept();
         } catch (IOException e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! accept() failed ----" + e.getMessage(), new Object[0]);
            e.printStackTrace();
            return;
         } catch (NullPointerException e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! server socket is null ----" + e.getMessage(), new Object[0]);
            e.printStackTrace();
            return;
         } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! ----" + e.getMessage(), new Object[0]);
            e.printStackTrace();
            return;
         }

         if(socket != null) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> BT Connection established -----", new Object[0]);
            // Locking the server makes the state check and the hand-off one step relative to
            // startServer, stopServer and connected, which are synchronized on the same object.
            synchronized(this.server) {
               switch(this.server.state) {
               // States 0 (stopped) and 3 (already connected) mean no new link is wanted, so the
               // socket is closed and the loop goes on. With state 3 the loop condition then ends
               // the thread.
               case 0:
               case 3:
                  try {
                     socket.close();
                     Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> New unwanted socket closed -----", new Object[0]);
                  } catch (IOException e) {
                     Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Could not close unwanted socket" + e.getMessage(), new Object[0]);
                  }
                  continue;
               // In states 1, 2 or 4 (listening, connecting, dropped), connected() starts a
               // ConnectedThread, closes this thread's server socket and sets state 3, so the loop
               // ends on its next check.
               case 1:
               case 2:
               case 4:
                  Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Starting connected thread -----", new Object[0]);

                  try {
                     this.server.connected(socket, socket.getRemoteDevice());
                  } catch (Exception e) {
                     Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! while starting connected thread -----" + e.getMessage(), new Object[0]);
                     e.printStackTrace();
                  }
                  break;
               default:
                  break;
               }
            }
         } else {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Warning! Not starting Connected thread; KAP BT Socket is null------", new Object[0]);
         }
      }

   }

   /**
    * Called by KapBtServer under its lock. Closing the server socket makes a blocked accept()
    * throw IOException, so run() returns.
    */
   public void cancel() {
      try {
         if(this.serverSocket != null) {
            this.serverSocket.close();
         }

         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Currently connected KAP BT server socket closed -----", new Object[0]);
      } catch (IOException e) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Error! while closing of KAP BT server socket ----" + e.getMessage(), new Object[0]);
      }

   }
}
