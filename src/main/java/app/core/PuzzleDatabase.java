package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the puzzles database. open() must be called before any other method. Until then database
 * is null: queries, updates and deletes throw NullPointerException, while the insert methods catch
 * it and return 10.
 */
public class PuzzleDatabase{

    private final Context context;
    private PuzzleDbHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Only some log calls check this flag, here and in PuzzleDbHelper.onUpgrade. insertPuzzle and
     * saveProvider log failures regardless.
     */
    static boolean debugLogging = false;

    public PuzzleDatabase(Context context){
        this.context = context;
    }

    /**
     * Closes the database.
     */
    public void close() {
        // Errors while closing are printed and otherwise ignored.
        try {
            // If open() was never called, both fields are null, and the exception is caught and
            // printed below. Only the helper from the latest open() is closed.
            database.close();
            dbHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts a history entry into the history table.
     *
     * @param serverId The puzzle ID, stored as the row ID.
     * @param downloadedDate The time the puzzle was downloaded.
     * @return The new history row ID, or 10 on error.
     */
    public long insertHistory(int serverId, int downloadedDate) {
        ContentValues initialValues = new ContentValues();
        // z_ID takes the server id, so each server id can be stored once. Inserting the same id
        // again breaks the primary key, and insert returns -1 rather than throwing.
        initialValues.put("z_ID", serverId);
        initialValues.put("DOWNLOADED_DATE", downloadedDate);
        // 10 is returned only when insert throws. SQLiteDatabase.insert reports SQL errors itself
        // as -1, so a caller may see either value on failure.
        long result = 10;
        try{
            // The "test" null-column hack only applies to empty values, which never happens here.
            result = database.insert("history", "test", initialValues);
            if (debugLogging) DebugLog.log("hist result input", String.valueOf(result));
        }catch (Exception e){
            return 10;
        }
        return result;
    }

    /**
     * Inserts defunct puzzle information.
     *
     * @param date Date of removed puzzle(s).
     * @param count Number of puzzles that were removed.
     * @return The new local row id, or 10 on error.
     */
    public long insertOldPuzzleDate(int date, int count) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("DATE", date);
        initialValues.put("COUNT", count);
        long result = 10;
        try{
            // z_ID is not set, so the row id comes from AUTOINCREMENT.
            result = database.insert("old_puzzle_dates", "test", initialValues);
        }catch (Exception e){
            return 10;
        }
        return result;
    }

    /**
     * Inserts a pending download record.
     *
     * @param started Time that the puzzle was ordered.
     * @param serverId Server ID of the puzzle.
     * @param date Date of the puzzle.
     * @return The new local row id, or 10 on error.
     */
    public long insertPendingDownload(int started, int serverId, int date) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("STARTED", started);
        initialValues.put("SERVER_ID", serverId);
        initialValues.put("DATE", date);
        long result = 10;
        try{
            result = database.insert("pending_downloads", "test", initialValues);
        }catch (Exception e){
            return 10;
        }

        return result;
    }

    /**
     * Saves a provider data record, updating the existing row or inserting a new one.
     *
     * @param serverId Server ID of the provider, used as the row id.
     * @param frequency User's desired puzzle frequency for this provider.
     * @param signupUrl Web address where an account may be set up.
     * @param favIconUrl Web address to view the favicon for the provider.
     * @param type String representing the type of provider.
     * @param title Provider name.
     * @param signupAuthRequired Whether sign-up authentication is required.
     * @return 0 if an existing row was updated, the new row id if a new row was inserted,
     * or 10 on error.
     */
    public long saveProvider(int serverId, String frequency, String signupUrl, String favIconUrl, String type, String title, String signupAuthRequired) {
        ContentValues values = new ContentValues();
        values.put("z_ID", serverId);
        values.put("FREQUENCY", frequency);
        values.put("SIGNUP_URL", signupUrl);
        values.put("FAV_ICON_URL", favIconUrl);
        values.put("TYPE", type);
        values.put("TITLE", title);
        // Every save resets VALIDATED to 0, on update as well as on insert.
        // updateProviderCredentials is what sets it again.
        values.put("VALIDATED", 0);
        values.put("SIGNUP_AUTH_REQUIRED", signupAuthRequired);
        try {
            // The update runs first so an existing provider keeps its USERNAME and REQUIRES_CREDS,
            // which are not in values. A return of 0 means the row was updated; it is not a row
            // id.
            if (database.update("providers", values, "z_ID=" + serverId, null) > 0)
                return 0;
            // Unlike insert, insertOrThrow throws on failure, so a rejected insert reaches the
            // catch and returns 10.
            return database.insertOrThrow("providers", "test", values);
        }catch(Exception e){
            DebugLog.log("tst", e.toString());
            return 10;
        }
    }

