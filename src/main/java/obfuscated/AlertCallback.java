package obfuscated;

/**
 * Listener notified with the alert type when the alert queue receives an alert.
 */
public interface AlertCallback {

    /**
     * Receives the alert type of each submitted alert, including replacements of queued ones.
     */
    public void onAlert(AlertType alertType);

}
