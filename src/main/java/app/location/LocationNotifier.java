/*
 * Fans a new location out to registered clients over three channels: listener callbacks, observer
 * callbacks, and pending intents that carry the location as extras. Each channel method builds a
 * map keyed by every client in pendingListeners. It then passes that map, the channel's
 * LocationState map and a small callback to deliverLocation. deliverLocation walks each client's
 * targets and decides which ones are notified. The constructor creates all four maps empty, and
 * the methods share them.
 */
package app.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LocationNotifier implements LocationApi {
    public static LocationNotifier instance;
    /**
     * Holds "LocationApi", the interface's simple name, which the send failure logs use as their
     * tag.
     */
    public static final String TAG = LocationApi.class.getSimpleName();
    public final LocationResponseCallback responseCallback;
    /**
     * Known clients and their state; every channel method walks its keys to choose which clients
     * to consider.
     */
    public HashMap<locationapi.ClientKey, ClientState> pendingListeners;
    /**
     * Last-delivered location per listener; deliverLocation needs an entry for each listener it
     * visits.
     */
    public Map<locationapi.LocationListener, LocationState> lastLocations;
    /**
     * Per pending intent state used by the intent channel.
     */
    public Map<PendingIntent, LocationState> intentCallbacks;
    /**
     * Per observer state, kept apart from listeners so each channel tracks its own last location.
     */
    public Map<locationapi.LocationObserver, LocationState> lastLocationsByCallback;

    /**
     * Keeps deliverLocation generic: each channel supplies how one target is told, given its
     * client key and the target passed as Object.
     */
    public interface ListenerCallback<T> {
        void onResult(locationapi.ClientKey api, T t);
    }

    @Override
    public void reportLocation(final Location newLocation) {
        HashMap<locationapi.ClientKey, Set<locationapi.LocationListener>> pending = new HashMap<>();
        for (locationapi.ClientKey clientKey : pendingListeners.keySet()) {
            // A client mapped to null state throws NullPointerException here, before any delivery
            // starts.
            Objects.requireNonNull(pendingListeners.get(clientKey));
            pending.put(clientKey, null);
        }

        // The raw callback type hands the target over as Object, so it is cast back to
        // LocationListener.
        deliverLocation(newLocation, pending, lastLocations, new ListenerCallback() {
            @Override
            public void onResult(locationapi.ClientKey client, Object obj) {
                ((locationapi.LocationListener) obj).onLocationChanged(newLocation);
            }
        });
    }

    @Override
    public void notifyLocation(final Location newLocation, locationapi.LocationResult forResult) {
        HashMap<locationapi.ClientKey, Set<locationapi.LocationObserver>> pending = new HashMap<>();
        for (locationapi.ClientKey clientKey : pendingListeners.keySet()) {
            Objects.requireNonNull(pendingListeners.get(clientKey));
            pending.put(clientKey, null);
        }
        // Observers are looked up in lastLocationsByCallback, not lastLocations.
        deliverLocation(newLocation, pending, lastLocationsByCallback, new ListenerCallback() {
            @Override
            public void onResult(locationapi.ClientKey client, Object obj) {
                locationapi.LocationObserver locationObserverNewLocation = (locationapi.LocationObserver) obj;
                Objects.requireNonNull(pendingListeners.get(client));
                throw null;
            }
        });
    }

    @Override
    public void sendToIntent(final Context context, final Location newLocation, final locationapi.LocationAvailability locationAvailabilityProvider, final locationapi.LocationResult locationResult) {
        HashMap<locationapi.ClientKey, Set<PendingIntent>> pending = new HashMap<>();
        for (locationapi.ClientKey clientKey : pendingListeners.keySet()) {
            Objects.requireNonNull(pendingListeners.get(clientKey));
            pending.put(clientKey, null);
        }
        // Pending intents keep their state in intentCallbacks.
        deliverLocation(newLocation, pending, intentCallbacks, new ListenerCallback() {
            @Override
            public void onResult(locationapi.ClientKey clientKey, Object obj) {
                PendingIntent intent = (PendingIntent) obj;
                try {
                    // The location, availability and result travel as extras under these fixed
                    // keys, so receivers must read the same strings.
                    Intent extraData = new Intent().putExtra("com.mapzen.android.lost.LOCATION", newLocation);
                    extraData.putExtra("com.mapzen.android.lost.EXTRA_LOCATION_AVAILABILITY", locationAvailabilityProvider);
                    extraData.putExtra("com.mapzen.android.lost.EXTRA_LOCATION_RESULT", locationResult);
                    // Sends with request code 0 and merges extraData into the intent. A cancelled
                    // intent is only logged, so one dead receiver does not stop delivery to the
                    // rest.
                    intent.send(context, 0, extraData);
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "Unable to send pending intent: " + intent);
                }
            }
        });
    }

    /**
     * Visits each client's target set and skips a client whose set is null. A target whose state
     * holds no location yet has the new location stored before its callback runs, so the callback
     * and any later call see it as the previous fix.
     */
    public final <T> void deliverLocation(Location location, Map<locationapi.ClientKey, Set<T>> map, Map<T, LocationState> states, ListenerCallback listenerCallback) {
        for (locationapi.ClientKey clientKey : map.keySet()) {
            if (map.get(clientKey) != null) {
                for (T t : map.get(clientKey)) {
                    LocationState locationState = states.get(t);
                    // A target without a LocationState entry throws NullPointerException, which
                    // also halts delivery to every target after it.
                    Objects.requireNonNull(locationState);
                    Location previousLocation = locationState.location;
                    if (previousLocation == null) {
                        locationState.location = location;
                        listenerCallback.onResult(clientKey, t);
                    } else {
                        Objects.requireNonNull((EmptyResponseCallback) responseCallback);
                        long elapsedRealtimeNanos = previousLocation.getElapsedRealtimeNanos();
                        Objects.requireNonNull((EmptyResponseCallback) responseCallback);
                        // Gap between the two fixes on the elapsed-realtime clock, in
                        // milliseconds: e.g. 2,500,000,000 ns minus 1,000,000,000 ns gives 1500.
                        long elapsedMillis = (location.getElapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000L;
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * The callback must be an EmptyResponseCallback, because deliverLocation casts it when a
     * target already has a location; any other type throws ClassCastException there.
     */
    public LocationNotifier(LocationResponseCallback responseCallback, support.BaseRegistry logging) {
        this.responseCallback = responseCallback;
        pendingListeners = new HashMap<>();
        lastLocations = new HashMap<>();
        intentCallbacks = new HashMap<>();
        lastLocationsByCallback = new HashMap<>();
    }

    @Override
    public void removeUpdates(final locationapi.LocationAvailability availabilityProvider) {
        for (ClientState clientState : pendingListeners.values()) {
            Objects.requireNonNull(clientState);
            throw null;
        }
    }
}
