/*
 * Holds a constant user agent string built once with Locale.US formatting.
 */
package app.mapbox;

import java.util.Locale;

public final class MapboxUserAgent {

  public static final String USER_AGENT = String.format(Locale.US, "MapboxJava/%s (%s)",
    "5.1.0", "16c2075");
}
