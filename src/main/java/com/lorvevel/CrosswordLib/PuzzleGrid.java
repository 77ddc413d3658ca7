package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;

import app.core.DebugLog;
import app.core.PuzzleDatabase;
import app.core.PuzzleParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * The puzzle model: one row of PUZZLES read into grids and clue tables, and its state saved back.
 * Grids are indexed [row][column]; W is SIZE_ACROSS (columns) and H is SIZE_DOWN (rows).
 *
 * Encoding of PUZZLES' text columns. Everything that stores a puzzle (the default puzzles,
 * downloads, .puz/.jpz imports, the server client) writes this, and loadPuzzle reads it:
 * <ul>
 * <li>SOLUTION: the answers, W*H characters row by row from the top left, no separators: the
 *     answer letter (upper case; digits and symbols as themselves), '.' a block, '}' a rebus
 *     cell whose answer is in MULTIPLE_CHARS.</li>
 * <li>FILLED_IN: the player's entries, same layout: the letter, '-' empty, '.' block, '}' a
 *     rebus entry whose text is in SPECIAL_CELLS. A new puzzle stores SOLUTION with every
 *     non-block cell as '-'.</li>
 * <li>SQUARE_ATTR: per-cell marks, same layout: '-' none, '.' block, '1' pencilled, '2' shown
 *     wrong, '4' revealed. The insert methods seed it with FILLED_IN.</li>
 * <li>CIRCLES: same layout, '+' a circled cell, any other character not; null or "" for none.</li>
 * <li>MULTIPLE_CHARS: the answers of SOLUTION's '}' cells in grid order, separated by ',';
 *     null or "" when there are none.</li>
 * <li>SPECIAL_CELLS: the same for FILLED_IN's '}' cells (written with FILLED_IN).</li>
 * <li>ACROSS_CLUES, DOWN_CLUES: the clue texts in the order of their numbers, separated by
 *     '\n'. Clue text may hold HTML (&lt;i&gt;, &amp;amp;); it is shown through Html.fromHtml.
 *     The numbers are not stored: they come from the grid by the usual rule (a letter cell
 *     starts an across word when the cell to its left is a block or the edge and the cell to
 *     its right is a letter cell; down likewise; numbers run 1, 2, ... row by row).</li>
 * <li>CHECKSUM: the decimal checksum of the unscrambled SOLUTION (see checksumOf). Needed for a
 *     scrambled puzzle, whose SOLUTION is scrambled; null or "" otherwise, and then it is worked
 *     out from SOLUTION.</li>
 * <li>TYPE: "scrambled" when SOLUTION is scrambled ("Solution Encrypted"); anything else
 *     (e.g. "normal") when it is plain.</li>
 * <li>TIME_SPENT: seconds spent solving.</li>
 * </ul>
 * The player's reveal count is kept in the preferences under "hints" + id.
 */
public class PuzzleGrid {

    // The rebus pair. cellValues: the player's text of each cell, the rebus text of a '}' entry
    // and the entry character elsewhere. answerValues: the rebus answer of each '}' answer cell,
    // null elsewhere.
    public static String[][] cellValues;
    public static String[][] answerValues;

    // Seconds spent on the loaded puzzle, counted by updateTimer.
    public static int elapsedSeconds;
    // Letters and words revealed on the loaded puzzle.
    public static int hintCount;
    // Checksum of the loaded puzzle's solution, as a decimal string (see checksumOf).
    public static String solutionChecksum;
    // Id of the loaded puzzle.
    public static int currentId;

    public String title;
    public String type;

    private Context context;
    private int width;
    private int height;
    // player entries, marks, answers and circles
    private char[][] entries;
    private char[][] marks;
    private char[][] answers;
    private char[][] circles;
    private int[] acrossNumbers;
    private int[] acrossRows;
    private int[] acrossCols;
    private int[] downNumbers;
    private int[] downRows;
    private int[] downCols;
    private String[] acrossClues;
    private String[] downClues;
    // elapsedRealtime of the last timer update
    private long lastTick;

    public PuzzleGrid(Context context) {
        this.context = context;
    }

