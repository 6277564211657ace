/*
 * Critical section that asks the uploader's work scheduler, cast to JobInfoScheduler, to schedule
 * the transport context again with the next attempt number and false as the last argument.
 */
package free.tube.premium.videoder.com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderRescheduleSection implements SynchronizationGuard.CriticalSection {

    public final Uploader uploader;
    public final TransportContext context;
    public final int attempt;

    public UploaderRescheduleSection(final Uploader uploader, final TransportContext context,
            final int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        // The stored attempt is raised by one before scheduling, so an attempt of 2 schedules
        // attempt 3.
        final int nextAttempt = this.attempt + 1;
        ((JobInfoScheduler) this.uploader.workScheduler).schedule(this.context, nextAttempt, false);
        return null;
    }

}
