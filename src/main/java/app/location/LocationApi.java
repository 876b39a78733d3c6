package app.location;

import android.content.Context;
import android.location.Location;

/**
 * Contract for handing a location to clients by several routes: listeners, observers with a
 * result, and pending intents with availability and result. It also covers removing updates.
 */
public interface LocationApi {
    void removeUpdates(locationapi.LocationAvailability availabilityProvider);
    void reportLocation(Location newLocation);
    void notifyLocation(Location newLocation, locationapi.LocationResult result);
    void sendToIntent(Context context, Location newLocation, locationapi.LocationAvailability availabilityProvider, locationapi.LocationResult locationResult);
}