    /**
     * Create a new puzzle in the database.
     * No image data is stored.
     *
     * @param dbID - The local database id of the puzzle.
     * @param providerID - The unique identifier of the puzzle's provider.
     * @param theme - The puzzle theme (not stored).
     * @param solution - The puzzle's solution.
     * @param filledIn - A string representation of the state of the filled-in puzzle, also stored
     *                 as the square attributes.
     * @param author - The puzzle author's name.
     * @param title - The title of the puzzle.
     * @param copyright - The puzzle copyright info.
     * @param creationDate - Date that the puzzle was published.
     * @param downloadDate - Date that the puzzle was initially downloaded.
     * @param sizeAcross - Width in cells of the puzzle.
     * @param sizeDown - Length in cells of the puzzle.
     * @param acrossClues - A string representation of the across clues.
     * @param downClues - A string representation of the down clues.
     * @param providerName - Name of the provider.
     * @param style - String representing the style of the puzzle.
     * @param multipleChar - A string representation of the chars expected to be entered by the user,
     *                     if the puzzle is set up for multiple char mode.
     * @return The new local row id, or 10 on error.
     */
    public long insertPuzzle(int dbID, int providerID, String theme, String solution, String filledIn, String author, String title, String copyright, int creationDate, int downloadDate, long sizeAcross, long sizeDown, String acrossClues, String downClues, String providerName, String style, String multipleChar) {
        ContentValues initialValues = new ContentValues();
        // The caller's id becomes z_ID. If that id already exists, insert returns -1, and that
        // value is returned.
        initialValues.put("z_ID", dbID);
        initialValues.put("PROVIDER_ID", providerID);
        initialValues.put("SOLUTION", solution);
        initialValues.put("FILLED_IN", filledIn);
        // The same filledIn string seeds both FILLED_IN and SQUARE_ATTR. Later, setSquareAttr
        // changes only the second.
        initialValues.put("SQUARE_ATTR", filledIn);
        initialValues.put("AUTHOR", author);
        initialValues.put("NAME", title);
        initialValues.put("COPYRIGHT", copyright);
        initialValues.put("CREATION_DATE", creationDate);
        initialValues.put("DOWNLOADED_DATE", downloadDate);
        initialValues.put("SIZE_ACROSS", sizeAcross);
        initialValues.put("SIZE_DOWN", sizeDown);
        initialValues.put("ACROSS_CLUES", acrossClues);
        initialValues.put("DOWN_CLUES", downClues);
        initialValues.put("PROVIDER_NAME", providerName);
        initialValues.put("TYPE", style);
        // LAST_PLAYED_DATE and TIME_SPENT start at 0. PERCENT_COMPLETE is not set, so it stays
        // NULL.
        initialValues.put("LAST_PLAYED_DATE", 0);
        initialValues.put("TIME_SPENT", 0);
        // A DELETED_DATE of 0 marks the puzzle as not deleted. deleteMarkedPuzzles removes only
        // rows where it is non-zero.
        initialValues.put("DELETED_DATE", 0);
        initialValues.put("MULTIPLE_CHARS", multipleChar);
        long result = 10;
        try {
            result = database.insert("puzzles", "test", initialValues);
        } catch (Exception e) {
            // A failure is logged and the method returns 10. theme is never written.
            DebugLog.log("puzzle input", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates a new puzzle in the database with added notes, circles, checksum and puzzle version.
     *
     * @param dbID ID of the puzzle in the database.
     * @param providerID ID of the provider for the puzzle.
     * @param theme Puzzle theme (not stored).
     * @param solution String representation of the puzzle solution.
     * @param filledIn String representation of the blank puzzle, also stored as the square
     *                 attributes.
     * @param author Puzzle author name
     * @param title Puzzle name
     * @param copyright Puzzle copyright
     * @param creationDate Date of original creation/publication.
     * @param downloadDate Date puzzle was downloaded to the device.
     * @param sizeAcross Puzzle width
     * @param sizeDown Puzzle length
     * @param acrossClues String representation of the across clues.
     * @param downClues String representation of the down clues.
     * @param providerName Name of the puzzle provider.
     * @param style Puzzle style string.
     * @param multipleChar If puzzle is a multiple char (rebus) puzzle, a string representing which
     *                     alternate characters are needed to solve.
     * @param notes Puzzle notes
     * @param circles Information about which puzzle cells are circled.
     * @param checkSum Puzzle checksum
     * @param version Puzzle version.
     * @return The new local row ID of the puzzle, or 10 on error.
     */
    public long insertPuzzleWithNotes(int dbID, int providerID, String theme, String solution, String filledIn, String author, String title, String copyright, int creationDate, int downloadDate, long sizeAcross, long sizeDown, String acrossClues, String downClues, String providerName, String style, String multipleChar, String notes, String circles, String checkSum, int version) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("z_ID", dbID);
        initialValues.put("PROVIDER_ID", providerID);
        initialValues.put("SOLUTION", solution);
        initialValues.put("FILLED_IN", filledIn);
        initialValues.put("SQUARE_ATTR", filledIn);
        initialValues.put("AUTHOR", author);
        initialValues.put("NAME", title);
        initialValues.put("COPYRIGHT", copyright);
        initialValues.put("CREATION_DATE", creationDate);
        initialValues.put("DOWNLOADED_DATE", downloadDate);
        initialValues.put("SIZE_ACROSS", sizeAcross);
        initialValues.put("SIZE_DOWN", sizeDown);
        initialValues.put("ACROSS_CLUES", acrossClues);
        initialValues.put("DOWN_CLUES", downClues);
        initialValues.put("PROVIDER_NAME", providerName);
        initialValues.put("TYPE", style);
        initialValues.put("LAST_PLAYED_DATE", 0);
        initialValues.put("TIME_SPENT", 0);
        initialValues.put("DELETED_DATE", 0);
        initialValues.put("MULTIPLE_CHARS", multipleChar);
        // These fields are stored on top of those written by insertPuzzle. Unlike insertPuzzle,
        // failures here are not logged.
        initialValues.put("NOTES", notes);
        initialValues.put("CIRCLES", circles);
        initialValues.put("CHECKSUM", checkSum);
        initialValues.put("VERSION", version);
        long result = 10;
        try {
            result = database.insert("puzzles", "test", initialValues);
        } catch (Exception e) {
            return 10;
        }
        return result;
    }

    /**
     * Deletes all puzzles from the database.
     *
     * @return True on success, false on failure.
     */
    public boolean deleteAllPuzzles() {
        // Returns false without deleting anything when the database is closed. A null where clause
        // deletes every row, but the count reported for it may be 0, so false does not prove that
        // nothing was removed.
        return database.isOpen() && database.delete("puzzles", null, null) > 0;
    }

    /**
     * Permanently removes puzzles marked with a non-zero DELETED_DATE through setDeletedDate.
     * Returns true if any row was removed.
     */
    public boolean deleteMarkedPuzzles() {
        database.rawQuery("DELETE FROM puzzles WHERE DELETED_DATE != 0", null).close();
        // Rows whose DELETED_DATE is NULL are not matched, because NULL != 0 is not true in SQL.
        return database.delete("puzzles", "DELETED_DATE!=0", null) > 0;
    }

    /**
     * Removes all old puzzle date records from the old puzzle dates table.
     *
     * @return True on success, false on failure.
     */
    public boolean deleteAllOldPuzzleDates() {
        // Returns false when the table was already empty.
        return database.delete("old_puzzle_dates", null, null) > 0;
    }

    /**
     * Deletes a particular row from the Pending Downloads table
     *
     * @param rowId - Unique ID of row to delete
     * @return True on success, false on failure.
     */
    public boolean deletePendingDownload(long rowId) {
        // rowId is concatenated into the where clause as a number; no selection arguments are
        // used.
        return database.delete("pending_downloads", "z_ID=" + rowId, null) > 0;
    }

    /**
     * Deletes a particular row from the Provider table
     *
     * @param rowId - Unique ID of row to delete
     * @return True on success, false on failure.
     */
    public boolean deleteProvider(long rowId) {
        return database.delete("providers", "z_ID=" + rowId, null) > 0;
    }

    /**
     * Deletes a particular row from the Puzzle table
     *
     * @param rowId - Unique ID of row to delete
     * @return True on success, false on failure.
     */
    public boolean deletePuzzle(long rowId) {
        return database.delete("puzzles", "z_ID=" + rowId, null) > 0;
    }

    /**
     * Returns the entire History table.
     *
     * @return A cursor containing the ID and downloaded date of every history entry.
     */
    public Cursor getHistory() {
        // Here z_ID holds the server id written by insertHistory.
        return database.query("history", new String[] {
                "z_ID",
                "DOWNLOADED_DATE"

        }, null, null, null, null, null);
    }

    /**
     * Returns every old puzzle date row, with columns z_ID, DATE and COUNT in that order.
     */
    public Cursor getOldPuzzleDates(){
        return database.query("old_puzzle_dates", new String[]{
                "z_ID",
                "DATE",
                "COUNT"
        }, null, null, null, null, null);
    }

    /**
     * The column order is STARTED, z_ID, SERVER_ID, DATE, and reads by index depend on it.
     */
    public Cursor getPendingDownloads() {
        return database.query("pending_downloads", new String[] {
                "STARTED",
                "z_ID",
                "SERVER_ID",
                "DATE"

        }, null, null, null, null, null);
    }

    /**
     * Unlike getProvider, this leaves out USERNAME and VALIDATED.
     */
    public Cursor getProviders() {
        return database.query("providers", new String[] { 
                "z_ID",
                "FREQUENCY",
                "SIGNUP_URL",
                "FAV_ICON_URL",
                "TITLE",
                "TYPE",
                "SIGNUP_AUTH_REQUIRED"

        }, null, null, null, null, null);
    }

    /**
     * Returns all metadata for puzzle in the database.
     *
     * @return Cursor containing all puzzle metadata in the table.
     */
    public Cursor getPuzzles() {
        // AUTHOR is listed twice, at indexes 1 and 4, and reads by index depend on this exact
        // order. SPECIAL_CELLS and CHECKSUM are returned only by getPuzzle.
        return database.query("puzzles", new String[] { 
                "z_ID",
                "AUTHOR",
                "FILLED_IN",
                "SOLUTION",
                "AUTHOR",
                "NAME",
                "COPYRIGHT",
                "CREATION_DATE",
                "SIZE_ACROSS",
                "SIZE_DOWN",
                "ACROSS_CLUES",
                "DOWN_CLUES",
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "DELETED_DATE",
                "LAST_PLAYED_DATE",
                "SQUARE_ATTR",
                "PERCENT_COMPLETE",
                "TIME_SPENT",
                "DOWNLOADED_DATE",
                "TYPE",
                "MULTIPLE_CHARS",
                "NOTES",
                "CIRCLES",
                "VERSION"
                

        }, null, null, null, null, null);
    }
    
    /**
     * Returns a Cursor over a summary subset of puzzle data.
     * @return Cursor containing ID, name, creation date, provider id and name, deleted date, last
     *         played, percent complete, version, type, and author.
     */
    public Cursor getPuzzleSummaries() {
        return database.query("puzzles", new String[] {
                "z_ID",
                "NAME",
                "CREATION_DATE",
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "DELETED_DATE",
                "LAST_PLAYED_DATE",
                "PERCENT_COMPLETE",
                "VERSION",
                "TYPE",
                "AUTHOR"
                
        }, null, null, null, null, null);
    }

    /**
     * Get all relevant provider information for a particular provider.
     *
     * @param rowId - Unique ID of row to return.
     * @return Cursor positioned to matching row, if found.
     */
    public Cursor getProvider(long rowId) {
        // A DISTINCT query on the primary key returns at most one row.
        Cursor mCursor =
            database.query(true, "providers", new String[] {"z_ID",
                    "USERNAME",
                    "FREQUENCY",
                    "VALIDATED",
                    "SIGNUP_URL",
                    "FAV_ICON_URL",
                    "TITLE",
                    "TYPE",
                    "SIGNUP_AUTH_REQUIRED"}, "z_ID=" + rowId, null,
                    null, null, null, null);
        if (mCursor != null) {
            // When no row matches, moveToFirst returns false and the cursor stays before the first
            // row. Callers must check the count before reading columns.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getPuzzle(long mRowId) {
        // Uses the column list of getPuzzles plus SPECIAL_CELLS and CHECKSUM. AUTHOR again appears
        // at indexes 1 and 4.
        Cursor mCursor =
            database.query(true, "puzzles", new String[] {"z_ID",
                    "AUTHOR",
                    "FILLED_IN",
                    "SOLUTION",
                    "AUTHOR",
                    "NAME",
                    "COPYRIGHT",
                    "CREATION_DATE",
                    "SIZE_ACROSS",
                    "SIZE_DOWN",
                    "ACROSS_CLUES",
                    "DOWN_CLUES",
                    "PROVIDER_ID",
                    "PROVIDER_NAME",
                    "DELETED_DATE",
                    "LAST_PLAYED_DATE",
                    "SQUARE_ATTR",
                    "PERCENT_COMPLETE",
                    "TIME_SPENT",
                    "DOWNLOADED_DATE",
                    "TYPE",
                    "MULTIPLE_CHARS",
                    "SPECIAL_CELLS",
                    "NOTES",
                    "CIRCLES",
                    "CHECKSUM",
                    "VERSION"
                    
                    
            }, "z_ID=" + mRowId, null,
                    null, null, null, null);
        if (mCursor != null) {
            // As in getProvider, an unknown id gives an empty cursor.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Creates a new helper and opens a writable database unless one is already open.
     *
     * @return This instance of the database.
     */
    public PuzzleDatabase open() {
        // Every call makes a new helper but keeps a database that is already open. close() then
        // closes only this latest helper.
        dbHelper = new PuzzleDbHelper(context);
        if (database == null || !database.isOpen()) {
            // The first open creates the tables or runs onUpgrade. It can throw if the file cannot
            // be opened for writing.
            database = dbHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Updates filled-in puzzle and special cells information for a puzzle.
     *
     * @param rowId Local ID of the puzzle to update.
     * @param filledIn String representation of the filled-in puzzle state.
     * @param specialCells String representation of the special cells.
     * @return True on success, false on failure.
     */
    public boolean updateFilledInAndSpecialCells(long rowId, String filledIn, String specialCells) {
    
        ContentValues args = new ContentValues();
        args.put("FILLED_IN", filledIn);
        args.put("SPECIAL_CELLS", specialCells);
        // SPECIAL_CELLS is overwritten with whatever is passed, including null.
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Update the provider row with credentials.
     *
     * @param rowId - Unique ID of row to update
     * @param username - Username to put into row
     * @param frequency - Desired frequency to put into row
     * @param validated - Desired validated to put into row
     * @return True on success, false on failure.
     */
    public boolean updateProviderCredentials(long rowId, String username, String frequency, int validated) {
        ContentValues args = new ContentValues();
        args.put("USERNAME", username);
        args.put("FREQUENCY", frequency);
        // This is the only method that can set VALIDATED to something other than 0. saveProvider
        // resets it to 0.
        args.put("VALIDATED", validated);
        return database.update("providers", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Sets the last played date of a puzzle indicated by the input ID.
     *
     * @param rowId Local ID of the puzzle to update.
     * @param lastPlayed New last played date.
     * @return True on success and false on failure.
     */
    public boolean setLastPlayedDate(long rowId, long lastPlayed) {
        ContentValues args = new ContentValues();
        args.put("LAST_PLAYED_DATE", lastPlayed);
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Sets a purge date for the puzzle.
     *
     * @param rowId Local ID of the puzzle to update.
     * @param newDate Date on which the puzzle should be purged.
     * @return True on success and false on failure.
     */
    public boolean setDeletedDate(long rowId, long newDate) {
        ContentValues args = new ContentValues();
        args.put("DELETED_DATE", newDate);
        // Any non-zero date marks the puzzle for deleteMarkedPuzzles, and passing 0 clears the
        // mark.
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Sets a percentage of total cells that have been filled by the user for the puzzle.
     *
     * @param rowId Local ID of the puzzle to update.
     * @param newPercentage Completion percentage.
     * @return True on success and false on failure.
     */
    public boolean setPercentComplete(long rowId, long newPercentage) {
        ContentValues args = new ContentValues();
        args.put("PERCENT_COMPLETE", newPercentage);
        // A whole number goes into a column with numeric affinity.
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Sets the time spent on a puzzle.
     *
     * @param rowId - Unique ID of row to update
     * @param seconds - Time spent on the puzzle
     * @return True on success, false on failure.
     */
    public synchronized boolean setTimeSpent(long rowId, int seconds) {
        // Only this method is synchronized. It locks this instance, but other writers to the same
        // row are not excluded.
        ContentValues args = new ContentValues();
        args.put("TIME_SPENT", seconds);
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Updates the puzzle version.
     *
     * @param rowId Local ID of the puzzle to update.
     * @param version New puzzle version.
     * @return True on success and false on failure.
     */
    public boolean setVersion(long rowId, int version) {
        ContentValues args = new ContentValues();
        args.put("VERSION", version);
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Updates the puzzle type and solution.
     *
     * @param rowId       Local ID of the puzzle to update.
     * @param solution    Puzzle solution.
     * @param puzzleStyle Puzzle style.
     * @return True on success and false on failure.
     */
    public boolean updateTypeAndSolution(long rowId, String solution, String puzzleStyle) {
        ContentValues args = new ContentValues();
        args.put("TYPE", puzzleStyle);
        args.put("SOLUTION", solution);
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }

    /**
     * Replaces only SQUARE_ATTR. FILLED_IN, which was seeded with the same string at insert, is
     * left unchanged.
     */
    public boolean setSquareAttr(long rowId, String squareAttr) {
        ContentValues args = new ContentValues();
        args.put("SQUARE_ATTR", squareAttr);
        return database.update("puzzles", args, "z_ID=" + rowId, null) > 0;
    }
}