    /**
     * Loads the puzzle with this id from the database, with the reveal count from "MyPrefsFile".
     */
    public void loadPuzzle(int id) {
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        Cursor c = db.getPuzzle(id);
        try {
            currentId = id;
            title = c.getString(c.getColumnIndex("NAME"));
            type = c.getString(c.getColumnIndex("TYPE"));
            width = c.getInt(c.getColumnIndex("SIZE_ACROSS"));
            height = c.getInt(c.getColumnIndex("SIZE_DOWN"));
            String solution = c.getString(c.getColumnIndex("SOLUTION"));
            answers = toGrid(solution);
            entries = toGrid(c.getString(c.getColumnIndex("FILLED_IN")));
            marks = toGrid(c.getString(c.getColumnIndex("SQUARE_ATTR")));
            circles = toGrid(c.getString(c.getColumnIndex("CIRCLES")));
            answerValues = toTexts(answers, c.getString(c.getColumnIndex("MULTIPLE_CHARS")), false);
            cellValues = toTexts(entries, c.getString(c.getColumnIndex("SPECIAL_CELLS")), true);
            solutionChecksum = c.getString(c.getColumnIndex("CHECKSUM"));
            if (solutionChecksum == null || solutionChecksum.length() == 0) {
                solutionChecksum = checksumOf(solution);
            }
            elapsedSeconds = c.getInt(c.getColumnIndex("TIME_SPENT"));
            number();
            acrossClues = toClues(c.getString(c.getColumnIndex("ACROSS_CLUES")), acrossNumbers.length);
            downClues = toClues(c.getString(c.getColumnIndex("DOWN_CLUES")), downNumbers.length);
        } finally {
            c.close();
            db.close();
        }
        hintCount = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("hints" + id, 0);
        lastTick = SystemClock.elapsedRealtime();
    }

    // W*H characters row by row; a missing or short text leaves '-'.
    private char[][] toGrid(String s) {
        char[][] grid = new char[height][width];
        for (int r = 0; r < height; r++) {
            for (int col = 0; col < width; col++) {
                int i = r * width + col;
                grid[r][col] = s != null && i < s.length() ? s.charAt(i) : '-';
            }
        }
        return grid;
    }

    private String[][] toTexts(char[][] grid, String rebus, boolean letters) {
        String[] parts = rebus == null ? new String[0] : rebus.split(",");
        String[][] texts = new String[height][width];
        int k = 0;
        for (int r = 0; r < height; r++) {
            for (int col = 0; col < width; col++) {
                if (grid[r][col] == '}') {
                    texts[r][col] = k < parts.length ? parts[k++] : "";
                } else if (letters) {
                    texts[r][col] = String.valueOf(grid[r][col]);
                }
            }
        }
        return texts;
    }

    private String[] toClues(String s, int count) {
        String[] parts = s == null ? new String[0] : s.split("\n");
        String[] clues = new String[count];
        for (int i = 0; i < count; i++) {
            clues[i] = i < parts.length ? parts[i] : "";
        }
        return clues;
    }

    // Numbers the grid and fills the across and down start tables.
    private void number() {
        int[][] table = new int[6][width * height];
        int across = 0;
        int down = 0;
        int n = 0;
        String grid = toText(answers);
        for (int i = 0; i < width * height; i++) {
            boolean startsAcross = startsAcross(grid, width, i);
            boolean startsDown = startsDown(grid, width, i);
            if (startsAcross || startsDown) {
                n++;
            }
            if (startsAcross) {
                table[0][across] = n;
                table[1][across] = i / width;
                table[2][across++] = i % width;
            }
            if (startsDown) {
                table[3][down] = n;
                table[4][down] = i / width;
                table[5][down++] = i % width;
            }
        }
        acrossNumbers = java.util.Arrays.copyOf(table[0], across);
        acrossRows = java.util.Arrays.copyOf(table[1], across);
        acrossCols = java.util.Arrays.copyOf(table[2], across);
        downNumbers = java.util.Arrays.copyOf(table[3], down);
        downRows = java.util.Arrays.copyOf(table[4], down);
        downCols = java.util.Arrays.copyOf(table[5], down);
    }

    // The numbering rule of the class comment, on a grid's text (W*H characters, '.' a block).
    private static boolean isBlock(String grid, int cell) {
        return grid.charAt(cell) == '.';
    }

