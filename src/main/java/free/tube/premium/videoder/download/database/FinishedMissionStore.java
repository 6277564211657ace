/*
 * Keeps a record of each completed download in an SQLite table, one row per mission timestamp.
 * Rows are added when a download ends and removed on delete. Rows are also removed when loading
 * finds the file missing, so a load both reads and prunes the table.
 */
package free.tube.premium.videoder.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.FinishedMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.streams.io.StoredFileHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The finished downloads, newest first, in the app's "downloads.db".
 */
public class FinishedMissionStore extends SQLiteOpenHelper {
    private static final String TABLE = "finished_missions";

    public FinishedMissionStore(final Context context) {
        // Schema version 1; onUpgrade does nothing, so any version bump would keep the old table
        // unchanged.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The timestamp is the primary key, so two missions with the same creation millisecond
        // share one row.
        db.execSQL("CREATE TABLE " + TABLE + " (timestamp INTEGER PRIMARY KEY, path TEXT NOT NULL,"
                + " title TEXT, source TEXT, thumbnail TEXT, kind TEXT, length INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /** Missions whose file is gone are dropped from the store. */
    public ArrayList<FinishedMission> loadFinishedMissions() {
        final ArrayList<FinishedMission> missions = new ArrayList<>();
        // Reads every column of every row, newest timestamp first, which gives the order the
        // downloads list shows.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null,
                "timestamp DESC")) {
            while (cursor.moveToNext()) {
                final FinishedMission mission = new FinishedMission();
                mission.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                mission.storage = new StoredFileHelper(
                        new File(cursor.getString(cursor.getColumnIndexOrThrow("path"))));
                mission.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                mission.source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
                mission.thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
                // Only the first character of the stored kind is used, matching the single char
                // written by addFinishedMission.
                mission.kind = cursor.getString(cursor.getColumnIndexOrThrow("kind")).charAt(0);
                mission.length = cursor.getLong(cursor.getColumnIndexOrThrow("length"));
                // A row whose file no longer exists is deleted during the same pass and left out
                // of the result.
                if (mission.storage.existsAsFile()) {
                    missions.add(mission);
                } else {
                    deleteMission(mission);
                }
            }
        }
        return missions;
    }

    public void addFinishedMission(final DownloadMission mission) {
        final ContentValues values = new ContentValues();
        values.put("timestamp", mission.timestamp);
        values.put("path", mission.storage.getFile().getPath());
        values.put("title", mission.title);
        values.put("source", mission.source);
        values.put("thumbnail", mission.thumbnailPath);
        values.put("kind", String.valueOf(mission.kind));
        // The bytes actually written are stored as the length, not the length the server
        // announced.
        values.put("length", mission.done);
        // With CONFLICT_REPLACE, adding a mission with an existing timestamp overwrites that row
        // instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMission(final Mission mission) {
        // Rows are matched by timestamp alone, so any Mission with the same timestamp deletes the
        // same row.
        getWritableDatabase().delete(TABLE, "timestamp = ?",
                new String[]{String.valueOf(mission.timestamp)});
    }
}
