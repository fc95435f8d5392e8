package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.util.UUID;

public class MosBluetoothServer {

   static Context context = null;
   
   MosEventParser eventParser = null;
   
   //-----CREATE AN OBJECT OF BT ADAPTER TO CONTROL THE BLUETOOTH OPTIONS OF DEVICE------
   final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

   /**
    * The singleton instance of the server.
    */
   private static final MosBluetoothServer instance = new MosBluetoothServer();

        
   /**
    * Stores the application context and returns the singleton instance of the MOSBluetoothServer object.
    */
   public static MosBluetoothServer initialize(Context context)
   {
   	MosBluetoothServer.context = context;
   	
      return instance;
   }

   /**
    * Returns the singleton instance, or null if no context has been set yet.
    */
   public static MosBluetoothServer getInstance()
   {
   	String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
   	Logger.logPltFormatted(LOG_TAG, "----- getSingletonInstance() -----");

		MosBluetoothServer mMosServer = null;
			
		if(context == null)
		{
      	Logger.logPltFormatted(LOG_TAG, "-----getSingletonInstance() >> mContext is null; Aborting! ----");
      	mMosServer = null;
		}
		else
		{
			mMosServer = instance;
		}
		
		return mMosServer;
   }
   
   // Member fields
   int state;

   // Constant that indicates the current connection state
   public static final int STATE_MOS_SERVER_NOT_STARTED = 0; // we're doing nothing
   public static final int STATE_LISTEN = 1;     	// now listening for incoming connections
   public static final int STATE_CONNECTING = 2; 	// now initiating an outgoing connection
   public static final int STATE_CONNECTED = 3;  	// now connected to a remote device
   
   public static int listenPort = 4300;

   // Longest wait, in ms, before an outgoing call is acknowledged (set from R.integer.bt_source_ack_delay)
   public static int HOTPLUG_PREAUTH_DELAY = 0;
      
   // Member threads
   private MosAcceptThread acceptThread;
   private MosConnectedThread connectedThread;

   // Unique UUID for this application
	 static final UUID SERVICE_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

   
   
   /**
    * Constructs an instance of the MOS_Server object.
    * 
    */

	private MosBluetoothServer()
   {  	
		/*
		 * Log a warning if Bluetooth is not supported on the device.
		 */
      
		if (bluetoothAdapter == null) 
		{
			Logger.logPltWarnObject("com.telralor.bluetooth.MOSBluetoothServer","------MOSBluetoothServer() >> Bluetooth Not Supported!",bluetoothAdapter);
		}
   	
      state = STATE_MOS_SERVER_NOT_STARTED;
      
      eventParser = MosEventParser.getInstance();
      
   }


   /*
    * Synchronized state transition handler
    * Set the current state of the MOS server
    * @param state  An integer defining the current connection state
    */
   private synchronized void setState(int state) 
   {
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   switch(state)
	   {
	   	case STATE_MOS_SERVER_NOT_STARTED:
	   	    Logger.logPltFormatted(LOG_TAG, "-----setState() >> MOS SERVER NOT YET STARTED");
	   		break;
	   		
	   	case STATE_LISTEN:
	   	    Logger.logPltFormatted(LOG_TAG, "-----setState() >> MOS SERVER LISTENING FOR INCOMMING CONNECTION");
	   		break;

	   	case STATE_CONNECTING:
	   	    Logger.logPltFormatted(LOG_TAG, "-----setState() >> MOS SERVER INITIATING OUTGOING CONNECTION");
	   		break;
	   	
	   	case STATE_CONNECTED:
	   	    Logger.logPltFormatted(LOG_TAG, "-----setState() >> MOS SERVER CONNECTED TO REMOTE DEVICE");
	   		break;
	   	
	   	default:
		    Logger.logPltFormatted(LOG_TAG, "-----setState() >> MOS SERVER STATE UNDEFINED");
	   		break;
	   }
      this.state = state;
   }

   /**
    * Return the current connection state.
    */
   public synchronized int getState()
   {
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   Logger.logPltFormatted(LOG_TAG, "----- getState() ----");
	   
	   return state;
     
   }

