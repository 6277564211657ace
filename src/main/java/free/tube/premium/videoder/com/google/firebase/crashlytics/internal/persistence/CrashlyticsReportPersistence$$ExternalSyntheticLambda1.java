/*
 * FilenameFilter for Crashlytics report files that tests only the name and ignores the directory:
 * id 0 accepts names starting with "event", id 1 accepts names starting with "aqs.", and any other
 * id uses the stricter rule below.
 */
package free.tube.premium.videoder.com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashlyticsReportPersistence$$ExternalSyntheticLambda1 implements FilenameFilter {
    public final int classId;

    public CrashlyticsReportPersistence$$ExternalSyntheticLambda1(int i) {
        this.classId = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.classId) {
            case 0:
                return str.startsWith("event");
            case 1:
                return str.startsWith("aqs.");
            default:
                // For example, "event1" passes, but "event1_" is rejected here while id 0 accepts
                // it.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
