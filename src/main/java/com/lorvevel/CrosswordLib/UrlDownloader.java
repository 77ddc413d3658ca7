/*
 * Lets the user type or pick a web address, tries to fetch a crossword puzzle from it, and
 * switches to browsing the page in a WebView when that fetch fails. onCreate builds the screen
 * (toolbar, URL row, help text, recent-URL list) and the browser. Most state is kept in static
 * fields, so the package's listener and runnable classes can reach it through the static
 * accessors. submitUrl does the fetch and posts its outcome to uiHandler, while the key handling
 * and the Download menu item start worker threads running download tasks. Files finished by the
 * system download service are imported by openCompletedDownload and opened in Game.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.LayoutResourceIds;
import app.core.NamedItem;
import app.core.PuzzleDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Because shared state is static, a new instance (for example after rotation) overwrites the
 * appContext, currentActivity, views and prefs left by the previous one.
 */
public class UrlDownloader extends AppCompatActivity implements EventListener {

    private static final Matrix inverseMatrix;
    private static final Matrix tmpMatrix;
    private static final float[] touchXs;
    private static final float[] touchYs;
    public static View mainView;
    /**
     * Holds the most recently created instance; openDownloadedFile starts Game from it and then
     * finishes it.
     */
    private static Activity currentActivity;
    private static Rect clipRect = null;
    private static Canvas drawCanvas = null;
    private static Context appContext;
    private static String currentUrl;
    private static String debugTag;
    /**
     * This field is private and never assigned in this class, so it stays 0 and dispatchKeyEvent
     * always takes its URL-field branches.
     */
    private static int focusArea = 0;
    private static String lastErrorText;
    public static View listContainer = null;
    /**
     * Parsed from the "prevUrls" preference by loadRecentUrls and rebuilt in onCreate and in every
     * onResume.
     */
    private static NamedItem[] recentUrls = null;
    private static int screenHeight;
    private static int screenMode;
    private static int screenWidth;
    /**
     * Handler() binds to the looper of the thread that initializes this class. submitUrl posts its
     * follow-up work through it, so that work runs there rather than on whatever thread called
     * submitUrl.
     */
    private static Handler uiHandler = new Handler();
    private static int initState;
    static Bundle savedState;
    /**
     * Created in onCreate. Key events reach it only while isHistoryNavigating is true, and Back
     * then walks its history.
     */
    static WebView browserView = null;
    static Configuration configuration;
    private static boolean resetRequested = false;
    static float displayDensity;
    private static boolean busyFlag = false;
    private static boolean ready = false;
    private static ViewGroup rootView = null;
    private static int listPosition = 0;
    private static float scrollDistance = 0;
    private static boolean hasSession = false;
    private static boolean paused = false;
    private static boolean needsReload;
    public static View helpText = null;
    private static boolean loading = false;
    private static boolean initialized = false;
    private static boolean suppressErrors = false;
    static InputMethodManager inputMethodManager;
    public static View urlLabel = null;
    public static AutoCompleteTextView  urlField = null;
    private static EditText tempEditText;
    public static PuzzleStore puzzleStore;
    static SharedPreferences prefs;
    public static CustListView urlListView = null;
    static PuzzleListAdapter listAdapter = null;
    private static PuzzleDatabase puzzleDb;
    /**
     * Set by submitUrl when the direct fetch fails. While it is true, dispatchKeyEvent forwards
     * keys to browserView. It is cleared in onResume and when Back finds no earlier page with a
     * different address.
     */
    static boolean isHistoryNavigating = false;
    /** Read by the Send action to run one download at a time; nothing sets it. */
    static boolean isDownloading = false;
    static String pendingUrl = "";
    private static boolean downloadDone = false;
    /**
     * Gates most DebugLog calls. The logs in loadRecentUrls, openDownloadedFile, submitUrl's
     * success branch and the keyCode log in dispatchKeyEvent run regardless of it.
     */
    static boolean debugLogging = true;

    /**
     * Static bridge to the private openCompletedDownload, so code holding only an instance and a
     * download id can import the finished file.
     */
    static void handleDownloadComplete(UrlDownloader downloader, Context context, long downloadId) {
        downloader.openCompletedDownload(context, downloadId);
    }

    /**
     * These package-private static accessors are how other classes in the package read and change
     * the activity's shared state; they do no checking.
     */
    static boolean isResetRequested() {
        return resetRequested;
    }

