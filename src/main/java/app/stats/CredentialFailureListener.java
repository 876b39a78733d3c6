/*
 * Shared failure callback for the credential query: marks DataManager initialization as failed,
 * hands the exception to the DataListener if one is set, and logs it.
 */
package app.stats;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class CredentialFailureListener implements OnFailureListener {
    public static final CredentialFailureListener INSTANCE = new CredentialFailureListener();

    @Override
    public final void c(Exception exc) {
        DataManager.initFailed = true;
        DataManager.DataListener dataListener = DataManager.dataListener;
        if (dataListener != null) {
            dataListener.onDataError(exc);
        }
        Log.i("DataManager", "getCredential: " + exc);
    }
}
