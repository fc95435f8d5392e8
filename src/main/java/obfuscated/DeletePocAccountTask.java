/*
 * Removes the first account of one fixed type from the Android AccountManager, using the context
 * of the stored activity. On SDK levels above 21 it removes the account directly and logs whether
 * that worked. On older levels it calls removeAccount with no callback, so the outcome isn't
 * checked. Any exception is logged and swallowed.
 */
package obfuscated;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class DeletePocAccountTask implements Runnable {
    StartupActivity activity;

    @Override
    public void run() {
        try {
            AccountManager mAccountManager = AccountManager.get(activity.getApplicationContext());

            Account[] accounts = mAccountManager.getAccountsByType("com.fenmezo.ptt.auth_example");
            // Only accounts[0] is removed; when no account of the type exists, nothing happens.
            if (0 < accounts.length) {
                Account pocAccount = accounts[0];
                // SDK_INT > 21 means API 22 or later, the first level that offers
                // removeAccountExplicitly.
                if ( Build.VERSION.SDK_INT > 21 ) {
                    boolean isAccountDeleted = mAccountManager.removeAccountExplicitly(pocAccount);
                    Logger.logPltFormatted(StartupActivity.class.getName(), "---Exiting deletePOCAccount() deleted ? ---" + isAccountDeleted + accounts.toString() + " called for api > 22");
                } else {
                    mAccountManager.removeAccount(pocAccount, null, null);
                    Logger.logPltFormatted(StartupActivity.class.getName(), "---mAccountManager.removeAccount called for api < 22");
                }


            }

        } catch (Exception ex) {
            Logger.logPltFormatted(StartupActivity.class.getName(), "---Exception in deletePOCAccount" + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