    static int getListPosition() {
        return listPosition;
    }

    static float getScrollDistance() {
        return scrollDistance;
    }

    /**
     * Returns the live array itself. loadRecentUrls replaces the array rather than editing it, so
     * earlier holders keep the old contents.
     */
    static NamedItem[] getRecentUrls() {
        return recentUrls;
    }

    static Activity getCurrentActivity() {
        return currentActivity;
    }

    static ViewGroup getRootView() {
        return rootView;
    }

    static Context getAppContext() {
        return appContext;
    }

    static Handler getUiHandler() {
        return uiHandler;
    }

    static String getLastErrorText() {
        return lastErrorText;
    }

    static Canvas getDrawCanvas() {
        return drawCanvas;
    }

    static Rect getClipRect() {
        return clipRect;
    }

    static int getScreenHeight() {
        return screenHeight;
    }

    static int getScreenWidth() {
        return screenWidth;
    }

    static String getCurrentUrl() {
        return currentUrl;
    }

    static boolean hasUrl() {
        return currentUrl != null;
    }

    static boolean isDownloadDone() {
        return downloadDone;
    }

    static {
        debugTag = "test";
        touchXs = new float[10];
        touchYs = new float[10];
        tmpMatrix = new Matrix();
        inverseMatrix = new Matrix();
    }

    static void setResetRequested(boolean resetRequested) {
        UrlDownloader.resetRequested = resetRequested;
    }

    static void setListPosition(int listPosition) {
        UrlDownloader.listPosition = listPosition;
    }

    static void setScrollDistance(float scrollDistance) {
        UrlDownloader.scrollDistance = scrollDistance;
    }

    static void setHasSession(boolean hasSession) {
        UrlDownloader.hasSession = hasSession;
    }

    static void setLoading(boolean loading) {
        UrlDownloader.loading = loading;
    }

    static void setPaused(boolean paused) {
        UrlDownloader.paused = paused;
    }

    static void setDrawCanvas(Canvas drawCanvas) {
        UrlDownloader.drawCanvas = drawCanvas;
    }

    static void setClipRect(Rect clipRect) {
        UrlDownloader.clipRect = clipRect;
    }

    static void setScreenMode(int screenMode) {
        UrlDownloader.screenMode = screenMode;
    }

    static void setFullScreen(boolean busyFlag) {
        UrlDownloader.busyFlag = busyFlag;
    }

    static void setNeedsReload(boolean needsReload) {
        UrlDownloader.needsReload = needsReload;
    }

    static void setDownloadDone(boolean downloadDone) {
        UrlDownloader.downloadDone = downloadDone;
    }

    static void startBackgroundTask() {
        startWorkerThread();
    }

    static void reloadRecentUrls() {
        loadRecentUrls();
    }

    /**
     * Runs PrevUrlSaver on a fresh thread and returns at once; nothing here waits for it or joins
     * it.
     */
    private static void startWorkerThread() {
        Thread thread = new Thread(new PrevUrlSaver());
        thread.start();
    }

    /**
     * The adapter is kept in the static listAdapter, and item selection and clicks go to
     * UrlSelectionListener and PuzzleListClickListener.
     */
    private static void setupListView(Activity activity, ListView listview) {
        listAdapter = new PuzzleListAdapter(activity, listview);
        listview.setOnItemSelectedListener(new UrlSelectionListener());
        listview.setOnItemClickListener(new PuzzleListClickListener());
    }

    /**
     * Also sets appContext, so it must be given the activity that owns the list. buildLayout calls
     * it with this.
     */
    public static View createListView(Activity activity) {
        appContext = activity;
        LinearLayout linearLayout = new LinearLayout((Context)activity);
        urlListView = new CustListView((Context)activity);
        setupListView(activity, (ListView) urlListView);
        return urlListView;
    }

