/*
 * Runs one of two deferred jobs, chosen by the kind tag that each constructor sets. Kind 0
 * schedules a transport event on a backend, and kind 1 waits for a user and then initializes a
 * Firestore client. The four arguments are kept in untyped fields and cast back in run, so each
 * field's meaning depends on kind. Any other kind makes run do nothing.
 */
package app.dispatch;

import android.content.Context;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
	public DispatchTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback scheduleCallback, EventInternal event) {
		this.kind = 0;
		this.owner = scheduler;
		this.context = transportContext;
		this.callback = scheduleCallback;
		this.payload = event;
	}

	public DispatchTask(FirestoreClient client, TaskCompletionSource userSource, Context appContext, FirebaseFirestoreSettings settings) {
		this.kind = 1;
		this.owner = client;
		this.context = userSource;
		this.callback = appContext;
		this.payload = settings;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				DefaultScheduler scheduler = (DefaultScheduler) this.owner;
				TransportContext transportContext = (TransportContext) this.context;
				TransportScheduleCallback scheduleCallback = (TransportScheduleCallback) this.callback;
				EventInternal event = (EventInternal) this.payload;
				Logger logger = DefaultScheduler.LOGGER;
				// This null check sits outside the try, so a null scheduler throws to the caller
				// instead of reaching the schedule callback.
				Objects.requireNonNull(scheduler);
				try {
					TransportBackend transportBackend = scheduler.backendRegistry.get(transportContext.getBackendName());
					// An unknown backend name is reported to the callback as an
					// IllegalArgumentException, and the event is neither decorated nor stored.
					if (transportBackend == null) {
						String format = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
						DefaultScheduler.LOGGER.warning(format);
						scheduleCallback.onSchedule(new IllegalArgumentException(format));
						return;
					}
					EventInternal decoratedEvent = transportBackend.decorate(event);
					// Decoration happens before the guarded write, so the stored event is the
					// backend's decorated copy. The callback gets null only after the critical
					// section returns without throwing.
					scheduler.guard.runCriticalSection(new DeferredWrite(scheduler, transportContext, decoratedEvent));
					scheduleCallback.onSchedule(null);
				} catch (Exception e) {
					DefaultScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
					scheduleCallback.onSchedule(e);
				}
				break;
			case 1:
				FirestoreClient client = (FirestoreClient) this.owner;
				TaskCompletionSource userSource = (TaskCompletionSource) this.context;
				Context appContext = (Context) this.callback;
				FirebaseFirestoreSettings settings = (FirebaseFirestoreSettings) this.payload;
				Objects.requireNonNull(client);
				try {
					// Blocks the running thread until the user task completes; a failed task or an
					// interruption surfaces as a RuntimeException wrapping the cause.
					client.initialize(appContext, (User) Tasks.await(userSource.a), settings);
				} catch (InterruptedException | ExecutionException e) {
					throw new RuntimeException(e);
				}
		}
	}

	public final int kind;
	public final Object owner;
	public final Object context;
	public final Object callback;
	public final Object payload;
}
