/*
 * Builds the process-wide AppDatabase on the first request and returns that same instance
 * afterwards.
 */
package free.tube.premium.videoder.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

/**
 * Holds the one AppDatabase of the process.
 */
public final class GAGTubeDatabase {
    private static volatile AppDatabase databaseInstance;

    private GAGTubeDatabase() {
    }

    @NonNull
    public static AppDatabase getInstance(@NonNull final Context context) {
        // Double-checked locking: the volatile read skips the lock once the database is built, and
        // the second read inside the lock stops two threads from each building one.
        AppDatabase result = databaseInstance;
        if (result == null) {
            synchronized (GAGTubeDatabase.class) {
                result = databaseInstance;
                if (result == null) {
                    // The application context is kept, so the database holds no reference to an
                    // Activity that was passed in.
                    result = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, AppDatabase.DATABASE_NAME).build();
                    databaseInstance = result;
                }
            }
        }
        return result;
    }
}