    /**
     * Purges puzzles marked deleted. Each row with a non-zero DELETED_DATE gets a
     * ClearPuzzleStateTask on its own thread, and its database row is removed. On an empty table
     * isAfterLast is already true, so the loop is skipped and only the closes run.
     */
    private void checkDeletedPuzzles() {
        puzzleDb.open();
        Cursor cursor = puzzleDb.getPuzzles();
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            if (debugLogging) {
                DebugLog.log("tst", "puzzle " + Integer.toString(cursor.getInt(cursor.getColumnIndex("z_ID"))) + "deldate " + Integer.toString(cursor.getInt(cursor.getColumnIndex("DELETED_DATE"))));
            }

            if (cursor.getInt(cursor.getColumnIndex("DELETED_DATE")) != 0) {
                if (debugLogging) {
                    DebugLog.log("tst", " date " + Integer.toString(cursor.getInt(cursor.getColumnIndex("DELETED_DATE"))));
                }

                if (debugLogging) {
                    DebugLog.log("tst", " puz " + Integer.toString(cursor.getInt(cursor.getColumnIndex("z_ID"))));
                }

                int puzzleId = cursor.getInt(cursor.getColumnIndex("z_ID"));
                // The task runs concurrently and may still be working when deletePuzzle removes
                // the row, which is why the id is read into a local first.
                Thread thread = new Thread(new ClearPuzzleStateTask(this, puzzleId));
                thread.start();
                puzzleDb.deletePuzzle(puzzleId);
            }

            cursor.moveToNext();
        }

