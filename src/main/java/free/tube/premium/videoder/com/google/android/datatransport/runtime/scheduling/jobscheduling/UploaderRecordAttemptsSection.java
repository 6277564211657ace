/*
 * Critical section run after an upload round. In one transaction it adds one to the attempt count
 * of each given event. It then passes per-transport counts of events with 16 or more attempts to a
 * store callback and deletes those events. Finally it records the context's next call time as the
 * current clock plus delayMs, and this step runs even when no events were given.
 */
package free.tube.premium.videoder.com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda4;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda5;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderRecordAttemptsSection implements SynchronizationGuard.CriticalSection {

    public final Uploader uploader;
    public final Iterable iterable;
    public final TransportContext context;
    public final long delayMs;

    public UploaderRecordAttemptsSection(final Uploader uploader, final Iterable iterable,
            final TransportContext context, final long delayMs) {
        this.uploader = uploader;
        this.iterable = iterable;
        this.context = context;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        final SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.eventStore;
        // With no events the attempt bookkeeping is skipped, and only the next call time is
        // written.
        if (this.iterable.iterator().hasNext()) {
            // Counts one more attempt for the events and drops those that failed too often
            final String updateQuery = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in "
                    + SQLiteEventStore.toIdList(this.iterable);
            final SQLiteDatabase db = eventStore.getDb();
            db.beginTransaction();
            try {
                db.compileStatement(updateQuery).execute();
                // The count runs before the delete, so the events about to be dropped are still
                // counted. Rows are grouped by transport_name; for example, three events at 16
                // attempts for one transport give one row with count 3.
                SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null), new SQLiteEventStore$$ExternalSyntheticLambda5(eventStore, 1));
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark, endTransaction rolls back the increment and the delete
                // together.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        final long nextCallTime = this.uploader.clock.getTime() + this.delayMs;
        eventStore.inTransaction(new SQLiteEventStore$$ExternalSyntheticLambda4(
                        nextCallTime, this.context));
        return null;
    }

}
