/*
 * Creates and migrates the SQLite schema behind PuzzleDatabase. The platform's open helper calls
 * onCreate on a new database and onUpgrade when the stored schema version is below 177. onCreate
 * builds six tables, each keyed by an autoincrementing z_ID. onUpgrade either rebuilds only the
 * providers table or drops every table and calls onCreate again. Table names are upper case here
 * while PuzzleDatabase uses lower case, which SQLite treats as the same name.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PuzzleDbHelper extends SQLiteOpenHelper {

    /**
     * Uses the database name puzzles, the default cursor factory and schema version 177. Raising
     * that number is what triggers onUpgrade on existing databases.
     */
    PuzzleDbHelper(Context context) {
        super(context, "puzzles", null, 177);
    }

    /**
     * None of the CREATE statements says IF NOT EXISTS, so this must only run on an empty schema;
     * onUpgrade ensures that by dropping tables first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared BLOB get no type affinity, so SQLite keeps each value in whatever type
        // PuzzleDatabase puts, such as strings.
        db.execSQL("CREATE TABLE PUZZLES"
                + " (z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "NAME BLOB,"
                + "CREATION_DATE INTEGER,"
                + "DOWNLOADED_DATE INTEGER,"
                + "LAST_PLAYED_DATE INTEGER,"
                + "TIME_SPENT INTEGER,"
                + "AUTHOR BLOB,"
                + "COPYRIGHT BLOB,"
                + "DESCRIPTION BLOB,"
                + "NOTES BLOB,"
                + "SERVER_ID INTEGER,"
                + "PROVIDER_ID INTEGER,"
                + "VERSION INTEGER,"
                + "PERCENT_COMPLETE DECIMAL (0.0),"
                + "SIZE_ACROSS INTEGER,"
                + "SIZE_DOWN INTEGER,"
                + "CIRCLES BLOB,"
                + "SOLUTION BLOB,"
                + "TYPE BLOB,"
                + "LAST_EDIT_POSITION INTEGER,"
                + "ERROR_COUNT INTEGER,"
                + "MODIFIED CHARACTER (1),"
                + "COMPLETED CHARACTER (1),"
                + "EDITING_ACROSS CHARACTER (1),"
                + "IMAGE BLOB,"
                + "DELETED_DATE INTEGER,"
                + "FILLED_IN BLOB,"
                + "SQUARE_ATTR BLOB,"
                + "MULTIPLE_CHARS BLOB,"
                + "ACROSS_CLUES BLOB,"
                + "DOWN_CLUES BLOB,"
                + "LAST_PLAYED_DATE_MIDNIGHT INTEGER,"
                + "LEADER_BOARD BLOB,"
                + "REVEAL_COUNT INTEGER,"
                + "ERROR_DISPLAY_COUNT INTEGER,"
                + "LINKED_URLS BLOB,"
                + "PUB_INFO BLOB,"
                + "CHECKSUM BLOB,"
                + "LEADER_BOARD_LAST_CHECK INTEGER,"
                + "LEADER_BOARD_SUBMITTED INTEGER,"
                + "SPECIAL_CELLS BLOB,"
                + "PROVIDER_NAME BLOB"
                + ");");

        // This definition is repeated in onUpgrade, and both copies must stay identical or
        // upgraded and fresh databases end up with different providers columns.
        db.execSQL("CREATE TABLE PROVIDERS"
                + "(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "FAV_ICON_URL BLOB,"
                + "FAV_ICON BLOB,"
                + "SERVER_ID INTEGER,"
                + "FREQUENCY BLOB,"
                + "LAST_DOWNLOAD_DATE INTEGER,"
                + "TITLE BLOB,"
                + "TYPE BLOB,"
                + "SIGNUP_AUTH_REQUIRED BLOB,"
                + "USERNAME BLOB,"
                + "REQUIRES_CREDS INTEGER,"
                + "VALIDATED INTEGER,"
                + "SIGNUP_URL BLOB"
                + ");");

        db.execSQL("CREATE TABLE PENDING_DOWNLOADS"
                + " (z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "SERVER_ID INTEGER,"
                + "DATE INTEGER,"
                + "STARTED INTEGER"
                +");");

        db.execSQL("CREATE TABLE OLD_PUZZLE_DATES"
                + " (z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DATE INTEGER,"
                + "COUNT INTEGER"
                + ");");

        db.execSQL("CREATE TABLE INFO"
                + " (z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "KEY INTEGER,"
                + "VALUE_I INTEGER,"
                + "VALUE_S BLOB"
                + ");");

        db.execSQL("CREATE TABLE HISTORY"
                + " (z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "SERVER_ID INTEGER,"
                + "DOWNLOADED_DATE INTEGER"
                + ");");
    }

    /**
     * With the constructor fixed at 177, oldVersion here is always 176 or less. An upgrade from,
     * for example, 150 to 177 therefore takes the first branch and keeps puzzle data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PuzzleDatabase.debugLogging) {
            DebugLog.log("CrosswordsDbAdapter", "Upgrading database from version "
                    + oldVersion + " to " + newVersion + ", which will destroy all old data");
        }

        // True for any move across the 176/177 boundary, such as 176 to 177; a change that stays
        // at or below 176, or starts above it, falls through to the full rebuild.
        if (oldVersion <= 176 && newVersion > 176) {
            // only the providers table is rebuilt; the other tables are kept
            db.execSQL("DROP TABLE IF EXISTS providers");
            // The drop must come first because this CREATE has no IF NOT EXISTS. Stored usernames,
            // frequencies and validation flags are lost and must be written again through
            // PuzzleDatabase.
            db.execSQL("CREATE TABLE PROVIDERS"
                    + "(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "FAV_ICON_URL BLOB,"
                    + "FAV_ICON BLOB,"
                    + "SERVER_ID INTEGER,"
                    + "FREQUENCY BLOB,"
                    + "LAST_DOWNLOAD_DATE INTEGER,"
                    + "TITLE BLOB,"
                    + "TYPE BLOB,"
                    + "SIGNUP_AUTH_REQUIRED BLOB,"
                    + "USERNAME BLOB,"
                    + "REQUIRES_CREDS INTEGER,"
                    + "VALIDATED INTEGER,"
                    + "SIGNUP_URL BLOB"
                    + ");");

        } else {
            // IF EXISTS lets each drop succeed even when its table is absent; all rows in every
            // table are lost.
            db.execSQL("DROP TABLE IF EXISTS puzzles");
            db.execSQL("DROP TABLE IF EXISTS providers");
            db.execSQL("DROP TABLE IF EXISTS PENDING_DOWNLOADS");
            db.execSQL("DROP TABLE IF EXISTS OLD_PUZZLE_DATES");
            db.execSQL("DROP TABLE IF EXISTS INFO");
            db.execSQL("DROP TABLE IF EXISTS HISTORY");
            // Runs only after the drops, since onCreate's CREATE statements fail on tables that
            // still exist.
            onCreate(db);
        }
    }
}
