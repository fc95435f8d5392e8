/*
 * Serves one accepted Bluetooth connection from a MOS device. run reads what the device sends,
 * feeds it to server.eventParser and broadcasts each event it takes as a local intent, while write
 * sends bytes back. When the stream fails, run reports the loss to the server and restarts it;
 * cancel closes the socket, which ends a blocked read in the same way.
 */
package obfuscated;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class MosConnectedThread extends Thread {

	final MosBluetoothServer server;
    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
 
    public MosConnectedThread(MosBluetoothServer mosBluetoothServer, BluetoothSocket socket) 
    {
    	 server = mosBluetoothServer;
	    String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
	    Logger.logPltFormatted(LOG_TAG,"----- ConnectedThread: ConnectedThread() -----");
        this.socket = socket;
        // Locals first, so the final stream fields are set once after the try; a failed lookup
        // leaves them null, and the first read then fails into run's general catch, which restarts
        // the server.
        InputStream inputStream2 = null;
        OutputStream outputStream2 = null;

        try 
        {
            // Get the BluetoothSocket input and output streams
        	inputStream2 = socket.getInputStream();
            outputStream2 = socket.getOutputStream();
        } 
        catch (IOException e) 
        {
    	    Logger.logPltFormatted(LOG_TAG,"----- ConnectedThread: ConnectedThread() >> Error in creating temp BT sockets " + e.getMessage());
        }

        inputStream = inputStream2;
        outputStream = outputStream2;
    }

    @Override
    public void run() 
    {
        String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
        Logger.writeUiLine(LOG_TAG,"----- ConnectedThread: run() -----");
        
    	// chars length read.
    	int bytesRead = 0;
    	//for converting bytes to string
    	String incomingMsg;

        // Keep listening to the InputStream while connected
        while (true) 
        {
            try 
            {
                //byte array for incoming messages from device
                byte incomingMessageArray[] = new byte[100];
            	// Reads from input stream
            	bytesRead = inputStream.read(incomingMessageArray);
            	// The string is built from all 100 bytes, but parseData keeps only the first
            	// bytesRead characters and ignores a read of -1 at end of stream.
            	incomingMsg = new String(incomingMessageArray);
                // Pass the obtained bytes to the parser and broadcast any complete event.
            	server.eventParser.parseData(incomingMsg, bytesRead);
            	// Only one queued event is taken per read. For example, ET=4;SI=12; read at once
            	// queues poc.btevent.group_call, which is broadcast with the event type extra set
            	// to that string.
            	String eventType = server.eventParser.takeEvent();
            	if (eventType != null)
            	{
            		Intent eventIntent = new Intent();
            		eventIntent.setAction("com.fenmezo.mos.event.actions");
            		eventIntent.putExtra("com.fenmezo.extra.mos.event.type", eventType);
            		BroadcastUtils.sendLocalBroadcast(MosBluetoothServer.context, eventIntent);
            	}
            } 
            catch (IOException e) 
            {
           	   Logger.logPltFormatted(LOG_TAG,"----- ConnectedThread: run() >> Connected thread disconnected" + e.getMessage());
           	   
                // Start the service over to restart listening mode
           	   	server.connectionLost();
           	   	server.start();
           	   			   	   
           	   break;
            }
	        catch (Exception e) 
            {
        	    Logger.logPltFormatted(LOG_TAG,"----- ConnectedThread: run() >> Error!! -----" + e.getMessage());
	          	server.start();
	    
   	            break;
            }
        }
    }

    /**
     * Write to the connected OutStream.
     * @param buffer  The bytes to write
     */
    public void write(byte[] buffer) 
    {
        // Write errors are logged and not rethrown, so the caller cannot tell whether the bytes
        // reached the device.
        try
        {
               outputStream.write(buffer);
               outputStream.flush();
        } 
        catch (IOException e) 
        {
        	String LOG_TAG = "com.telralor.bluetooth.MOSBluetoothServer";
        	Logger.logPltFormatted(LOG_TAG, "----- ConnectedThread: write() >>  Exception during write/flush ----" + e.getMessage());
        }
    }

    public void cancel() 
    {
        String tag2 = "com.telralor.bluetooth.MOSBluetoothServer";
        try 
        {
            // Closing the socket makes a read blocked in run throw an IOException, which takes the
            // connection-lost path and restarts the server.
            socket.close();
            } 
        catch (IOException e) 
        {
            Logger.logPltFormatted(tag2,"----- ConnectedThread: cancel() >> Failed to close connected thread ----" + e.getMessage());
        }
    }
}
