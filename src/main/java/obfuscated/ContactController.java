package obfuscated;

/**
 * Operations report their outcome as a ResultCode. openSession takes CallType, which is a separate
 * type from AccessoryCallType.
 */
public interface ContactController {
	ResultCode connect(String target);
    ResultCode connectWithTimeout(String target, long timeout);
    Session2 openSession(CallType callType);
    void setEnabled(boolean enabled);
    boolean isEnabled();
    int getStatus();
    ResultCode disconnect(String target);
    ResultCode reset();
    ResultCode register(String target);
    int getCount();
    ResultCode unregister(String target);
    Session2 getCurrentSession();
    Session2 getSession(String target);
    Session2 getDefaultSession();
    void shutdown();
}
