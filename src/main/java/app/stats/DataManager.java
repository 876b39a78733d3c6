/*
 * Drives the app's startup data flow through shared static state. initFirebase checks connectivity
 * and calls getCredential, which starts a Firestore read of the credential collection; its
 * listeners fill password, splashFolder and allFolder and set initFailed. loadServerFile uses
 * splashFolder, so it must run after the credentials arrive. It does a synchronous HTTP POST,
 * parses the returned file names, picks a server file, downloads it into the storage directory and
 * records it in selectedFile, so it must run off the main thread. Results reach callers only
 * through the static listener fields, and any of them left null is skipped.
 */
package app.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.call.NetworkCall;
import app.net.FormParams;
import app.net.HttpClient;
import app.net.HttpRequest;
import app.net.HttpResponse;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.DatabaseInfo;
import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.ListenerRegistrationImpl;
import com.google.firebase.firestore.core.QueryListener;
import com.google.firebase.firestore.model.ResourcePath;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Executors;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {
    public static ConfigListener configListener;
    public static ErrorCallback errorCallback;
    public static DownloadListener downloadListener;
    public static DataListener dataListener;
    /**
     * The credential listeners fill password and the two folders; loadServerFile sets selectedFile
     * to the chosen server URL, which VpnManager then reads.
     */
    public static String password, splashFolder, allFolder, selectedFile;
    /**
     * loadServerFile clears and refills fileNames each time it parses a response.
     */
    public static final List<String> pendingList = new ArrayList<>(), fileNames = new ArrayList<>();

    /**
     * Starts true, so VpnManager refuses to act until a credential document with all three fields
     * has been read.
     */
    public static boolean initFailed = true;

    static {
        new ArrayList<>();
        new OrderedMap<>();
        new OrderedMap<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
    }

    // Reads the "credential" collection once and reports through the credential listeners
    public static void getCredential(FirebaseFirestore firestore) {
        // Creates the store's FirestoreClient on first use with double-checked locking on
        // firestore.b, so concurrent callers build at most one client.
        if (firestore.i == null) {
            synchronized (firestore.b) {
                if (firestore.i == null) {
                    FirebaseFirestoreSettings settings;
                    DatabaseInfo info = new DatabaseInfo(firestore.b, firestore.c, (settings = firestore.h).a, settings.b);
                    firestore.i = new FirestoreClient(firestore.a, info, settings, firestore.d, firestore.e, firestore.f,
                            firestore.j);
                }
            }
        }
        // Builds a query over the top-level credential collection and queues a listen for it
        // directly on the client's AsyncQueue; resultSource is passed into the listener built from
        // it, and its task is where the callbacks below attach.
        Query query = new CollectionReference(ResourcePath.s("credential"), firestore);
        Source source = Source.DEFAULT;
        query.a();
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        TaskCompletionSource registrationSource = new TaskCompletionSource<>();
        EventManager.ListenOptions options = new EventManager.ListenOptions();
        options.a = true;
        options.b = true;
        options.c = true;
        Executor executor = Executors.b;
        com.google.firebase.firestore.b_2 snapshotListener = new com.google.firebase.firestore.b_2(resultSource, registrationSource, source);
        query.a();
        com.google.firebase.firestore.c_2 eventListener = new com.google.firebase.firestore.c_2(query, snapshotListener);
        AsyncEventListener asyncListener = new AsyncEventListener<>(executor, eventListener);
        FirestoreClient client = query.b.i;
        com.google.firebase.firestore.core.Query coreQuery = query.a;
        synchronized (client.d.a) {}
        QueryListener queryListener = new QueryListener(coreQuery, options, asyncListener);
        AsyncQueue asyncQueue = client.d;
        com.google.firebase.firestore.core.b_2 listenTask = new com.google.firebase.firestore.core.b_2(client, queryListener, 1);
        asyncQueue.a(new com.google.firebase.firestore.remote.g_2(listenTask));
        registrationSource.b(new ListenerRegistrationImpl(query.b.i, queryListener, asyncListener));
        Task task = resultSource.a;
        // Attaches CredentialLoadListener and CredentialFailureListener, so the method returns at
        // once and all results arrive later through DataManager's static listeners.
        task.c(CredentialLoadListener.INSTANCE);
        task.e(CredentialFailureListener.INSTANCE);
    }

    // Fetches the server file list, downloads one config file into storage and reports the result
    public static void loadServerFile(Context context) {
        // splashFolder is read once here; before the credentials load it is still null.
        String folder = splashFolder;
        String response;
        try {
            HttpClient client = new HttpClient();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url("http://status-server.example/getvideostatus.php");
            FormParams.Builder formBuilder = new FormParams.Builder();
            formBuilder.add("package", folder);
            formBuilder.add("password", "YOUR_SERVER_PASSWORD");
            formBuilder.add("token", "1");
            requestBuilder.method("POST", formBuilder.build());
            HttpResponse httpResponse = ((NetworkCall) client.newCall(requestBuilder.build())).execute();
            // A non-success status reports here and again in the catch below, because the thrown
            // IOException is caught by the same try; with the final No DATA report, errorCallback
            // then fires three times for one call.
            if (!httpResponse.isSuccessful()) {
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(new IOException("Unexpected code " + httpResponse));
                }
                throw new IOException("Unexpected code " + httpResponse);
            }
            response = httpResponse.body.string();
        } catch (IOException e) {
            e.printStackTrace();
            ErrorCallback callback = errorCallback;
            if (callback != null) {
                callback.onError(e);
            }
            // A null response leads to the No DATA branch at the end.
            response = null;
        }
        ErrorCallback callback;
        Exception error;
        if (response != null) {
            boolean parsed;
            try {
                // Expects data.posts to be an array of objects that each hold file_name; a missing
                // key or wrong type throws JSONException. fileNames is cleared only after the
                // posts array is found, so an error inside the loop leaves a partly filled list.
                JSONArray posts = new JSONObject(response).getJSONObject("data").getJSONArray("posts");
                fileNames.clear();
                for (int index = 0; index < posts.length(); index++) {
                    String name = posts.getJSONObject(index).getString("file_name");
                    fileNames.add(name);
                }
                parsed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorCallback jsonCallback = errorCallback;
                if (jsonCallback != null) {
                    jsonCallback.onError(e);
                }
                parsed = false;
            }
            if (parsed) {
                List<String> names = fileNames;
                ErrorCallback listCallback;
                String serverUrl;
                // Every failure in this block sets serverUrl to an empty string, which leads to
                // the no config report below.
                if (!isNetworkAvailable(context)) {
                    listCallback = errorCallback;
                    if (listCallback != null) {
                        listCallback.onError(new Exception("no network"));
                    }
                    serverUrl = "";
                } else {
                    if (names != null && !names.isEmpty()) {
                        // A random name is drawn every time but used only when randomServer is
                        // set; otherwise the stored serverUrl is used. With three names,
                        // nextInt(3) picks index 0 to 2, and the pick is dropped when randomServer
                        // is off.
                        serverUrl = names.get(new Random().nextInt(names.size()));
                        // Keep the stored server unless a random one is wanted
                        if (!FileHelper.Settings.randomServer) {
                            serverUrl = FileHelper.Settings.serverUrl;
                        } else {
                            FileHelper.Settings.serverUrl = serverUrl;
                        }
                        // The file is saved under the last path segment, so a URL ending in
                        // /files/us_1.opvn is saved as us_1.opvn; a name with no slash is kept
                        // whole because lastIndexOf returns -1.
                        String fileName = serverUrl.substring(serverUrl.lastIndexOf('/') + 1);
                        try {
                            // Only spaces are percent-encoded before the URL is built.
                            String encodedUrl = serverUrl.replace(" ", "%20");
                            URL url = new URL(encodedUrl);
                            URLConnection connection = url.openConnection();
                            connection.connect();
                            connection.getContentLength();
                            InputStream input = new BufferedInputStream(url.openStream(), 8192);
                            File dir = FileHelper.getStorageDir(context);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            File target = new File(dir, fileName);
                            // An existing file with that name is deleted so the download replaces
                            // it.
                            if (target.exists()) {
                                target.delete();
                            }
                            OutputStream output = new FileOutputStream(target);
                            // try-with-resources closes both streams even if copying fails; the
                            // buffered input is copied through a 1024-byte buffer until read
                            // returns -1.
                            try (input; output) {
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                            }
                        } catch (Exception e) {
                            Log.e("Error: ", e.getMessage());
                            ErrorCallback downloadCallback = errorCallback;
                            if (downloadCallback != null) {
                                downloadCallback.onError(e);
                            }
                            // A failed download reports its own exception here and then no config
                            // below, so errorCallback fires twice.
                            serverUrl = "";
                        }
                    } else {
                        listCallback = errorCallback;
                        if (listCallback != null) {
                            listCallback.onError(new Exception("null list"));
                        }
                        serverUrl = "";
                    }
                }
                // Success needs a non-empty serverUrl; only then are selectedFile and the
                // DownloadListener updated.
                if (!serverUrl.isEmpty()) {
                    selectedFile = serverUrl;
                    DownloadListener listener = downloadListener;
                    if (listener != null) {
                        listener.onDownloaded();
                    }
                    return;
                }
                callback = errorCallback;
                if (callback == null) {
                    return;
                }
                error = new Exception("no config");
            } else {
                callback = errorCallback;
                if (callback == null) {
                    return;
                }
                error = new Exception("Pershing Fail");
            }
        } else {
            callback = errorCallback;
            if (callback == null) {
                return;
            }
            error = new Exception("No DATA");
        }
        callback.onError(error);
    }

    public static boolean isNetworkAvailable(Context context) {
        // getNetworkInfo(0) and getNetworkInfo(1) query the mobile and Wi-Fi network types; the
        // result is true if either is connected.
        ConnectivityManager systemService = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = systemService.getNetworkInfo(0);
        NetworkInfo wifiInfo = systemService.getNetworkInfo(1);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    public static void initFirebase(Context context) {
        // Called before the network check, so it runs on every call.
        FileHelper.getStorageDir(context);
        try {
            if (!isNetworkAvailable(context)) {
                initFailed = true;
                DataListener listener = dataListener;
                if (listener != null) {
                    listener.onDataError(new Exception("Unable to init firebase- No network"));
                }
                return;
            }
            // Firebase is initialized before FirebaseFirestore.a() fetches the store; an exception
            // from either is reported as Unable to init firebase, and the original exception is
            // only printed.
            FirebaseApp.f(context);
            getCredential(FirebaseFirestore.a());
        } catch (Exception e) {
            e.printStackTrace();
            initFailed = true;
            DataListener listener = dataListener;
            if (listener != null) {
                listener.onDataError(new Exception("Unable to init firebase"));
            }
        }
    }

    /**
     * DataListener receives credential and init failures, ConfigListener a complete credential
     * load, DownloadListener a saved server file, and ErrorCallback each loadServerFile failure.
     */
    public interface DataListener {
        void onDataError(Exception exception);
    }

    public interface ConfigListener {
        void onConfigLoaded();
    }

    public interface DownloadListener {
        void onDownloaded();
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

}
