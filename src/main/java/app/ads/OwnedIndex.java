/*
 * Immutable callback value pairing a RequestOwner with an integer index; it declares no methods of
 * its own.
 */
package app.ads;

import callback.Callback;

public final class OwnedIndex implements Callback {
    public final int index;
    public final RequestOwner owner;

    public OwnedIndex(RequestOwner owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
