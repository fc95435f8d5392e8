/*
 * Reports SMS success (event 17) for one message id ten seconds after the send result arrives; any
 * exception, including an interrupted sleep, skips the report.
 */
package obfuscated;

class SmsSuccessThread extends Thread
{
	final SmsDeliveryReceiver receiver;
	final long msgId;

	SmsSuccessThread(final SmsDeliveryReceiver receiverArg, final long msgIdArg)
	{
		super();
		receiver = receiverArg;
		msgId = msgIdArg;
	}

	@Override
	public void run()
	{
		try
		{
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Sms Success... sleep for 10 sec...", new Object[0]);
			sleep(10 * 1000);
			receiver.owner.platformListener.onEvent(17, msgId); // SMS success
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
