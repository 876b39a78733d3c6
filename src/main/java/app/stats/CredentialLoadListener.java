/*
 * Shared completion callback for the Firestore credential query started by
 * DataManager.getCredential. It copies the pass, SplashServerFolder and AllServerFolder fields of
 * each returned document into DataManager's statics, trimming the two folder values. It clears
 * initFailed and calls the ConfigListener only when all three statics are set. Every other outcome
 * sets initFailed and reports to the DataListener.
 */
package app.stats;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

public final class CredentialLoadListener implements OnCompleteListener<QuerySnapshot> {
    public static final CredentialLoadListener INSTANCE = new CredentialLoadListener();

    @Override
    public final void a(Task<QuerySnapshot> task) {
        // task.r() selects the branch; when it is false, the exception from task.m() is both
        // logged and handed to the DataListener.
        if (task.r()) {
            try {
                QuerySnapshot querySnapshot = (QuerySnapshot) task.n();
                // A null result is reported the same way as missing credentials.
                if (querySnapshot == null || querySnapshot.n.b.m.isEmpty()) {
                    DataManager.initFailed = true;
                    DataManager.DataListener dataListener = DataManager.dataListener;
                    if (dataListener != null) {
                        dataListener.onDataError(new Exception("no credentials"));
                    }
                } else {
                    // Each document is handled on its own, so with several documents each static
                    // ends up with the last non-null value seen, and a listener can fire once per
                    // document.
                    Iterator it = querySnapshot.iterator();
                    while (it.hasNext()) {
                        QueryDocumentSnapshot queryDocumentSnapshot = (QueryDocumentSnapshot) it.next();
                        try {
                            Object pass = queryDocumentSnapshot.b().get("pass");
                            Object splashServerFolder = queryDocumentSnapshot.b().get("SplashServerFolder");
                            Object allServerFolder = queryDocumentSnapshot.b().get("AllServerFolder");
                            if (pass != null) {
                                DataManager.password = pass.toString();
                            }
                            if (splashServerFolder != null) {
                                DataManager.splashFolder = splashServerFolder.toString().trim();
                            }
                            if (allServerFolder != null) {
                                DataManager.allFolder = allServerFolder.toString().trim();
                            }
                            // The check reads the statics rather than this document's values, so
                            // values set by an earlier document or call also count; a document
                            // holding only pass still succeeds if both folders were already set.
                            if (DataManager.splashFolder == null || DataManager.allFolder == null || DataManager.password == null) {
                                DataManager.initFailed = true;
                                DataManager.DataListener dataListener = DataManager.dataListener;
                                if (dataListener != null) {
                                    dataListener.onDataError(new Exception("no credentials"));
                                }
                            } else {
                                DataManager.initFailed = false;
                                DataManager.ConfigListener configListener = DataManager.configListener;
                                if (configListener != null) {
                                    configListener.onConfigLoaded();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DataManager.initFailed = true;
                            DataManager.DataListener dataListener = DataManager.dataListener;
                            if (dataListener != null) {
                                dataListener.onDataError(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catches failures while reading the result or iterating; errors inside one
                // document are caught above and do not reach here.
                e.printStackTrace();
                DataManager.initFailed = true;
                DataManager.DataListener dataListener = DataManager.dataListener;
                if (dataListener != null) {
                    dataListener.onDataError(e);
                }
                Log.e("DataManager", "getCredential: may called getResult() in illegal state");
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("onComplete: ");
            sb.append(task.m());
            Log.e("DataManager", sb.toString());
            DataManager.initFailed = true;
            DataManager.DataListener dataListener = DataManager.dataListener;
            if (dataListener != null) {
                dataListener.onDataError(task.m());
            }
        }
    }
}