    static boolean startsAcross(String grid, int width, int cell) {
        int x = cell % width;
        return !isBlock(grid, cell) && (x == 0 || isBlock(grid, cell - 1))
                && x + 1 < width && !isBlock(grid, cell + 1);
    }

    static boolean startsDown(String grid, int width, int cell) {
        return !isBlock(grid, cell) && (cell < width || isBlock(grid, cell - width))
                && cell + width < grid.length() && !isBlock(grid, cell + width);
    }

    /**
     * The checksum that the .puz format gives a solution: over every cell but the blocks, in
     * grid order, the 16-bit sum is rotated right by one bit and the cell's character added.
     */
    public static String checksumOf(String solution) {
        int sum = 0;
        for (int i = 0; i < solution.length(); i++) {
            if (solution.charAt(i) != '.') {
                sum = (((sum >> 1) | ((sum & 1) << 15)) + solution.charAt(i)) & 0xFFFF;
            }
        }
        return String.valueOf(sum);
    }

    /**
     * Writes the entries (with the rebus texts of their '}' cells from cellValues), the percent
     * of cells filled, the marks and the time to the database, and the reveal count to prefs. The
     * timer is brought up to date first, so the time counts whether or not it is shown.
     */
    public void saveState(char[][] entryGrid, char[][] markGrid, SharedPreferences prefs) {
        storeGrids(entryGrid, markGrid);
        StringBuilder rebus = new StringBuilder();
        int cells = 0, filled = 0;
        for (int r = 0; r < height; r++) {
            for (int col = 0; col < width; col++) {
                if (entryGrid[r][col] == '}') {
                    rebus.append(rebus.length() > 0 ? "," : "").append(cellValues[r][col]);
                }
                cells += entryGrid[r][col] == '.' ? 0 : 1;
                filled += entryGrid[r][col] == '.' || entryGrid[r][col] == '-' ? 0 : 1;
            }
        }
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.updateFilledInAndSpecialCells(currentId, new String(gridState), rebus.toString());
        db.setPercentComplete(currentId, cells == 0 ? 0 : filled * 100 / cells);
        db.setSquareAttr(currentId, toText(markGrid));
        db.setTimeSpent(currentId, elapsedSeconds);
        db.close();
        prefs.edit().putInt("hints" + currentId, hintCount).commit();
    }

    // The entries as storeGrids last took them, row by row (the progress uploads of ClueListAct
    // and Disclosure); storeGrids also brings elapsedSeconds up to date.
    public char[] gridState;

    public void storeGrids(char[][] entryGrid, char[][] markGrid) {
        updateTimer();
        entries = entryGrid;
        marks = markGrid;
        gridState = toText(entryGrid).toCharArray();
    }

    private String toText(char[][] grid) {
        StringBuilder s = new StringBuilder();
        for (char[] row : grid) {
            s.append(row);
        }
        return s.toString();
    }

    /**
     * Clears the wrong entries of the loaded puzzle, with their marks, and stores it: the "Clear
     * Errors" buttons of the error dialogs (the screen then loads the puzzle again).
     */
    public void save(SharedPreferences prefs) {
        for (int r = 0; r < height; r++) {
            for (int col = 0; col < width; col++) {
                if (isWrong(r, col)) {
                    entries[r][col] = '-';
                    marks[r][col] = '-';
                    cellValues[r][col] = "-";
                }
            }
        }
        saveState(entries, marks, prefs);
    }

    /** The wrong entries of the loaded puzzle: the filled cells that save clears (Disclosure's error check). */
    public int countErrors() {
        int errors = 0;
        for (int r = 0; r < height; r++) {
            for (int col = 0; col < width; col++) {
                if (isWrong(r, col)) {
                    errors++;
                }
            }
        }
        return errors;
    }

    // A filled cell whose entry (for '}' its rebus text) is not the answer.
    private boolean isWrong(int r, int col) {
        boolean wrong = entries[r][col] == '}' ? !cellValues[r][col].equals(answerValues[r][col])
                : entries[r][col] != answers[r][col];
        return entries[r][col] != '-' && entries[r][col] != '.' && wrong;
    }

    public void loadState(SharedPreferences prefs) {
        save(prefs);
    }

    public void applyPreferences(SharedPreferences prefs) {
        save(prefs);
    }

