/*
 * Critical section that reads the event store for one transport context, with the query chosen by
 * classId. A classId of 0 returns a Boolean saying whether any event remains for that context. Any
 * other value returns the Iterable produced by a store transaction over that context. Both paths
 * cast the uploader's eventStore to SQLiteEventStore.
 */
package free.tube.premium.videoder.com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda0;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderQuerySection implements SynchronizationGuard.CriticalSection {

    public final int classId;
    public final Uploader uploader;
    public final TransportContext context;

    public UploaderQuerySection(final Uploader uploader, final TransportContext context,
            final int classId) {
        this.classId = classId;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final Object execute() {
        switch (classId) {
            case 0: {
                // Checks whether any event is still stored for this transport context
                final SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.eventStore;
                final SQLiteDatabase db = eventStore.getDb();
                db.beginTransaction();
                Boolean hasMore;
                try {
                    final Long transportContextId = SQLiteEventStore.getTransportContextId(db, this.context);
                    // A context with no stored id can have no events, so false is returned without
                    // running the event query.
                    if (transportContextId == null) {
                        hasMore = Boolean.FALSE;
                    } else {
                        // LIMIT 1 stops at the first matching row, and a store callback maps the
                        // cursor to the Boolean.
                        hasMore = (Boolean) SQLiteEventStore.tryWithCursor(eventStore.getDb()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{transportContextId.toString()}),
                                new SQLiteEventStore$$ExternalSyntheticLambda0(3));
                    }
                    // Success is marked before the finally block's endTransaction, so the
                    // transaction commits. An exception skips this line and the transaction rolls
                    // back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return hasMore;
            }
            default: {
                final SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.eventStore;
                return (Iterable) eventStore.inTransaction(
                        new SQLiteEventStore$$ExternalSyntheticLambda2(eventStore, this.context));
            }
        }
    }

}