   /*
    * Start the server. Specifically start MosAcceptThread to begin a session in listening (server) mode. 
    */
   public synchronized void start() 
   {
	    String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
		Logger.logPltFormatted(LOG_TAG, "----- startMosBluetoothServer() ----");
		
		// Cancel any thread currently running a connection
		if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}
	
		// Start the thread to listen on a BluetoothServerSocket
		if (acceptThread == null) 
		{
			acceptThread = new MosAcceptThread(this);
			acceptThread.start();
		}
		setState(STATE_LISTEN);
   }
   /*
    * Start the MosConnectedThread to begin managing a Bluetooth connection
    * @param socket  The BluetoothSocket on which the connection was made
    * @param device  The BluetoothDevice that has been connected
    */
   
   public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) 
   {
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   Logger.logPltFormatted(LOG_TAG,"----- connected() -----");

	   // Cancel any thread currently running a connection
	   if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}
	   
	   // Cancel the accept thread
	   if (acceptThread != null) {acceptThread.cancel(); acceptThread = null;}
	
	   // Start the thread to manage the connection and perform transmissions
	   connectedThread = new MosConnectedThread(this,socket);
	   connectedThread.start();
	   
	   setState(STATE_CONNECTED);
   }

   /*
    * Stop all threads
    */
   public synchronized void stop()
   {
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   Logger.logPltFormatted(LOG_TAG,"------ stop() -----");
	      
	   if (connectedThread != null) 
	   {
		    connectedThread.cancel();
		    connectedThread = null;
	   }
	
	   if (acceptThread != null) 
	   {
	        acceptThread.cancel();
		    acceptThread = null;
	   }

	   setState(STATE_MOS_SERVER_NOT_STARTED); 
	   
	   StartupActivity.unregisterBtCmdAckObserver();
   }
   
   

   /*
    * Write to the MosConnectedThread in an unsynchronized manner
    * @param out The bytes to write
    */
   
   public void write(byte[] out) 
   {   
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   Logger.logPltFormatted(LOG_TAG, "-----write()-----");

	   /*
	    *  Keep a local copy of the MosConnectedThread for the write
	    */
       MosConnectedThread tmpConnectedThread = null;
	
	   /*
	    *  Synchronize a copy of the MosConnectedThread
	    */

	   synchronized (this) 
	   {
		   if (state != STATE_CONNECTED) return;
		   tmpConnectedThread = connectedThread;
	   }
	   
	   // Perform the write unsynchronized
	   try 
	   {
		   tmpConnectedThread.write(out);
	   }
     catch (Exception e)
     {
 	   Logger.logPltFormatted(LOG_TAG, "-----write() >> Error! --- " + e.getMessage());
 	   e.printStackTrace();
     }
   } 

   /*
    * Indicate that the connection was lost 
    */
   final void connectionLost() 
   { 
	   String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	   Logger.logPltFormatted(LOG_TAG,"----- connectionLost() -----");
      
        setState(STATE_LISTEN);

   }
   
   /**
    * This method sends an acknowledgment message to the connected device.
    * @param  ackType MosAckType
    * @param  eventResult MosEventResult 
    */
   
   public void onSendAck(MosAckType ackType, MosEventResult eventResult)
   {
       String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
       Logger.logPltFormatted(LOG_TAG,"----- onSendAck() -----");
       
       String ackWithIds;
       String ackTypeMessage  = new String("");
       String ackWithStatus;
       String ackMessage;
       
       if(getState() != STATE_CONNECTED)
       {
    	   Logger.logPltFormatted(LOG_TAG, "----- onSendAck() >> Aborting send ack as MOS server is not connected -----");
       }
       else
       {
    	   switch (ackType) 
    	   {
    	   	    case PRIVATE_CALL_ACK:
    	   		    ackTypeMessage = "EA=3";
    	   		    break;
    	   		    
    	   		case GROUP_CALL_ACK:
    	   		    ackTypeMessage = "EA=4";
    	   		    break;
    	   		    
    	   		case FLOOR_REQUESTED_ACK:
    	   			ackTypeMessage = "EA=5";
    	   			break;
    	   			
    	   		case FLOOR_RELEASE_ACK:
    	   			ackTypeMessage = "EA=6";
    	   			break;
    	  			
    	   		case END_CALL_ACK:
    	   			ackTypeMessage = "EA=7";
    	   			break;
    	   			
    	   		default:
    	   			ackTypeMessage = "EA=";
    	   			break;
    		}
    	   
    	   ackWithIds = ackTypeMessage + ";SI=" + eventParser.getSessionId() + ";VI=" + eventParser.getVehicleId();
    	   
    	   switch (eventResult) 
    	   {
    	   	   case MOS_EVENT_SUCCESS:
    	   		   ackWithStatus = ackWithIds + ";SC=0";
    	   		   break;

    	   	   case MOS_EVENT_FAILURE:
    	   		   ackWithStatus = ackWithIds + ";SC=1";
               	   break;
               	    	   
    	   	   case NO_CONTACT_PRESENT:
    	   		   ackWithStatus = ackWithIds + ";SC=2";
    	   		   break;

    	   	   case NO_GROUP_PRESENT:
    	   		   ackWithStatus = ackWithIds + ";SC=3";
               	   break;
               	   
    	   	   default:
    	   		   ackWithStatus = ackWithIds + ";SC=";
    	   		   Logger.logPltFormatted(LOG_TAG, "----- onSendAck() >> Invalid Acknowledgement parameters recieved! ");	   
		   		   break;
    	   }
    	   
	       ackMessage = ackWithStatus + ";";
	       
	       if (ackMessage.length() > 0) 
	       {
	    	   // Get the message bytes and write them
	    	   byte[] send = ackMessage.getBytes();
	    	   
	           // Write the MOS acknowledgement message over the Bluetooth connection
	           write(send);
	           Logger.logPltFormatted(LOG_TAG, "----- onSendAck() >> Acknowledgement is sent: " + ackMessage);
	       }
       }
   }
   
   /**
    * This method sends a request message to the connected device.
    * @param  requestType MOSRequestType
    */
   
   public void onSendRequest(MosRequestType requestType)
   {
       String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
       Logger.logPltFormatted(LOG_TAG,"----- onSendRequest() -----");
   	   
       String requestCode = new String("");
       
       if(getState() != STATE_CONNECTED)
       {
    	   Logger.logPltFormatted(LOG_TAG, "----- onSendRequest() >> Aborting send request as MOS server is not connected -----");
       }
       else
       {
    	   switch (requestType) 
    	   {
    	   		case TALK_PERMIT_REQ:
    	   			requestCode = "ET=8;SI=" + eventParser.getSessionId() + ";VI=" + eventParser.getVehicleId();
    	   			break;
    	   		
    	   		case FIRST_PACKET_RECEIVED_REQ:
    	   			requestCode = "ET=9;SI=" + eventParser.getSessionId() + ";VI=" + eventParser.getVehicleId();
    	   			break;
    	   				
    	   		case TALK_BUSRT_END_REQ:
    	   			requestCode = "ET=10;SI=" + eventParser.getSessionId() + ";VI=" + eventParser.getVehicleId();
    	   			break;
	
    	   		default:
    	   			Logger.logPltWarn(LOG_TAG, "Invalid request parameters recieved! ");	   
		   		    break;
    	   }
    	   
	       String requestMessage = requestCode + ";";
	       if (requestMessage.length() > 0) 
	       {
	    	   // Get the request bytes and write them
	    	   byte[] send = requestMessage.getBytes();
	    	   
	           // Write the MOS request message over the Bluetooth connection
	           write(send);
	           Logger.logPltFormatted(LOG_TAG, "----- onSendRequest() >> Request message is sent: " + requestMessage);
	       }
	       else
	       {
	    	   Logger.logPltFormatted(LOG_TAG, "----- onSendRequest() >> Request message not sent: " + requestMessage);
	       }
	       
       }
   }

}