    public void loadFrom(SharedPreferences prefs) {
        save(prefs);
    }

    public void setPuzzle(int id) {
        loadPuzzle(id);
    }

    public void selectPuzzle(int id) {
        loadPuzzle(id);
    }

    /**
     * Adds the whole seconds since the last update to elapsedSeconds; none while a peek of "Peek
     * and Pause" (Game.isPaused) shows, and none once the puzzle is solved ("puzzleCompleted" +
     * id): its clock then stands at the solve time that the completion check stored.
     */
    public synchronized void updateTimer() {
        long now = SystemClock.elapsedRealtime();
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        boolean solved = prefs.getBoolean("puzzleCompleted" + currentId, false);
        if (solved) {
            elapsedSeconds = prefs.getInt("finalTime" + currentId, elapsedSeconds);
        }
        if (solved || Game.isPaused && Game.isPeekOn()) {
            lastTick = now;
            return;
        }
        elapsedSeconds += (int) ((now - lastTick) / 1000);
        lastTick = now - (now - lastTick) % 1000;
    }

    public void updateTime() {
        updateTimer();
    }

    public void updateElapsedTime() {
        updateTimer();
    }

    // The grids, in the names of the game versions: entries, marks, answers, circles.
    public char[][] getGridCells() {
        return entries;
    }

    public char[][] getSolutionCells() {
        return marks;
    }

    public char[][] getOriginalCells() {
        return answers;
    }

    public char[][] getCircles() {
        return circles;
    }

    // Size
    public int getColumnCount() {
        return width;
    }

    public int getColumns() {
        return width;
    }

    public int getWidthCells() {
        return width;
    }

    public int getGridWidth() {
        return width;
    }

    public int getSize() {
        return width;
    }

    public int getRowCount() {
        return height;
    }

    public int getRows() {
        return height;
    }

    public int getHeightCells() {
        return height;
    }

    public int getGridHeight() {
        return height;
    }

    // Clue numbers, texts and start cells
    public int[] getAcrossNumbers() {
        return acrossNumbers;
    }

    public int[] getFirstNumbers() {
        return acrossNumbers;
    }

    public int[] getDownNumbers() {
        return downNumbers;
    }

    public int[] getSecondNumbers() {
        return downNumbers;
    }

    public String[] getAcrossClues() {
        return acrossClues;
    }

    public String[] getFirstLabels() {
        return acrossClues;
    }

    public String[] getDownClues() {
        return downClues;
    }

    public String[] getSecondLabels() {
        return downClues;
    }

    public int[] getAcrossRows() {
        return acrossRows;
    }

    public int[] getAcrossStartRows() {
        return acrossRows;
    }

    public int[] getFirstRows() {
        return acrossRows;
    }

    public int[] getAcrossCols() {
        return acrossCols;
    }

    public int[] getAcrossColumns() {
        return acrossCols;
    }

    public int[] getAcrossStartColumns() {
        return acrossCols;
    }

    public int[] getFirstCols() {
        return acrossCols;
    }

    public int[] getDownRows() {
        return downRows;
    }

    public int[] getDownStartRows() {
        return downRows;
    }

    public int[] getSecondRows() {
        return downRows;
    }

    public int[] getDownCols() {
        return downCols;
    }

    public int[] getDownColumns() {
        return downCols;
    }

    public int[] getDownStartColumns() {
        return downCols;
    }

    public int[] getSecondCols() {
        return downCols;
    }

    // Text nudges. Letters and keys are centred from their measured bounds, so a character
    // needs no further offset.
    public int getCharOffset(char c) {
        return 0;
    }

    public int getCharOffsetX(char c) {
        return 0;
    }

    public int getCharOffsetY(char c) {
        return 0;
    }

    public int getLetterOffset(char c) {
        return 0;
    }

    public int getTopRowOffset(int key) {
        return 0;
    }

    public int getMiddleRowOffset(int key) {
        return 0;
    }

    public int getBottomRowOffset(int key) {
        return 0;
    }

    public int getDigitRowOffset(int key) {
        return 0;
    }

    public int getSymbolRowOffset(int key) {
        return 0;
    }

    public int getSymbolBottomRowOffset(int key) {
        return 0;
    }

