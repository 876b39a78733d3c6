/*
 * Mutable holder for the last location delivered to one target; it stays null until the first
 * delivery.
 */
package app.location;

import android.location.Location;

public class LocationState {
    public Location location;
}
