/*
 * Builds and hands out one shared Room database holding the video, folder, private and recycle_bin
 * tables, reached through four DAO accessors. getInstance creates it lazily on first call.
 * createDatabase registers SQL triggers that run when the file is first created, and migrations
 * that chain schema versions 1 to 4. The triggers keep each folder row's video_count and
 * folder_cover in step with inserts and deletes on video, and they remove folders left with no
 * videos. The 3-to-4 step also writes a flag to the default shared preferences.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao;

public abstract class MediaDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "co_media";
    /**
     * Null until the first getInstance call creates the database; after that, every caller gets
     * this same object.
     */
    private static MediaDatabase sInstance;

    public static MediaDatabase getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // class lock, stops two threads that both saw null from each building a database.
        if (sInstance == null) {
            synchronized (MediaDatabase.class) {
                if (sInstance == null) {
                    // Passing the application context keeps the singleton from holding onto a
                    // short-lived context such as an Activity.
                    sInstance = createDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private static MediaDatabase createDatabase(Context context) {
        return Room.databaseBuilder(context, MediaDatabase.class,
                DATABASE_NAME)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Room calls onCreate only when the database file is first created, not
                        // when an existing file is migrated.
                        super.onCreate(db);
                        // Adds one to the owning folder's count for each inserted video, so a
                        // folder at video_count 4 goes to 5. If the inserted row's folder_id
                        // matches no folder row, nothing is updated.
                        db.execSQL("CREATE TRIGGER IF NOT EXISTS add_folder_video_count AFTER INSERT ON video BEGIN UPDATE folder SET video_count = (SELECT video_count FROM folder WHERE folder.folder_id = new.folder_id) + 1 WHERE folder.folder_id = new.folder_id; END");
                        // After a delete, the count is recounted from video rather than
                        // decremented, so deleting one of three videos gives 2. The cover becomes
                        // the video_thumbnail of the row with the newest date_modified. Any folder
                        // whose recount is zero is then deleted.
                        db.execSQL("CREATE TRIGGER IF NOT EXISTS reduce_folder_video_count AFTER DELETE ON video BEGIN UPDATE folder SET " +
                                "video_count = (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id), " +
                                "folder_cover = (SELECT video_thumbnail FROM video WHERE video.date_modified = (SELECT max(video.date_modified) FROM video WHERE video.folder_id = folder.folder_id)) " +
                                "WHERE folder.folder_id = old.folder_id; " +
                                "DELETE FROM folder WHERE (SELECT count(*) FROM video WHERE video.folder_id = folder.folder_id) < 1; END");
                    }
                })
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(new ContextMigration(context, 3, 4) {
                    // This anonymous subclass reads createDatabase's context parameter directly,
                    // and that parameter is already the application context.
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // All three ALTERs share one transaction, so a failure rolls back any
                        // columns already added in this step.
                        database.beginTransaction();
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        try {
                            // The flag is set to true before the schema changes. The catch below
                            // resets it to false if any statement throws.
                            sp.edit().putBoolean("is_private_need_move", true).apply();
                            database.execSQL("ALTER TABLE video ADD COLUMN video_ext TEXT");
                            database.execSQL("ALTER TABLE private ADD COLUMN video_ext TEXT");
                            database.execSQL("ALTER TABLE recycle_bin ADD COLUMN video_ext TEXT");
                            // Without this mark, endTransaction rolls back every statement above.
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            sp.edit().putBoolean("is_private_need_move", false).apply();
                            // The exception is printed and not rethrown, so migrate returns
                            // normally.
                            e.printStackTrace();
                        } finally {
                            database.endTransaction();
                        }
                    }
                })
                .build();
    }

    /**
     * Room provides the implementations of these abstract accessors when the database is built.
     */
    public abstract VideoDao videoDao();

    public abstract FolderDao folderDao();

    public abstract PrivateDao privateDao();

    public abstract RecycleBinDao recycleBinDao();

    /**
     * Version 1 to 2 adds two columns to video and creates the private table with its full column
     * list.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN video_private_path TEXT");
                // SQLite needs the DEFAULT 0 here so that existing rows get a value when a NOT
                // NULL column is added.
                database.execSQL("ALTER TABLE video ADD COLUMN video_is_private INTEGER NOT NULL DEFAULT 0");
                database.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL )");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Version 2 to 3 adds recycle_bin_path to video and private, and creates recycle_bin with
     * private's columns plus recycle_bin_path.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN recycle_bin_path TEXT");
                database.execSQL("ALTER TABLE private ADD COLUMN recycle_bin_path TEXT");
                database.execSQL("CREATE TABLE IF NOT EXISTS `recycle_bin` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT )");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Runs the same three ALTERs as the 3-to-4 step built in createDatabase, but does not set the
     * preference flag.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE video ADD COLUMN video_ext TEXT");
                database.execSQL("ALTER TABLE private ADD COLUMN video_ext TEXT");
                database.execSQL("ALTER TABLE recycle_bin ADD COLUMN video_ext TEXT");
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    };

    // Migration created with a Context, so subclasses can reach preferences while migrating.
    abstract static class ContextMigration extends Migration {
        /**
         * The context argument is not stored, so subclasses must take their Context from their own
         * enclosing scope.
         */
        public ContextMigration(Context context, int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }
    }
}
