/*
 * Converts MatrixResponse values to and from a JSON object with the keys code, destinations,
 * sources, durations and distances. The nested GsonTypeAdapter asks its Gson instance for the
 * String, waypoint-list and Double[]-list adapters the first time each is needed, then caches them
 * in volatile fields so later calls and other threads reuse them. Reading collects the five fields
 * in any order and builds a GsonMatrixResponse, whose superclass constructor requires a code.
 */
package app.matrix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import geo.Waypoint;

public final class GsonMatrixResponse extends MatrixResponseValue {

    /**
     * Passes everything to the superclass, which throws NullPointerException when code is null.
     */
    public GsonMatrixResponse(String code, List<Waypoint> destinations, List<Waypoint> sources, List<Double[]> durations, List<Double[]> distances) {
        super(code, destinations, sources, durations, distances);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<MatrixResponse> {

        /**
         * Each cache starts null; concurrent first uses may each fetch an adapter from Gson, and
         * the last write stays.
         */
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * Also serves sources, which has the same List of Waypoint type.
         */
        public volatile TypeAdapter<List<Waypoint>> destinationsAdapter;
        /**
         * Also serves distances, which has the same List of Double[] type.
         */
        public volatile TypeAdapter<List<Double[]>> durationsAdapter;
        public final Gson gson;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, MatrixResponse matrixResponse) throws IOException {
            // A null response becomes a JSON null instead of an object.
            if (matrixResponse == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("code");
            // Null fields are written as explicit JSON nulls, so every written object has all five
            // keys in this fixed order.
            if (matrixResponse.getCode() == null) {
                jsonWriter.nullValue();
            } else {
                // Copying the volatile field into a local reads it once, so the null check and the
                // write use the same adapter.
                TypeAdapter<String> typeAdapter = this.stringAdapter;
                if (typeAdapter == null) {
                    typeAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, matrixResponse.getCode());
            }
            jsonWriter.name("destinations");
            if (matrixResponse.getDestinations() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Waypoint>> typeAdapter = this.destinationsAdapter;
                if (typeAdapter == null) {
                    // The lookup uses a parameterized List type token, because a raw List class
                    // would lose the Waypoint element type.
                    typeAdapter = (TypeAdapter<List<Waypoint>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                    this.destinationsAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, matrixResponse.getDestinations());
            }
            jsonWriter.name("sources");
            if (matrixResponse.getSources() == null) {
                jsonWriter.nullValue();
            } else {
                // Sources reuses the destinations cache and fills it when destinations was null
                // and so skipped.
                TypeAdapter<List<Waypoint>> typeAdapter = this.destinationsAdapter;
                if (typeAdapter == null) {
                    typeAdapter = (TypeAdapter<List<Waypoint>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                    this.destinationsAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, matrixResponse.getSources());
            }
            jsonWriter.name("durations");
            if (matrixResponse.getDurations() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Double[]>> typeAdapter = this.durationsAdapter;
                if (typeAdapter == null) {
                    typeAdapter = (TypeAdapter<List<Double[]>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                    this.durationsAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, matrixResponse.getDurations());
            }
            jsonWriter.name("distances");
            if (matrixResponse.getDistances() == null) {
                jsonWriter.nullValue();
            } else {
                // Distances reuses the durations cache in the same way.
                TypeAdapter<List<Double[]>> typeAdapter = this.durationsAdapter;
                if (typeAdapter == null) {
                    typeAdapter = (TypeAdapter<List<Double[]>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                    this.durationsAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, matrixResponse.getDistances());
            }
            jsonWriter.endObject();
        }

        @Override
        public MatrixResponse read(JsonReader jsonReader) throws IOException {
            GsonMatrixResponse gsonMatrixResponse = null;
            String code = null;
            List<Waypoint> destinations = null;
            List<Waypoint> sources = null;
            List<Double[]> durations = null;
            List<Double[]> distances = null;
            // A top-level JSON null yields null rather than an object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // A key with a null value is consumed and its field stays null, the same as a
                    // missing key.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                        // Keys may come in any order, a repeated key keeps its last value, and
                        // unknown keys are skipped.
                        switch (name) {
                            case "code": {
                                TypeAdapter<String> typeAdapter = this.stringAdapter;
                                if (typeAdapter == null) {
                                    typeAdapter = this.gson.getAdapter(String.class);
                                    this.stringAdapter = typeAdapter;
                                }
                                code = typeAdapter.read(jsonReader);
                                break;
                            }
                            case "destinations": {
                                TypeAdapter<List<Waypoint>> typeAdapter = this.destinationsAdapter;
                                if (typeAdapter == null) {
                                    typeAdapter = (TypeAdapter<List<Waypoint>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                                    this.destinationsAdapter = typeAdapter;
                                }
                                destinations = typeAdapter.read(jsonReader);
                                break;
                            }
                            case "sources": {
                                TypeAdapter<List<Waypoint>> typeAdapter = this.destinationsAdapter;
                                if (typeAdapter == null) {
                                    typeAdapter = (TypeAdapter<List<Waypoint>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                                    this.destinationsAdapter = typeAdapter;
                                }
                                sources = typeAdapter.read(jsonReader);
                                break;
                            }
                            case "durations": {
                                TypeAdapter<List<Double[]>> typeAdapter = this.durationsAdapter;
                                if (typeAdapter == null) {
                                    typeAdapter = (TypeAdapter<List<Double[]>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                                    this.durationsAdapter = typeAdapter;
                                }
                                durations = typeAdapter.read(jsonReader);
                                break;
                            }
                            case "distances": {
                                TypeAdapter<List<Double[]>> typeAdapter = this.durationsAdapter;
                                if (typeAdapter == null) {
                                    typeAdapter = (TypeAdapter<List<Double[]>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                                    this.durationsAdapter = typeAdapter;
                                }
                                distances = typeAdapter.read(jsonReader);
                                break;
                            }
                            default: {
                                jsonReader.skipValue();
                                break;
                            }
                        }
                    }
                }
                jsonReader.endObject();
                // A missing or null code makes this constructor throw NullPointerException with
                // the message Null code, so reading fails for such input.
                gsonMatrixResponse = new GsonMatrixResponse(code, destinations, sources, durations, distances);
            }
            return gsonMatrixResponse;
        }
    }
}
