/*
 * Listens for one incoming Bluetooth RFCOMM connection for MosBluetoothServer and hands an
 * accepted socket to server.connected. The constructor opens the listening socket under the
 * service name MosPocInterface and MosBluetoothServer.SERVICE_UUID. run then blocks in accept,
 * checks server.state under the server's lock, and either passes the socket on or closes it. Any
 * failure in accept, including a socket that could not be opened, calls server.start() and ends
 * the thread. cancel closes the listening socket, which makes a blocked accept fail in the same
 * way.
 */
package obfuscated;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;

/**
 * This thread runs while listening for incoming connections. It behaves
 * like a server-side client. It runs until a connection is accepted (or until cancelled).
 */

class MosAcceptThread extends Thread {
	
	// The local server socket
	private final BluetoothServerSocket serverSocket;
	/**
	 * Owner whose bluetoothAdapter, state, start and connected this thread uses.
	 */
	final MosBluetoothServer server;
	
	public MosAcceptThread(MosBluetoothServer mosBluetoothServer) 
	{
		server = mosBluetoothServer;
		// Built in a local because the final field can be assigned only once, after the try; it
		// stays null when opening the socket fails.
		BluetoothServerSocket serverSocket2 = null;
	    String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	    Logger.logPltFormatted(LOG_TAG,"----- AcceptThread: AcceptThread() -----");
        
        // Create a new listening Bluetooth server socket
        try 
        {
	        /*
			 * Insecure RFCOMM sockets are only available from API level 9
			 */
	    	   
			if (Build.VERSION.SDK_INT < 9) 
	        {	
			    Logger.logPltFormatted(LOG_TAG,"-----AcceptThread: AcceptThread() >> Create a listening, secure RFCOMM Bluetooth socket-------");
			    // Below API level 9 only the secure, authenticated RFCOMM socket exists, so it is
			    // used there.
			    serverSocket2 = server.bluetoothAdapter.listenUsingRfcommWithServiceRecord("MosPocInterface", MosBluetoothServer.SERVICE_UUID);
	        }
	        else
	        {
			    Logger.logPltFormatted(LOG_TAG,"-----AcceptThread: AcceptThread() >> Create a listening, insecure RFCOMM Bluetooth socket-------");
			    // From API level 9 on, the insecure variant is used, whose link is not
			    // authenticated.
			    serverSocket2 = server.bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord("MosPocInterface", MosBluetoothServer.SERVICE_UUID);
	        }
        } 
        catch (IOException e) 
        {
        	Logger.logPltFormatted(LOG_TAG,"-----AcceptThread: AcceptThread() >> Creation of a listening RFCOMM Bluetooth socket failed" + e.getMessage());
        }
		// A null socket is only logged here; run then calls serverSocket.accept() on it, lands in
		// the NullPointerException branch and restarts the server.
		if(serverSocket2 == null)
		{
			Logger.logPltFormatted(LOG_TAG,"-----AcceptThread: AcceptThread() >> mmServerSocket is NULL -----");
       	}
	    serverSocket = serverSocket2;
	}

	@Override
	public void run() 
	{
    	String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
       	Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() -----" + this);

   	    // Names the thread so it can be told apart in thread dumps and logs.
   	    setName("AcceptThread");
        BluetoothSocket socket = null;
        
        
        // Listen to the server socket if we're not connected
        
	    while ((server.state != MosBluetoothServer.STATE_CONNECTED)) 
        {
            // Each pass blocks in accept until a device connects; the loop stops once server.state
            // reads STATE_CONNECTED, or after any failure.
            try {
		        // This is a blocking call and will only return on a successful connection or an exception
       	        Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> Establishing BT connection" + this);
            	
                socket = serverSocket.accept();
            } 
            catch (IOException e) 
            {
			  Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> accept() failed" + e.getMessage());
			  // On any accept failure, including the IOException a cancel causes, the server is
			  // restarted and this thread exits; the three catch branches differ only in their log
			  // text.
			  server.start();
   	          
   			  break;
            }
		    catch (NullPointerException npe) 
            {
	          Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> server socket is null" + npe.getMessage());

	          server.start();
	          break;
            }
		    catch (Exception e) 
            {
 	          Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> Error!!" + e.getMessage());
	          
 	          server.start();
 	          break;
            }
            
            // If a connection was accepted
            if (socket != null) 
            {
       	        Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> BT Connection established" + this);
 
                // Holding the server's lock makes the state read and the hand-off to connected a
                // single step for any other code that also locks server.
                synchronized (server) 
                {
                    switch (server.state) 
                    {
                        case MosBluetoothServer.STATE_MOS_SERVER_NOT_STARTED:
                       	// A connection that arrives while the server is not started or is already
                       	// connected is closed at once, so only one link is served.
                       	case MosBluetoothServer.STATE_CONNECTED:
                            // Either not ready or already connected. Terminate new socket.
                            try 
                            {
								socket.close();
								Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> New unwanted socket closed");
							} 
                            catch (IOException e) 
                            {
                    	        Logger.logPltWarnThrowable(LOG_TAG,  "----- AcceptThread:run() >> Could not close unwanted socket", e);
							}
                            break;
                            
                        case MosBluetoothServer.STATE_LISTEN:
                        case MosBluetoothServer.STATE_CONNECTING:
                            // Situation normal. Start the connected thread.
                        	Logger.logPltFormatted(LOG_TAG, "----- AcceptThread:run() >> Starting connected thread");
                            // From STATE_LISTEN or STATE_CONNECTING, the socket and its remote
                            // device go to server.connected.
                            server.connected(socket, socket.getRemoteDevice());
                            break;
                        
                    }
                }
            }
        }
    }

    /**
     * Closing the listening socket unblocks a pending accept with an IOException, so run restarts
     * the server and ends; a failed close is only logged.
     */
    public void cancel() 
    {
   	    String tag2 = "com.telralor.bluetooth.MOSBluetoothServer";
       	
        try 
        {
       	    serverSocket.close();
       	    Logger.logPltFormatted(tag2, "----- AcceptThread:cancel() >> Current connected server socket closed");
        } 
        catch (IOException e) 
        {
       	    Logger.logPltFormatted(tag2, "----- AcceptThread:cancel() >> Failed to close Server socket ----" + e.getMessage());
        }
    }
}
