package obfuscated;

import java.util.LinkedList;

/**
 * Parses the text a MOS device sends over Bluetooth: KEY=VALUE pairs, each ended by ';'. ET gives
 * the event code (3 private call, 4 group call, 5 floor requested, 6 floor release, 7 end call,
 * the same numbers the acks answer with EA), SI the session id and VI the vehicle id, which the
 * acks and requests echo. An event is complete at the next ET or when the received text ends on a
 * whole pair; complete events wait in a queue for takeEvent.
 */
public class MosEventParser {

	// The ONE and ONLY instance of this class.
	private static final MosEventParser INSTANCE = new MosEventParser();

	private final StringBuilder buffer = new StringBuilder();
	private final LinkedList<String> events = new LinkedList<String>();
	private String pendingEvent = null;
	private String sessionId = "";
	private String vehicleId = "";

	/**
	 * Deny instantiation of this class.
	 */
	private MosEventParser()
	{
	}

	/**
	 * @return a reference to the ONE and ONLY instance of this class.
	 */
	public static MosEventParser getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Takes the first length characters of data (the read buffer is longer than what was read)
	 * and parses every whole pair. A partial pair is kept until the rest arrives.
	 */
	public synchronized void parseData(String data, int length)
	{
		if (data == null || length <= 0)
		{
			return;
		}
		buffer.append(data, 0, Math.min(length, data.length()));

		int end;
		while ((end = buffer.indexOf(";")) >= 0)
		{
			String pair = buffer.substring(0, end).trim();
			buffer.delete(0, end + 1);

			int separator = pair.indexOf('=');
			if (separator < 0)
			{
				continue;
			}
			String key = pair.substring(0, separator).trim();
			String value = pair.substring(separator + 1).trim();

			if (key.equals("ET"))
			{
				if (pendingEvent != null)
				{
					events.add(pendingEvent);
				}
				pendingEvent = getEventType(value);
				Logger.logPltFormatted("com.telralor.bluetooth.MOSEventParser", "----- parseData() >> ET=" + value + " -> " + pendingEvent);
			}
			else if (key.equals("SI"))
			{
				sessionId = value;
			}
			else if (key.equals("VI"))
			{
				vehicleId = value;
			}
		}

		if (pendingEvent != null && buffer.toString().trim().length() == 0)
		{
			events.add(pendingEvent);
			pendingEvent = null;
		}
	}

	/**
	 * @return the next complete event as the event type MOSEventHandler handles, or null if none.
	 */
	public synchronized String takeEvent()
	{
		return events.poll();
	}

	public synchronized String getSessionId()
	{
		return sessionId;
	}

	public synchronized String getVehicleId()
	{
		return vehicleId;
	}

	/**
	 * Unknown codes give null, so no event is raised for them.
	 */
	private static String getEventType(String code)
	{
		if (code.equals("3"))
		{
			return "poc.btevent.private_call";
		}
		else if (code.equals("4"))
		{
			return "poc.btevent.group_call";
		}
		else if (code.equals("5"))
		{
			return "poc.btevent.floor_requested";
		}
		else if (code.equals("6"))
		{
			return "poc.btevent.floor_release";
		}
		else if (code.equals("7"))
		{
			return "poc.btevent.end_call";
		}
		return null;
	}
}
