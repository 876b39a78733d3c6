/*
 * Declares the read-only shape of a matrix result: a code, destination and source waypoint lists,
 * and duration and distance rows held as arrays.
 */
package app.matrix;

import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.List;

import geo.Waypoint;

@AutoValue
public abstract class MatrixResponse implements Serializable {

    public abstract String getCode();

    public abstract List<Waypoint> getDestinations();

    public abstract List<Double[]> getDistances();

    public abstract List<Double[]> getDurations();

    public abstract List<Waypoint> getSources();

}
