package obfuscated;

/**
 * Implemented by the components that are interested in the events received
 * from an accessory interface such as Bluetooth.
 */
public interface EventListener {

	/**
	 * Invoked when a request event is received.
	 * 
	 * @param event
	 *            the received request event
	 * 
	 */
	public void onRequestEvent(RequestEvent event);

	/**
	 * Invoked when the acknowledgement of a previously sent request is
	 * received.
	 * 
	 * @param event
	 *            the acknowledged event
	 * @param result
	 *            the result of the acknowledged event
	 * 
	 */
	public void onAckResult(AckEvent event, EventResult result);
}
