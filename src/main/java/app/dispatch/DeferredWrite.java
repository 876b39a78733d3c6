/*
 * Packs three constructor arguments into untyped fields so one small object can serve two callback
 * interfaces. Built from a scheduler, transport context and event, it acts as a guarded critical
 * section. Built from a local store, remote event and snapshot version, it acts as a supplier.
 * Each instance must only be used through the method that matches its constructor, because the
 * other method's casts would throw ClassCastException.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.remote.RemoteEvent;
import com.google.firebase.firestore.util.Supplier;

public final class DeferredWrite implements SynchronizationGuard.CriticalSection, Supplier {
    public DeferredWrite(DefaultScheduler scheduler, TransportContext transportContext, EventInternal eventInternal) {
        target = scheduler;
        context = transportContext;
        event = eventInternal;
    }

    public DeferredWrite(LocalStore localStore, RemoteEvent remoteEvent, SnapshotVersion snapshotVersion) {
        target = localStore;
        context = remoteEvent;
        event = snapshotVersion;
    }

    @Override
    public final Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) target;
        TransportContext transportContext = (TransportContext) context;
        EventInternal internalEvent = (EventInternal) event;
        // The event is stored before work is scheduled, and both steps run inside the critical
        // section that calls this method.
        scheduler.eventStore.persist(transportContext, internalEvent);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }

    @Override
    public final Object get() {
        return LocalStore.d((LocalStore) target, (RemoteEvent) context, (SnapshotVersion) event);
    }

    public final Object target;
    public final Object context;
    public final Object event;
}
