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
        if (task.r()) {
            try {
                QuerySnapshot querySnapshot = (QuerySnapshot) task.n();
                if (querySnapshot == null || querySnapshot.n.b.m.isEmpty()) {
                    DataManager.initFailed = true;
                    DataManager.DataListener dataListener = DataManager.dataListener;
                    if (dataListener != null) {
                        dataListener.onDataError(new Exception("no credentials"));
                    }
                } else {
                    Iterator it = querySnapshot.iterator();
                    while (it.hasNext()) {
                        QueryDocumentSnapshot queryDocumentSnapshot = (QueryDocumentSnapshot) it.next();
                        try {
                            Object obj = queryDocumentSnapshot.b().get("pass");
                            Object obj2 = queryDocumentSnapshot.b().get("SplashServerFolder");
                            Object obj3 = queryDocumentSnapshot.b().get("AllServerFolder");
                            if (obj != null) {
                                DataManager.password = obj.toString();
                            }
                            if (obj2 != null) {
                                DataManager.splashFolder = obj2.toString().trim();
                            }
                            if (obj3 != null) {
                                DataManager.allFolder = obj3.toString().trim();
                            }
                            if (DataManager.splashFolder == null || DataManager.allFolder == null || DataManager.password == null) {
                                DataManager.initFailed = true;
                                DataManager.DataListener dataListener3 = DataManager.dataListener;
                                if (dataListener3 != null) {
                                    dataListener3.onDataError(new Exception("no credentials"));
                                }
                            } else {
                                DataManager.initFailed = false;
                                DataManager.ConfigListener configListener = DataManager.configListener;
                                if (configListener != null) {
                                    configListener.onConfigLoaded();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            DataManager.initFailed = true;
                            DataManager.DataListener dataListener4 = DataManager.dataListener;
                            if (dataListener4 != null) {
                                dataListener4.onDataError(e2);
                            }
                        }
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                DataManager.initFailed = true;
                DataManager.DataListener dataListener6 = DataManager.dataListener;
                if (dataListener6 != null) {
                    dataListener6.onDataError(e3);
                }
                Log.e("DataManager", "getCredential: may called getResult() in illegal state");
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("onComplete: ");
            sb.append(task.m());
            Log.e("DataManager", sb.toString());
            DataManager.initFailed = true;
            DataManager.DataListener dataListener5 = DataManager.dataListener;
            if (dataListener5 != null) {
                dataListener5.onDataError(task.m());
            }
        }
    }
}
