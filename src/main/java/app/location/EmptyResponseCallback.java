/*
 * LocationResponseCallback that adds no members; LocationNotifier casts its callback to this type.
 */
package app.location;

public class EmptyResponseCallback implements LocationResponseCallback {
}
