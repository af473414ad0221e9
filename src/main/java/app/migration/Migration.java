package app.migration;

import androidx.annotation.NonNull;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base for one schema step; startVersion and endVersion are stored as given, with no check that
 * endVersion is greater than startVersion.
 */
public abstract class Migration {

    /**
     * The version this migration starts from.
     */
    public final int startVersion;

    /**
     * The version this migration leads to.
     */
    public final int endVersion;

    /**
     * @param startVersion The start version
     * @param endVersion   The end version
     */
    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Should run the necessary migrations.
     *
     * @param db The database.
     */
    public abstract void migrate(@NonNull SQLiteDatabase db);
}
