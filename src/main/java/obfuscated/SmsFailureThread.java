/*
 * Reports an SMS failure (event 18) for one message id after a one-second delay on its own thread;
 * an interrupt cuts the wait short but still reports.
 */
package obfuscated;

class SmsFailureThread extends Thread
{
	final SmsDeliveryReceiver receiver;
	final long msgId;

	SmsFailureThread(final SmsDeliveryReceiver receiverArg, final long msgIdArg)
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
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Sms Failure... sleep for 1 sec...", new Object[0]);
			sleep(1 * 1000);
		}
		catch (final InterruptedException e1)
		{
			e1.printStackTrace();
		}
		receiver.owner.platformListener.onEvent(18, msgId); // SMS failure
	}
}