        cursor.close();
        puzzleDb.close();
    }

    /**
     * Splits on every comma and keeps empty pieces. Example: "a,b," finds commas at indexes 1 and
     * 3, adds "a" and "b", then adds the empty tail, giving ["a","b",""]. An empty input gives
     * [""]. The pattern is recompiled on each pass, but find(start) resumes just after the
     * previous comma.
     */
    public static ArrayList splitCommaList(String string) {
        ArrayList list = new ArrayList();
        int start = 0;

        int end;
        for(int state = 0; state != -1; start = end) {
            Matcher matcher = Pattern.compile(",").matcher(string);

            if (matcher.find(start)) {
                // end is just past the comma, so end - 1 excludes the comma from the piece and the
                // next pass starts after it.
                end = matcher.end();
                list.add(string.substring(start, end - 1));
            } else {
                state = -1;
                end = start;
            }
        }

        // The text after the last comma is always added
        list.add(string.substring(start, string.length()));
        return list;
    }

    /**
     * Returns true as soon as the thread starts; the download's outcome never reaches the return
     * value.
     */
    public static boolean startDownload(String string) {
        Thread thread = new Thread(new UrlDownloadRunnable(string));
        thread.start();
        return true;
    }

    /**
     * The URL field's entry point (Enter, Back): the same as submitUrl.
     */
    public static boolean startDownload(boolean editable, String aUrl) {
        return submitUrl(editable, aUrl);
    }

    /**
     * Keeps every piece except the last, which is the text after the final comma. Example: "x,y,"
     * gives ["x","y",""] and two entries; "x,y" gives only "x"; "" gives an empty array.
     * splitCommaList always returns at least one piece, so the array size is never negative. Any
     * exception leaves a single "Empty" entry instead.
     */
    private static void loadRecentUrls() {
        try {
            DebugLog.log("UrlDlrd", prefs.getString("prevUrls",""));

            ArrayList<String> urls = splitCommaList(prefs.getString("prevUrls",""));

            recentUrls = new NamedItem[urls.size() - 1];

            for (int i = 0; i < urls.size()  - 1; i++) {
                recentUrls[i] = new NamedItem(urls.get(i));
            }


        }catch (Exception ex) {
            recentUrls = new NamedItem[1];
            recentUrls[0] = new NamedItem("Empty");
        }
    }

    private void refreshRecentUrls(){
        loadRecentUrls();
    }

    /**
     * Looks the id up in the system DownloadManager. It imports only when a row exists, its status
     * is successful and it has a local URI; otherwise it does nothing beyond closing the cursor.
     */
    private void openCompletedDownload(Context ctx, long downloadId) {

        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = dm.query(query);

        if (c.moveToFirst()) {
            int downloadStatus = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            if (downloadStatus == (DownloadManager.STATUS_SUCCESSFUL)) {
                if (uriString != null)
                {
                    Uri uri = Uri.parse(uriString);

                    openDownloadedFile (uri);
                }
            }
        }
        c.close();
    }

    /**
     * Handles only file: URIs; null and other schemes are ignored. The file is imported with the
     * "Internet" source, and the returned puzzle id goes to Game as the "puzzleId" extra. The
     * current activity is then finished, so Back does not return to this screen.
     */
    private void openDownloadedFile(Uri uri) {

        DebugLog.log("zl","openDownloadedAttachment");
        if (uri != null && "file".equals(uri.getScheme())) {

            File file = new File(uri.getPath());

            DebugLog.log("zl","file.getAbsolutePath()" + file.getAbsolutePath());

            int aPuzzle = PuzzleStore.importPuzzleFile(file, "Internet");

            Intent intent = new Intent(appContext, Game.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("puzzleId", aPuzzle);
            currentActivity.startActivityForResult(intent, 0);
            currentActivity.finish();

        }
    }

    ActionBar actionBar;
    private ViewGroup contentFrame;
    private final Paint paint = new Paint();
    private final int[] pointerIds = new int[10];
    private final short[] keyOrder = new short[]{0, 1, 2, 3, 4, 1};

    Toolbar toolbar;

    private LayoutInflater inflater;

    LinearLayout mainLayout;

    boolean tabletLayout;

    boolean wideLayout;

    /**
     * Also records the message in the static lastErrorText, written through this. The dialog is
     * built on appContext, which is the activity set in onCreate or createListView, and its OK
     * button runs AccountCreatedDismissListener.
     */
    protected void showErrorDialog(String title, String message) {
        this.lastErrorText = message;
        (new AlertDialog.Builder(appContext)).setMessage(message).setTitle(title).setCancelable(true).setNeutralButton(android.R.string.ok, new AccountCreatedDismissListener(this)).show();
    }

    public void refreshUrlText () {
        urlField.getText().toString();
    }

    @Override
    public void onCreate(Bundle bundle) {

        appContext = this;
        currentActivity = this;

        // prefs must be assigned before refreshRecentUrls and buildLayout read it.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        resetRequested = false;
        initState = 1;
        savedState = bundle;

        tempEditText = new EditText(this);
        tempEditText.setTextColor(Color.BLACK);

        // Both are created before super.onCreate; submitUrl, onResume and openDownloadedFile reach
        // them through the static fields.
        puzzleDb =new PuzzleDatabase(this);
        puzzleStore = new PuzzleStore(this);

        super.onCreate(bundle);

        this.initialized = true;

        this.inflater = this.getLayoutInflater();
        // The inflated layout holds mainLayout (added below); dispatchKeyEvent and
        // PuzzleWebViewClient switch back to it from the browser.
        this.rootView = (ViewGroup)this.inflater.inflate( LayoutResourceIds.urlDownloaderLayout, null);

        refreshRecentUrls();
        // The toolbar must exist before buildLayout, which adds it as mainLayout's first child,
        // and before setSupportActionBar.
        toolbar = new Toolbar(appContext);
        contentFrame = this.buildLayout();
        // mainLayout and urlField are assigned only inside buildLayout, so the background and the
        // field text can't be set before it returns.
        if (prefs.getBoolean("nightMode", false)){
            mainLayout.setBackgroundResource(ImageResourceIds.nightBackground);
        }
        else {
            mainLayout.setBackgroundResource(ImageResourceIds.dayBackground);
        }
        rootView.addView(mainLayout);
        this.setContentView(rootView);
        CookieManager.getInstance().setAcceptCookie(true);

        browserView = new WebView(appContext);

        WebSettings webSettings = browserView.getSettings();
        // JavaScript is enabled. PuzzleWebViewClient handles page loading and
        // PuzzleDownloadListener receives the browser's download requests.
        webSettings.setJavaScriptEnabled(true);

        browserView.setWebViewClient(new PuzzleWebViewClient());
        browserView.setDownloadListener(new PuzzleDownloadListener(this));

        // A saved "prevUrl" longer than five characters is restored; anything shorter falls back
        // to the built-in address.
        if (prefs.getString("prevUrl","").length() > 5){
            urlField.setText(prefs.getString("prevUrl",""));
        }else{
            urlField.setText("http://pa.puzzles.example/user/import");
        }
        // The keyboard shows a Send action, which is handled by UrlInputActionListener.
        urlField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        urlField.setOnEditorActionListener(new UrlInputActionListener(this));

        inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        ready = false;

        initialized = false;

        // InvalidateLoopRunnable runs on its own thread; nothing in this class stops or joins it.
        new Thread(new InvalidateLoopRunnable(this)).start();

        setSupportActionBar(toolbar);

        // This must follow setSupportActionBar, since getSupportActionBar returns the bar backed
        // by that toolbar.
        configureActionBar();


    }
    /**
     * Both backgrounds use the same drawable. The casts require a bitmap resource, or a
     * ClassCastException is thrown.
     */
    private void configureActionBar() {
        actionBar = getSupportActionBar();

        BitmapDrawable background = (BitmapDrawable) this.getResources().getDrawable(ImageResourceIds.actionBarBackground);
        actionBar.setBackgroundDrawable(background);

        BitmapDrawable splitBackground = (BitmapDrawable) this.getResources().getDrawable(ImageResourceIds.actionBarBackground);
        actionBar.setSplitBackgroundDrawable(splitBackground);

    }
    /**
     * Does the download inline and blocks until downloadPuzzle returns; only the follow-up UI work
     * is posted to uiHandler. A puzzle id other than -1 counts as success and posts
     * PuzzleDownloadedRunnable. A result of -1 turns on browser mode through isHistoryNavigating
     * and posts UrlLoadTask with the trimmed address. The method always returns true.
     */
    public static boolean submitUrl(boolean editable, String aUrl) {


        // Leading and trailing spaces are dropped before both the download and the fallback.
        final String aTitle = aUrl.trim();

        int aPuzzId = -1;

        // An exception is swallowed and leaves aPuzzId at -1, so the failure branch runs.
        try{
            aPuzzId = puzzleStore.downloadPuzzle(aTitle,UrlDownloader.appContext);
        }
        catch (Exception ex){
        }

        try{

            if (aPuzzId != -1){
                DebugLog.log("tst", "got success");

                try {
                    uiHandler.post(new PuzzleDownloadedRunnable(editable));
                } catch (Exception ex) {
                   ex.printStackTrace();
                }

            }else{
                if (debugLogging) {
                    DebugLog.log("tst", "got failure");
                }

                isHistoryNavigating = true;

                try {
                    UrlDownloader.uiHandler.post(new UrlLoadTask(editable, aTitle));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }
        catch(Exception ex){

            // UrlReloadTask is posted only when something in the branches above throws outside
            // their inner try blocks.
            UrlDownloader.uiHandler.post(new UrlReloadTask(editable, aTitle));


        }

        return true;
    }

    /**
     * Measures the display, sets tabletLayout and wideLayout, and raises displayDensity where
     * needed. It then stacks the toolbar, a row with the "Url" label and the address field, the
     * help text, and the recent-URL list. It creates urlLabel, urlField, helpText, listContainer
     * and mainView, so any code that touches them must run after it.
     */
    private ViewGroup buildLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        configuration = getResources().getConfiguration();

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;


        mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.addView(toolbar);


        // displayDensity scales every density-based size below (label square, help-text padding),
        // so the 1.5 floor must be applied before those sizes are computed.
        displayDensity = metrics.density;

        // A screen over 320 px across (width in portrait, height in landscape) gets tabletLayout and
        // a density of at least 1.5. For example, 1.0 becomes 1.5, so the 50-unit label is 75 px.
        boolean portraitMatch = ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 320));
        boolean landscapeMatch = ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenHeight > 320));


        if (portraitMatch) {
            tabletLayout = true;
            if (this.displayDensity < 1.5D) {
                this.displayDensity = 1.5F;
            }
        } else if (landscapeMatch) {
            tabletLayout = true;
            if (this.displayDensity < 1.5D) {
                this.displayDensity = 1.5F;
            }
        }

        // The wide threshold compares screenWidth in both orientations: at least 800 px in
        // portrait or 1280 px in landscape. It also sets tabletLayout and the 1.5 floor. Example:
        // a 1280x800 landscape screen qualifies; a 1200x720 one doesn't.
        portraitMatch = ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth >= 800));
        landscapeMatch = ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth >= 1280));
        if (portraitMatch) {
            this.wideLayout = true;
            tabletLayout = true;
            if (this.displayDensity < 1.5D) {
                this.displayDensity = 1.5F;
            }

        } else if (landscapeMatch) {
            this.wideLayout = true;
            tabletLayout = true;
            if (this.displayDensity < 1.5D) {
                this.displayDensity = 1.5F;
            }
        }

        mainView = new UrlDownloadView(this);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayDensity * 40));


        LinearLayout.LayoutParams pL7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listContainer = createListView(this);

        TextView temp4 = new TextView(appContext);
        urlLabel = temp4;

        temp4.setText(" Url");

        // The "nightMode" preference switches the label, field and help text to white and lightens
        // the field's hint color.
        if (prefs.getBoolean("nightMode", false)){
            ((TextView)urlLabel).setTextColor(Color.WHITE);
        }
        else {
            ((TextView)urlLabel).setTextColor(Color.BLACK);
        }

        urlField = new AutoCompleteTextView(appContext);

        if (prefs.getBoolean("nightMode", false)){
            urlField.setTextColor(Color.WHITE);
            urlField.setHintTextColor(Color.rgb(220,220,220));
        }
        else {
            urlField.setTextColor(Color.BLACK);
            urlField.setHintTextColor(Color.rgb(120,120,120));
        }
        urlField.setPadding(15, 2, 15, 2);


        // Keeps the address on a single visual line.
        urlField.setTransformationMethod(SingleLineTransformationMethod.getInstance());


        helpText= new TextView(appContext);


        helpText.setPadding((int)(displayDensity * 10),(int)(displayDensity * 10),(int)(displayDensity * 10),(int)(displayDensity * 10));
        if (prefs.getBoolean("nightMode", false)){
            ((TextView) helpText).setTextColor(Color.WHITE);
        }
        else {
            ((TextView) helpText).setTextColor(Color.BLACK);
        }

        ((TextView) helpText).setText("If you have a collection AcrossLite files (.puz) you can place them online and download them directly into Crosswords.  Simply enter their location into the URL field at the top of the screen or select one of the links below, then press download.");


        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (50 * displayDensity), (int) (50 * displayDensity));
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;



        ViewGroup lay = new LinearLayout(appContext);

        urlLabel.setPadding(3, 10, 5, 10);

        lay.addView(urlLabel, layoutParams1);


        // The field takes the rest of the row: screenWidth minus the label square. Example: 1080
        // px wide at density 3 leaves 1080 - 150 = 930 px.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWidth-(int)(50 * displayDensity), ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams2.gravity = Gravity.RIGHT;

        lay.addView(urlField, layoutParams2);

        LinearLayout.LayoutParams layoutInput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayout.addView(lay, layoutInput);
        mainLayout.addView(helpText);
        // pL7 is MATCH_PARENT in both directions, so the list fills the space left below the help
        // text.
        mainLayout.addView(listContainer, pL7);

        urlField.setSelected(true);

        this.mainView.setSoundEffectsEnabled(true);

        return mainLayout;
    }

    /**
     * super is never called, so views don't receive keys through the normal dispatch path. This
     * method forwards them itself to the URL field and, in browser mode, to browserView. It
     * returns false unless a Back key-up loads an earlier page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        refreshUrlText();
        mainView.invalidate();

        DebugLog.log("zl","keyCode " + keyCode);


        int action = keyEvent.getAction();
         if (action == KeyEvent.ACTION_DOWN) {
             if (isHistoryNavigating){
                 browserView.onKeyDown(keyCode, keyEvent);
             }

            if ((focusArea == 0)) {
                // Enter is held back on key-down; its key-up starts RestartDownloadTask below
                // instead of reaching the field.
                if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    urlField.onKeyDown(keyCode, keyEvent);
                }
            }

        } else if (action == KeyEvent.ACTION_UP) {

            // In browser mode, Back walks the page history. Otherwise it starts StartDownloadTask,
            // toggles the keyboard and finishes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK)   {

                if (isHistoryNavigating){



                    // Example: history [A, B, C, C] at index 3. The first loop moves currentIndex
                    // to 2, and the second loop finds B at index 1 and loads the entry before it,
                    // A. If the first differing entry is at index 0, that entry itself is loaded.
                    WebBackForwardList  mWebBackForwardList = browserView.copyBackForwardList();

                    String currentPageUrl = "";
                    int currentIndex = 0;

                    try {
                        currentPageUrl = mWebBackForwardList.getCurrentItem().getUrl();

                    }catch (Exception e){

                    }
                    currentIndex = mWebBackForwardList.getCurrentIndex();

                    // Find the earliest history entry showing the current page
                    for (int j = mWebBackForwardList.getCurrentIndex() - 1; j >= 0; j--)
                    {
                        if (currentPageUrl.equals(mWebBackForwardList.getItemAtIndex(j).getUrl()))
                        {
                            currentIndex = j;
                        }
                    }

                    // Go back past the entries that repeat the current page
                    for (int j = currentIndex - 1; j >= 0; j--)
                    {
                        if (!currentPageUrl.equals(mWebBackForwardList.getItemAtIndex(j).getUrl()))
                        {

                            if ((j-1) > -1){
                                browserView.loadUrl(mWebBackForwardList.getItemAtIndex(j-1).getUrl());
                            }
                            else{
                                browserView.loadUrl(mWebBackForwardList.getItemAtIndex(j).getUrl());
                            }

                            // Returning here skips the URL-field forwarding below.
                            return true;
                        }
                    }

                    // With no earlier page under a different address, browser mode ends and the
                    // URL screen goes back up. This path doesn't return, so the Back key-up also
                    // reaches urlField below.
                    isHistoryNavigating = false;

                    ((Activity)appContext).setContentView(rootView);

                }
                else{

                    if (debugLogging) {
                        DebugLog.log("zl","else " + keyCode);
                    }

                    try {


                        // The task thread keeps running after finish() below ends the activity.
                        Thread thread = new Thread(new StartDownloadTask(this));
                        thread.start();

                    } catch(Exception ex) {
                        ex.printStackTrace();

                        this.showErrorDialog("Not Connected to the Internet", "Please try again when a connection is available.");

                    }


                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    this.finish();

                }

            }
            else {

                // Other keys reach the browser only in browser mode, and they also go to the URL
                // field below.
                if (isHistoryNavigating){
                    browserView.onKeyUp(keyCode, keyEvent);
                }
            }
            if ((focusArea == 0)) {
                if (debugLogging) {
                    DebugLog.log("zl","pL0view " + keyCode);
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    try{

                        // toggleSoftInput flips the keyboard between shown and hidden rather than
                        // only showing it.
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        Thread thread = new Thread(new RestartDownloadTask(this));
                        thread.start();

                    } catch(Exception ex) {
                        this.showErrorDialog("Not Connected to the Internet", "Please try again when a connection is available.");

                    }
                }else{
                    urlField.onKeyUp(keyCode, keyEvent);
                }
            }
            refreshUrlText();
            mainView.invalidate();

        }
        refreshUrlText();
        mainView.invalidate();
        return false;
    }
    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        // super is not called, so trackball events never reach the views.
        if (!initialized) {
            motionEvent.getAction();
        }

        return false;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 0 is the Download item from onCreateOptionsMenu. It returns false even after
        // handling that item, and true only for Up navigation.
        int id = item.getItemId();

        switch (id) {
            case 0:
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                String aUrl = urlField.getText().toString();

                // More than five characters are needed to start UrlDownloadTask; "a.com" (five
                // characters) only sets resetRequested.
                if (aUrl.length() > 5) {

                    try {
                        Thread thread = new Thread(new UrlDownloadTask(this));
                        thread.start();

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        this.showErrorDialog("Not Connected to the Internet", "Please try again when a connection is available.");

                    }
                } else {
                    resetRequested = true;
                }
                return false;

            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        return false;
    }
    /**
     * Runs on every return to the screen. It reapplies the "orientationLock" preference (0 or
     * unknown values mean sensor, 1 portrait, 2 landscape), clears the reset and browser-mode
     * flags, purges puzzles marked deleted, and reloads the recent-URL list.
     */
    @Override
    public void onResume() {
        super.onResume();

        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        int orientationLock = prefs.getInt("orientationLock", 0);
        switch(orientationLock){
            case (0):
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case (1):
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case (2):
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }

        resetRequested = false;

        isHistoryNavigating = false;

        inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        checkDeletedPuzzles();
        refreshRecentUrls();
    }
    /**
     * Returns the cookie value the shared CookieManager holds for url, or null when it has none.
     */
    public String getCookieFor(String url) {
        String result = null;
        final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        if (cookieManager == null) {
            return null;
        }
        else {
            result = cookieManager.getCookie(url);
            if (result == null) {
                return null;
            }
            else{
                return result;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Download item with id 0, the id that onOptionsItemSelected handles. If MenuItem
        // doesn't declare setShowAsAction, getDeclaredMethod throws and the empty catch leaves the
        // item in the overflow menu.
        super.onCreateOptionsMenu(menu);

            MenuItem settingsMenu = menu.add(Menu.NONE, 0, Menu.NONE,
                    "Download");

            try {
                // Show the item in the action bar where the platform supports it
                MenuItem.class.getDeclaredMethod("setShowAsAction", int.class);
                settingsMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                                        MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            } catch (Exception e) {
            }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 13 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }
}
