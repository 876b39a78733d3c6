/*
 * Runnable that hands one location to a LocationClient. When it runs, if the owner is not stopped,
 * it stores the location on the owner's lostClient and passes it to that client's listener if one
 * is set.
 */
package app.location;

import android.location.Location;

public class LocationUpdateTask implements Runnable {
    public final LocationClient owner;
    public final Location location;

    @Override
    public void run() {
        LocationClient owner = this.owner;
        // stopped is read when the task runs, not when it is made, so a task queued before the
        // client stops does nothing.
        if (!owner.stopped) {
            com.mapzen.android.lost.internal.h_2 lostClient = owner.lostClient;
            Location location = lostClient.d = this.location;
            com.mapzen.android.lost.internal.g_2.a_2 listener = lostClient.b;
            // With no listener set, the location is still stored on lostClient but no one is
            // called.
            if (listener != null) {
                ((com.mapzen.android.lost.internal.b_2) listener).b(location);
            }
        }
    }

    public LocationUpdateTask(LocationClient locationClient, Location location) {
        this.owner = locationClient;
        this.location = location;
    }
}
