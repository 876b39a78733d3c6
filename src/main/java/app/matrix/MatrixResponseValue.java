/*
 * Holds the five matrix fields as final values and implements the value methods: equality against
 * any MatrixResponse through its getters, a matching hash, and a readable string. Only code must
 * be non-null; the other four fields may be null, and every method handles that.
 */
package app.matrix;

import java.util.List;
import java.util.Objects;

import geo.Waypoint;

public abstract class MatrixResponseValue extends MatrixResponse {
    public final String code;
    public final List<Waypoint> destinations;
    public final List<Waypoint> sources;
    public final List<Double[]> durations;
    public final List<Double[]> distances;

    /**
     * Lists are stored as passed, with no copy, so later changes the caller makes to them show in
     * this object.
     */
    public MatrixResponseValue(String code, List<Waypoint> destinations, List<Waypoint> sources, List<Double[]> durations, List<Double[]> distances) {
        Objects.requireNonNull(code, "Null code");
        this.code = code;
        this.destinations = destinations;
        this.sources = sources;
        this.durations = durations;
        this.distances = distances;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public List<Waypoint> getDestinations() {
        return this.destinations;
    }

    @Override
    public List<Double[]> getDistances() {
        return this.distances;
    }

    @Override
    public List<Double[]> getDurations() {
        return this.durations;
    }

    @Override
    public List<Waypoint> getSources() {
        return this.sources;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing through the abstract type's getters lets an instance equal any other
        // MatrixResponse implementation with the same values.
        if (!(obj instanceof MatrixResponse)) {
            return false;
        }
        MatrixResponse matrixResponse = (MatrixResponse) obj;
        // Each nullable field matches only when both sides are null or equals holds; code is
        // compared directly because it is never null here.
        if (this.code.equals(matrixResponse.getCode()) && (this.destinations != null ? this.destinations.equals(matrixResponse.getDestinations()) : matrixResponse.getDestinations() == null) && (this.sources != null ? this.sources.equals(matrixResponse.getSources()) : matrixResponse.getSources() == null) && (this.durations != null ? this.durations.equals(matrixResponse.getDurations()) : matrixResponse.getDurations() == null)) {
            if (this.distances == null) {
                if (matrixResponse.getDistances() == null) {
                    return true;
                }
            } else if (this.distances.equals(matrixResponse.getDistances())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds code, destinations, sources, durations and distances in that order, xoring each in
        // and multiplying by 1000003 between steps, with 0 for a null field. Two instances of this
        // class with equal fields therefore get equal hashes.
        return ((((((((this.code.hashCode() ^ 1000003) * 1000003) ^ (this.destinations == null ? 0 : this.destinations.hashCode())) * 1000003) ^ (this.sources == null ? 0 : this.sources.hashCode())) * 1000003) ^ (this.durations == null ? 0 : this.durations.hashCode())) * 1000003) ^ (this.distances == null ? 0 : this.distances.hashCode());
    }

    @Override
    public String toString() {
        // Produces MatrixResponse{code=..., destinations=..., ...}, with null fields shown as
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("MatrixResponse{");
        sb.append("code=");
        sb.append(this.code);
        sb.append(", destinations=");
        sb.append(this.destinations);
        sb.append(", sources=");
        sb.append(this.sources);
        sb.append(", durations=");
        sb.append(this.durations);
        sb.append(", distances=");
        sb.append(this.distances);
        sb.append("}");
        return sb.toString();
    }
}
