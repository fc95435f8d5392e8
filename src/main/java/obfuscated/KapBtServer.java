/*
 * Single shared Bluetooth RFCOMM server that holds at most one AcceptThread and one
 * ConnectedThread and tracks the link in an int state. startServer() begins listening (state 1).
 * The AcceptThread passes an accepted socket to connected(), which swaps in a ConnectedThread and
 * moves to state 3. stopServer() or reset() tears both threads down and returns to state 0. State
 * changes and thread swaps are synchronized on the instance, and outbound text is built by
 * AccessoryMessage and sent only while connected.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.util.UUID;

public class KapBtServer {

   static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
   static final UUID APP_UUID = UUID.fromString("40ef2fa0-befc-11e3-90ef-0002a5d5c51b");
   /**
    * Replaced by every getInstance call; the instance returned does not change.
    */
   private static Context CUSTOMER_CONTEXT = null;
   /**
    * Created eagerly when the class loads, so the default adapter is looked up once.
    */
   private static final KapBtServer INSTANCE = new KapBtServer();
   private AcceptThread acceptThread;
   /**
    * Null on devices without Bluetooth. AcceptThread uses it directly to open its listener.
    */
   final BluetoothAdapter adapter;
   private ConnectedThread connectedThread;
   public int statusCode;
   // 0 not started, 1 listening, 2 connecting, 3 connected, 4 connection dropped
   int state;

   // Lets the worker threads change the private connection state.
   static void updateState(KapBtServer server, int state) {
      server.setState(state);
   }

   /**
    * Stores the given context and returns the single shared server; which context is passed does
    * not change which instance comes back.
    */
   public static KapBtServer getInstance(Context context) {
      CUSTOMER_CONTEXT = context;
      return INSTANCE;
   }

   private KapBtServer() {
      this.statusCode = 0;
      this.adapter = BluetoothAdapter.getDefaultAdapter();
      if(this.adapter == null) {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- KapAccessoryBluetoothServer() >> Warning! Adapter is NULL; BT not supported -----", new Object[0]);
      }

      this.state = 0;
   }

   /**
    * Logs a readable name for the new state, including for values outside 0–4, before storing it.
    * Synchronized so that writes from worker threads and from API calls are ordered.
    */
   private synchronized void setState(int state) {
      switch(state) {
      case 0:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> BT SERVER NOT YET STARTED -----", new Object[0]);
         break;
      case 1:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> LISTENING FOR INCOMMING CONNECTION -----", new Object[0]);
         break;
      case 2:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> INITIATING OUTGOING CONNECTION -----", new Object[0]);
         break;
      case 3:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> CONNECTED TO REMOTE DEVICE -----", new Object[0]);
         break;
      case 4:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> CONNECTION TO REMOTE DEVICE DROPPED -----", new Object[0]);
         break;
      default:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> KAP BT server connection state is  UNDEFINED -----", new Object[0]);
         break;
      }

      this.state = state;
   }

   /**
    * Same logging as setState but read-only; callers get the raw state code.
    */
   public synchronized int getState() {
      switch(this.state) {
      case 0:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> BT SERVER NOT YET STARTED -----", new Object[0]);
         break;
      case 1:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> LISTENING FOR INCOMMING CONNECTION -----", new Object[0]);
         break;
      case 2:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> INITIATING OUTGOING CONNECTION -----", new Object[0]);
         break;
      case 3:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> CONNECTED TO REMOTE DEVICE -----", new Object[0]);
         break;
      case 4:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> CONNECTION TO REMOTE DEVICE DROPPED -----", new Object[0]);
         break;
      default:
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- getState() >> KAP BT server connection state is  UNDEFINED -----", new Object[0]);
      }

      return this.state;
   }

   /**
    * Cancels any live connection first so its socket is closed. It keeps an existing AcceptThread
    * rather than starting a second listener, and always ends in state 1.
    */
   public synchronized void startServer() {
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- startKapBTServer() ----- ", new Object[0]);
      // Cancelling before dropping the reference closes the old socket, whose blocked read then
      // fails and ends that thread.
      if(this.connectedThread != null) {
         this.connectedThread.cancel();
         this.connectedThread = null;
      }

      if(this.acceptThread == null) {
         this.acceptThread = new AcceptThread(this);
         this.acceptThread.start();
      } else {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- startKapBTServer() >> Accept thread is not NULL; Not starting it ----- ", new Object[0]);
      }

      this.setState(1);
   }

   /**
    * Called from AcceptThread while it holds this object's lock. It replaces any previous
    * connection and cancels the listener so no second client is accepted, then starts reading on
    * the new socket.
    */
   public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- connected() -----", new Object[0]);
      if(this.connectedThread != null) {
         this.connectedThread.cancel();
         this.connectedThread = null;
      }

      if(this.acceptThread != null) {
         this.acceptThread.cancel();
         this.acceptThread = null;
      }

      this.connectedThread = new ConnectedThread(this, socket);
      this.connectedThread.start();
      // Event 1 carries a connection code: 3 when the previous state was 4 (dropped) and 1
      // otherwise. stopServer reports 0, and ConnectedThread reports 2 on a drop.
      if(this.state == 4) {
         KapAccessoryApiManager.getInstance().onReceiveEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 3);
      } else {
         KapAccessoryApiManager.getInstance().onReceiveEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 1);
      }

      // Set after the threads are swapped. AcceptThread's loop sees 3 and ends, and write() starts
      // passing data through.
      this.setState(3);
   }

   public synchronized void stopServer() {
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- stopKapBtServer() >> Stoping KAP BT server -----", new Object[0]);
      // The state goes to 0 before the threads are cancelled, so a ConnectedThread whose read
      // fails as its socket closes sees state 0 and does not restart the server.
      this.setState(0);
      if(this.connectedThread != null) {
         this.connectedThread.cancel();
         this.connectedThread = null;
      }

      if(this.acceptThread != null) {
         this.acceptThread.cancel();
         this.acceptThread = null;
      }

      KapAccessoryApiManager.getInstance().onReceiveEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 0);
   }

   public synchronized void reset() {
      Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- reset() -----", new Object[0]);
      // Holds the lock across stopServer and the follow-up steps, so no other synchronized call
      // can change the state in between.
      this.stopServer();
      this.acceptThread = null;
      this.setState(0);
   }

   /**
    * Builds the acknowledgement text with AccessoryMessage. A null or empty result is logged and
    * nothing is sent.
    */
   public void writeAck(AckEvent ack, EventResult eventResult) {
      String ackMessage = AccessoryMessage.getInstance().buildAck(ack, eventResult);
      if(ackMessage != null && ackMessage.length() > 0) {
         try {
            // getBytes() uses the platform default charset. write() drops the bytes, apart from a
            // log line, unless the state is 3.
            this.write(ackMessage.getBytes());
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Ack has been sent = " + ackMessage, new Object[0]);
         } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Error! while sending ACK to KAP BT accessory-----" + e.getMessage(), new Object[0]);
            e.printStackTrace();
         }

      } else {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Warning! ACK not sent; either ACK is NULL or of length zero -----", new Object[0]);
      }
   }

   /**
    * Same pattern as writeAck, for an outgoing request built by AccessoryMessage.
    */
   public void writeRequest(RequestEvent req) {
      String request = AccessoryMessage.getInstance().buildRequest(req);
      if(request != null && request.length() > 0) {
         try {
            this.write(request.getBytes());
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Request has been sent = " + request, new Object[0]);
         } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Error! while sending KAP event to KAP accessory ----- " + e.getMessage(), new Object[0]);
            e.printStackTrace();
         }

      } else {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Warning! KAP event not sent; either event is NULL or of length zero -----", new Object[0]);
      }
   }

   /**
    * Sends a ready-made string without going through AccessoryMessage; SendBtMessageTask uses this
    * path.
    */
   public void writeMessage(String msg) {
      if(msg != null && msg.length() > 0) {
         try {
            this.write(msg.getBytes());
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> KAP bt message sent: " + msg, new Object[0]);
         } catch (Exception e) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> Error! while sending message to KAP accessory ----- " + e.getMessage(), new Object[0]);
            e.printStackTrace();
         }

      } else {
         Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> Warning! Message not sent; either it is NULL or of length zero -----", new Object[0]);
      }
   }

   /**
    * Reads the state and the thread reference under the lock but writes outside it, so a slow
    * socket write does not hold up connect or stop calls. If the connection is cancelled
    * meanwhile, the resulting IOException is logged by ConnectedThread.write.
    */
   private void write(byte[] bytes) {
      ConnectedThread thread;
      synchronized(this) {
         if(this.state != 3) {
            Logger.logPltFormatted("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- write() >> Warning! KAP BT server is not connected; Aborting -----", new Object[0]);
            return;
         }

         thread = this.connectedThread;
      }

      thread.write(bytes);
   }
}
