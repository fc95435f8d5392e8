package obfuscated;

/**
 * ApiManager's platform listener. Each event is handed to its task on a new thread: 6 (mobile up),
 * 7 (mobile down), 34 (Wi-Fi up) and 35 (Wi-Fi down) have their own tasks, every other event goes
 * to native code unchanged.
 */
public class ApiEventHandler implements PlatformEventListener {
    final ApiManager apiManager;

    ApiEventHandler(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void onEvent(int whatNotified, long whoNotified) {
        Logger.logPltFormatted("com.fenmezo.platform.DroidApiManager", "------- onReceiveEvent: " + whatNotified + " ID who notified = " + whoNotified, new Object[0]);
        switch (whatNotified) {
            case 6:
                new Thread(new ThreeGUpTask(this, whoNotified)).start();
                break;
            case 7:
                new Thread(new Event28Task(this)).start();
                break;
            case 34:
                new Thread(new WifiUpTask(this)).start();
                break;
            case 35:
                new Thread(new WifiDownTask(this)).start();
                break;
            default:
                new Thread(new DefaultEventTask(this, whoNotified, whatNotified)).start();
                break;
        }
    }
}
