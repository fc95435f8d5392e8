/*
 * Reports an SMS failure (event 18) for one message id after a one-second delay; it is used for
 * unrecognized result codes, and an interrupted sleep still reports.
 */
package obfuscated;

class SmsDefaultFailureThread extends Thread
{
	final SmsDeliveryReceiver receiver;
	final long msgId;

	SmsDefaultFailureThread(final SmsDeliveryReceiver receiverArg, final long msgIdArg)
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
			Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "Sms Failure for default errorCode.. sleep for 1 sec...", new Object[0]);
			sleep(1 * 1000);
		}
		catch (final InterruptedException e1)
		{
			e1.printStackTrace();
		}
		receiver.owner.platformListener.onEvent(18, msgId); // SMS failure
	}
}
