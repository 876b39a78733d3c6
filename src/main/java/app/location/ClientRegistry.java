/*
 * Registry built on support.BaseRegistry, with 20 passed to the parent constructor. It keeps three
 * maps that relate integer ids, location requests and pending intents; getRequest reads only the
 * id-to-request map.
 */
package app.location;

import android.app.PendingIntent;

import java.util.HashMap;

public class ClientRegistry extends support.BaseRegistry {
    public HashMap<Integer, PendingIntent> pendingIntents = new HashMap<>();
    public HashMap<Integer, locationapi.LocationRequest> requestsById = new HashMap<>();
    public HashMap<locationapi.LocationRequest, PendingIntent> idsByRequest = new HashMap<>();

    public ClientRegistry(ClientHandle clientHandle, ClientHandle clientHandleIntent, support.BaseRegistry sparseIntArray) {
        super(20);
        new HashMap<>();
    }

    /**
     * Returns null when no request is stored under the id.
     */
    public locationapi.LocationRequest getRequest(int requestId) {
        return requestsById.get(requestId);
    }
}