    /**
     * Replaces line breaks and tabs by spaces, one for one, so offsets found in the original text
     * hold in the result.
     */
    public static String normalizeText(String s) {
        return s.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');
    }

    // ---- game-server client (see the server issue) ----

    /**
     * The game server's base URL, the one setting for every request below. Runs and tests point it
     * elsewhere with -Dcrosswords.server=http://127.0.0.1:8080 or by setting it.
     */
    public static String serverUrl = System.getProperty("crosswords.server", "https://pa.puzzlemaker.example");

    /**
     * One request to the game server: a GET with the name/value pairs as query, or a POST with them
     * as form fields (null values are left out). Returns the reply; an unreachable server or an
     * error status throws.
     */
    static String serverCall(String path, boolean post, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        URL url = new URL(serverUrl + path + (post || form.length() == 0 ? "" : "?" + form));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(new ApiHostnameVerifier());
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The same request, with "" for a server that can't be reached (the parsers read "" as a failed reply). */
    static String serverReply(String path, boolean post, String... fields) {
        try {
            return serverCall(path, post, fields);
        } catch (IOException e) {
            DebugLog.log("server", path + " " + e.getClass().getName());
            return "";
        }
    }

    /** The provider list: one <xword:url ...>title</xword:url> per provider (Providers.fetchProviders). */
    public static String fetchProviderList() throws IOException {
        return serverCall("/providers", false);
    }

    /** The More Puzzles catalogue (xword:puzzle_bundle elements), or null when it can't be fetched. */
    public static InputStream openBundleStream(Context context) {
        try {
            return new ByteArrayInputStream(serverCall("/bundles", false).getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A calendar day's download: asks each enabled provider (pref provider<id>, on by default) for
     * the day's puzzle ids, with the provider's sign-in when one is stored, and queues every id not
     * yet stored or queued as a pending download (STARTED = puzzle id, SERVER_ID = provider id,
     * DATE = the day in seconds), which MonthDownloadRunnable then fetches. Returns the number
     * queued; a server that can't be reached throws.
     */
    public static int updateDownloads(boolean updateCount, Calendar calendar, SharedPreferences prefs, Context context, boolean unused) throws IOException {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        PuzzleDatabase database = new PuzzleDatabase(context);
        database.open();
        int count = 0;
        Cursor providers = database.getProviders();
        try {
            for (providers.moveToFirst(); !providers.isAfterLast(); providers.moveToNext()) {
                int providerId = providers.getInt(providers.getColumnIndex("z_ID"));
                if (!prefs.getBoolean("provider" + providerId, true)) continue;
                String listing = serverCall("/puzzles", false, "provider", String.valueOf(providerId), "date", day,
                        "user", prefs.getString("providerValUser" + providerId, null),
                        "pw", prefs.getString("providerValPw" + providerId, null));
                for (Object id : new PuzzleParser(listing).getIds()) {
                    int puzzleId = Integer.parseInt((String) id);
                    if (isStoredOrPending(database, puzzleId)) continue;
                    database.insertPendingDownload(puzzleId, providerId, (int) (calendar.getTimeInMillis() / 1000));
                    count++;
                }
            }
        } finally {
            providers.close();
            database.close();
        }
        return count;
    }

    private static boolean isStoredOrPending(PuzzleDatabase database, int puzzleId) {
        Cursor puzzle = database.getPuzzle(puzzleId);
        boolean found = puzzle.getCount() > 0;
        puzzle.close();
        Cursor pending = database.getPendingDownloads();
        for (pending.moveToFirst(); !found && !pending.isAfterLast(); pending.moveToNext()) {
            found = pending.getInt(pending.getColumnIndex("STARTED")) == puzzleId;
        }
        pending.close();
        return found;
    }

    /**
     * Fetches one puzzle (a provider's with its stored sign-in; serverId -1 for pack puzzles) and
     * stores it as PUZZLES row id. Returns the insert's result, -1 when nothing was stored.
     */
    public static long downloadPuzzle(int id, int serverId, SharedPreferences prefs, int date, Context context) {
        try {
            String xml = serverCall("/puzzle", false, "id", String.valueOf(id),
                    "user", prefs.getString("providerValUser" + serverId, null),
                    "pw", prefs.getString("providerValPw" + serverId, null));
            return storePuzzle(xml, serverId, date, context);
        } catch (Exception e) {
            DebugLog.log("server", "puzzle " + id + " " + e.getClass().getName());
            return -1;
        }
    }

    /** Stores the server's xword XML of a puzzle as a PUZZLES row, in the encoding of the class comment. */
    static long storePuzzle(String xml, int providerId, int date, Context context) throws ParseException {
        PuzzleParser p = new PuzzleParser(xml);
        String created = p.getCreatedAt();
        int creationDate = created.length() > 0
                ? (int) (new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(created).getTime() / 1000) : date;
        String difficulty = p.getXwordElement("difficulty");
        PuzzleDatabase database = new PuzzleDatabase(context);
        database.open();
        try {
            String providerName = "";
            Cursor provider = database.getProvider(providerId);
            if (provider.moveToFirst()) providerName = provider.getString(provider.getColumnIndex("TITLE"));
            provider.close();
            return database.insertPuzzleWithNotes(p.getId(), providerId, "", p.getSolution(), p.getFilledIn(),
                    p.getAuthor(), p.getName(), p.getCopyright(), creationDate, (int) (System.currentTimeMillis() / 1000),
                    p.getSizeAcross(), p.getSizeDown(), p.getCluesAcross(), p.getCluesDown(), providerName,
                    p.getType(), p.getMultichars(), p.getNotes(), p.getCircles(), p.getXwordElement("checksum"),
                    difficulty.length() > 0 ? Integer.parseInt(difficulty) : 50);
        } finally {
            database.close();
        }
    }

    /**
     * "Updating Encrypted Solutions": every stored puzzle whose solution is still encrypted is
     * fetched again, and a solution the server now gives in the clear replaces it.
     */
    public static void encryptSolutions(SharedPreferences prefs, Context context) {
        PuzzleDatabase database = new PuzzleDatabase(context);
        database.open();
        try {
            Cursor puzzles = database.getPuzzles();
            for (puzzles.moveToFirst(); !puzzles.isAfterLast(); puzzles.moveToNext()) {
                if (!"scrambled".equals(puzzles.getString(puzzles.getColumnIndex("TYPE")))) continue;
                int id = puzzles.getInt(puzzles.getColumnIndex("z_ID"));
                int providerId = puzzles.getInt(puzzles.getColumnIndex("PROVIDER_ID"));
                PuzzleParser p = new PuzzleParser(serverReply("/puzzle", false, "id", String.valueOf(id),
                        "user", prefs.getString("providerValUser" + providerId, null),
                        "pw", prefs.getString("providerValPw" + providerId, null)));
                if (p.getType().length() > 0 && !"scrambled".equals(p.getType())) {
                    database.updateTypeAndSolution(id, p.getSolution(), p.getType());
                }
            }
            puzzles.close();
        } finally {
            database.close();
        }
    }

    /** One puzzle's xword XML (Crosswords.puzzleIO; PuzzleDifficultyTask reads its difficulty). */
    public static String fetchPuzzle(String id, Context context) throws IOException {
        return serverCall("/puzzle", false, "id", id);
    }

    /** A provider's puzzle, fetched with the provider sign-in. */
    public static String fetchProviderPuzzle(String id, String user, String pw, String providerName, Context context) throws IOException {
        return serverCall("/puzzle", false, "id", id, "user", user, "pw", pw);
    }

    /**
     * With "Enable Puzzle Sync" on and an account set, sends the stored state of a puzzle (its time
     * and entries) to the server with the date and this device's name, as uploadProgress does
     * during play; a copy that the account holds with more time spent stays. The list has no
     * cursor: the position sent is the top left cell, across.
     */
    public static void savePuzzleState(SharedPreferences prefs, Context context, int puzzleId) {
        if (!prefs.getBoolean("userPuzzleSync", false) || !prefs.getBoolean("accountVal", false)) return;
        String email = prefs.getString("accountValEm", ""), pw = prefs.getString("accountValPw", "");
        String held = new PuzzleParser(fetchProgress(String.valueOf(puzzleId), email, pw, context)).getXwordElement("time");
        PuzzleDatabase database = new PuzzleDatabase(context);
        database.open();
        Cursor puzzle = database.getPuzzle(puzzleId);
        if (puzzle.moveToFirst()) {
            int time = puzzle.getInt(puzzle.getColumnIndex("TIME_SPENT"));
            if (held.length() == 0 || Integer.parseInt(held) <= time) {
                uploadProgress(String.valueOf(puzzleId), String.valueOf(time),
                        puzzle.getString(puzzle.getColumnIndex("FILLED_IN")).replace('}', '.'),
                        new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US).format(Calendar.getInstance().getTime()),
                        "0", "0,0", prefs.getString("accountValNi", "") + "'s Droid",
                        puzzle.getString(puzzle.getColumnIndex("NAME")),
                        String.valueOf(prefs.getInt("displayedErrorCountValue" + puzzleId, 0)),
                        prefs.getString("session_id", "10"), email, pw, context);
            }
        }
        puzzle.close();
        database.close();
    }

    /**
     * A puzzle's leaderboard, "nohints" or "hints": <xword:leaderboard>name~secs~|...</xword:leaderboard>;
     * "all" gives every user's result as name~secs~penalty|.
     */
    public static String fetchLeaderboard(String puzzleId, String type, Context context) {
        return serverReply("/leaderboard", false, "id", puzzleId, "type", type);
    }

    public static String loadLeaderboard(String puzzleId, String type, Context context) {
        return fetchLeaderboard(puzzleId, type, context);
    }

    public static String fetchResults(String puzzleId, String type, Context context) {
        return fetchLeaderboard(puzzleId, type, context);
    }

    /** Sends a solve time in seconds and its penalty (10 a hint plus the errors shown) under the account. */
    public static String submitResult(String puzzleId, String email, String pw, long seconds, int penalty, Context context) {
        return serverReply("/result", true, "id", puzzleId, "email", email, "pw", pw,
                "time", String.valueOf(seconds), "penalty", String.valueOf(penalty));
    }

    /** The puzzle sync and time submission (ClueListAct.syncPuzzle, Disclosure's Re-Submit Time). */
    public static String uploadProgress(String puzzleId, String time, String grid, String date, String direction,
            String position, String device, String name, String extra, String sessionId, String email, String pw,
            Context context) {
        return serverReply("/progress", true, "id", puzzleId, "time", time, "grid", grid, "date", date,
                "direction", direction, "position", position, "device", device, "name", name, "extra", extra,
                "session_id", sessionId, "email", email, "pw", pw);
    }

    /**
     * The progress last uploaded for a puzzle under the account: xword:time, grid, date, direction,
     * position, device and session_id elements as uploadProgress sent them; a failure reply when
     * there is none.
     */
    public static String fetchProgress(String puzzleId, String email, String pw, Context context) {
        return serverReply("/progress", false, "id", puzzleId, "email", email, "pw", pw);
    }

    /** Creates the account (CreateAccount): <result>success</result>, or a 401 <error> for a known email with another password. */
    public static String sendAccountRequest(String email, String pw, String nickname) throws IOException {
        return serverCall("/account", true, "email", email, "pw", pw, "nick", nickname);
    }

    public static String sendAccountUpdateRequest(String email, String pw, String nickname) throws IOException {
        return serverCall("/account/update", true, "email", email, "pw", pw, "nick", nickname);
    }

    /** Asks for a password reset by email (CreateAccount.server). */
    public static String register(String email, String pw, String nickname) {
        return serverReply("/account/reset", true, "email", email, "pw", pw, "nick", nickname);
    }

    /** Deletes the account (CreateAccount.deleteAccount): <result>success</result>, or a 401 <error> for another password. */
    public static String sendAccountDeleteRequest(String email, String pw, String nickname) throws IOException {
        return serverCall("/account/delete", true, "email", email, "pw", pw, "nick", nickname);
    }

    /** Stores the account's nickname under the new password after a reset (CreateAccount.server). */
    public static String saveCredentials(String email, String pw, String nickname) {
        return serverReply("/account/update", true, "email", email, "pw", pw, "nick", nickname);
    }

    /** A provider sign-in (AuthSetup.syncHelper): <result>success</result> when the provider knows the user. */
    public static String signIn(String user, String pw, int providerId) throws IOException {
        return serverCall("/signin", true, "user", user, "pw", pw, "pid", String.valueOf(providerId));
    }
}
