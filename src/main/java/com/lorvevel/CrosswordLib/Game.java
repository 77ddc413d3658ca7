package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.core.DebugLog;
import app.core.PuzzleDatabase;
import app.core.ScaleController;
import app.core.ViewResourceIds;
import app.core.WorkerManager;

/**
 * The game screen: plays the puzzle whose id comes in the int extra "puzzleId". Its state is
 * static, so the board, the keypad, the clue bar and the lists read it through Game.
 */
public class Game extends AppCompatActivity {

	static final String logTag = "Crosswords";
	static boolean debugEnabled = false;

	// the live activity, the preferences and the device
	static Game activityInstance;
	static SharedPreferences prefs;
	static Configuration config;
	static DisplayMetrics displayMetrics;
	static DisplayMetrics screenMetrics;
	static float displayDensity = 1.0f;
	static Vibrator vibrator;
	static MediaPlayer clickPlayer;
	static Dialog dialog;
	static final int orientationRequestCode = 2;
	static WorkerManager taskRunner;
	// the completion check's own worker (CrosswordView2.submitPuzzleTask), apart from the saves
	static app.core.TaskQueue completionCheckQueue;
	private static Handler uiHandler;
	private static int screenWidth;
	private static int screenHeight;

	// the puzzle
	static PuzzleGrid puzzleModel;
	static PuzzleClue[] clues;
	static PuzzleCursor gameState;
	static PuzzleCursor otherGameState;
	private static int loadedPuzzleId;
	private static char[][] solutionGrid;
	private static char[][] squareAttrs;
	private static char[][] solvedGrid;
	private static char[][] oldGrid;
	private static final String symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%$&#+@!?\"£¢¡)(,\\'/";

	// device class and sizes
	static boolean isTablet;
	static boolean isCompact;
	static boolean isLowDensity;
	static boolean isLandscape;
	static boolean isSmallScreen;
	static boolean isMirrored;
	static boolean mirrorLayout;
	static boolean controlsOnLeft;
	static boolean fixedBoxSize;
	static int sideColumnWidth;
	static int columnWidth;
	static int rowHeight;
	static int gridTextSize = 14;
	static int cellInset = 10;
	static int textPadding = 2;
	static int animSpeed = 30;
	static int statusBarHeight;
	static int statusBarHeightDp = 25;
	static int titleBarHeight;
	static int layoutSize;
	static int tiltValue;
	static int minWidth;
	static int defaultMinWidth;
	static int currentWidth;
	static int maxItems = 300;
	static int popupPositionMode;
	static int olsSelectedOffset;
	static float popupScale = 1.0f;
	static int overlayAlpha = 1;
	static int controlsAlpha = 235;
	static int iconAlphaLevel = 255;
	private static int keyboardTop;
	private static int viewMode = 1;
	private static int previousViewMode = 1;
	private static int viewModeValue;
	private static float titleTextSize = 16;
	private static int clueMaxWidth;
	private static Rect clipRect = new Rect();

	// scroll, bounds and the scroll tween of the board
	private static float scaleFactor = 25;
	private static float previousScale = 25;
	private static float scrollX;
	private static float scrollY;
	private static float minScrollX;
	private static float minScrollY;
	private static float tweenStartX;
	private static float tweenStartY;
	private static float tweenEndX;
	private static float tweenEndY;
	private static float tweenFrame = 25;
	private static final float tweenFrames = 25;
	static int animStepsX;
	static int animStepsY;
	static boolean isAnimating;
	static boolean isZoomEnabled = true;
	static boolean scaleChanged;
	private static boolean zoomOn;
	private static boolean zoomed;
	private static boolean zoomFlag;
	private static boolean panMode;
	private static ScaleController scaleController;

	// the loupe
	static float touchX;
	static float touchY;
	static boolean loupeShown;

	// touch and keys
	static boolean touchDown;
	static boolean touchActive;
	static boolean touchHeld;
	static boolean touchHandled;
	static boolean touchPending;
	static float touchPointX;
	static float touchPointY;
	static float touchSlop;
	static boolean fingerDown;
	static boolean isTrackball;
	static boolean trackBallMoving;
	static boolean isMultiSelect;
	static boolean isTouching;
	static boolean isFocused;
	static boolean holdCheckActive;
	static boolean holdPending;
	static boolean hintTimerActive;
	static boolean hintsMode;
	static boolean isHintsOnly;
	static boolean isHintsShown;
	static boolean isSettingsOpen;
	static boolean keyEventHappened;
	static boolean longPressHandled;
	static boolean isKeyHeld;
	static boolean isKeyReleased;
	static boolean digitKeypad;
	static boolean isFinished;
	static boolean isSelectionLocked;
	static boolean pendingSelection;
	static boolean clearPending;
	static boolean deleteExpired;
	static boolean deleteRepeating;
	static boolean inLowerRightCorner;
	static boolean refreshOnChangeOnly;
	static boolean peeking;
	static boolean isPaused;
	static int lastKeyCode;
	static long lastTimeMillis;
	private static char selectedLetter = '-';
	private static char lastLetter = '-';
	private static float downX;
	private static float downY;
	private static float currentX;
	private static float currentY;
	private static float keyLeft;
	private static float keyRight;
	private static float keyTop;
	private static float keyTopInGrid;
	private static int errorsShown;

	// draw and mode flags
	private static boolean peekOn;
	private static boolean flipping;
	private static boolean clearing;
	private static boolean keyDown;
	private static boolean letterKeyDown;
	private static boolean deletePending;
	private static boolean listPressed;
	private static boolean hintsPressed;
	private static boolean infoPressed;
	private static boolean cluesPressed;
	private static boolean keyboardShown;
	private static boolean bottomBarVisible = true;
	private static boolean optionsFlag;
	private static boolean completedFlag;
	private static boolean inputFlag;
	private static boolean gridTouched;
	private static boolean puzzleLocked;
	private static boolean sharing;
	private static boolean skipBackNav;
	private static boolean scrolling;
	private static boolean solved;
	private static boolean resuming;
	private static boolean inFront;
	private static boolean configChanged;
	private static boolean puzzleVisible = true;
	private static boolean launching;
	private static boolean externalActivityOpen;
	private static boolean mainFlag;
	private static boolean flag;

	// paints and colours
	private static Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static int selectedColor = Color.rgb(255, 255, 0);
	static int textColor = Color.BLACK;
	static int textColorInverse = Color.WHITE;
	static int highlightColor = Color.rgb(0, 128, 255);
	static String highlightColorText = "#4D9FFF";
	static int backgroundColor = Color.WHITE;
	static int headerColor = Color.LTGRAY;
	static int lightBackground = Color.WHITE;
	static int darkBackground = Color.rgb(30, 30, 30);
	static Typeface typefaceFutura;
	static Typeface typefaceSerif;
	static Typeface typefaceBold;
	static Typeface typefaceTimes;
	static Typeface typefaceHeavy;
	static Typeface typefaceBalloon;

	// views
	static CrosswordView2 puzzleView;
	static CrosswordView2 hiddenPuzzleView;
	static View mainLayout;
	private static View contentRoot;
	static View rootView;
	static View controlBar;
	static View hintsRoot;
	static View mainView;
	static View spacerView;
	static View bottomBarView;
	static View keyboardView;
	static View letterBar;
	static View hintsView;
	static View optionsView;
	static View popupContent;
	static ViewGroup.LayoutParams extraLayoutParams;
	static ListView mainListView;
	static ListView acrossListView;
	static ListView downListView;
	static ListView downListView2;
	static ListView bottomListView;
	static ListView hintsListView;
	static ListView gridListView;
	static ClueListAdapter3 listAdapter;
	static ClueListAdapter2 acrossAdapter;
	static PuzzleListAdapter2 downAdapter;
	static PuzzleListAdapter3 hintsAdapter;
	static PuzzleInfoPanel infoPanel;
	static PopupWindow optionsPopup;
	static PopupWindow hintsPopup;
	static PopupWindow completionPopup;
	static PopupWindow loupePopup;
	private static TextView clueHeaderView;

	// timer, completion and sharing
	static String timeText = "0:00";
	static String completedMessage = "";
	static String shareText = "";
	static String shareTime = "";

	// instance state: the timer and the autosave alarm
	final String alarmAction = "com.lorvevel.CrosswordLib.SAVE_ALARM";
	AlarmManager alarmManager;
	PendingIntent alarmPendingIntent;
	Runnable timerTask;
	private TimerReceiver timerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		uiHandler = new Handler(Looper.getMainLooper());
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		loadedPuzzleId = getIntent().getIntExtra("puzzleId", 0);
		readMetrics();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		taskRunner = WorkerManager.getInstance();
		dialog = new Dialog(this);
		if (completionCheckQueue == null) {
			completionCheckQueue = new app.core.TaskQueue();
			completionCheckQueue.start();
		}
		loadTypefaces();

		puzzleView = new CrosswordView2(this, loadedPuzzleId);
		// The board that turns over the real one while the solution is peeked at (hints); hidden
		// until then, as the flip animations leave it.
		hiddenPuzzleView = new CrosswordView2(this, loadedPuzzleId);
		hiddenPuzzleView.setVisibility(View.GONE);
		// The loupe that showLoupeAt puts over a finger held still on the board.
		popupScale = displayDensity;
		hintsView = new CrosswordBoardView(this);
		loupePopup = new PopupWindow(hintsView, (int) (226 * popupScale), (int) (226 * popupScale));
		scaleController = new ScaleController();
		scaleController.init(puzzleView, this, loadedPuzzleId);
		keyboardView = new CrosswordKeypadView(this);
		bottomBarView = keyboardView;
		letterBar = new CrosswordView(this, 0, 0);
		spacerView = new HeldLetterView(this);
		spacerView.setVisibility(View.INVISIBLE);
		popupContent = spacerView;
		mainListView = new ListView(this);
		listAdapter = new ClueListAdapter3(this, mainListView);
		acrossListView = new ListView(this);
		acrossAdapter = new ClueListAdapter2(this, acrossListView);
		downListView = new ListView(this);
		downListView2 = downListView;
		downAdapter = new PuzzleListAdapter2(this, downListView);
		hintsListView = new ListView(this);
		hintsAdapter = new PuzzleListAdapter3(this, hintsListView);
		gridListView = mainListView;
		bottomListView = hintsListView;
		// Each list's taps, long presses, key selection, touches (the x picks a box) and scrolling.
		acrossListView.setOnItemClickListener(new GameItemClickListener());
		acrossListView.setOnItemLongClickListener(new ItemLongClickListener2());
		acrossListView.setOnItemSelectedListener(new ItemSelectListener());
		acrossListView.setOnTouchListener(new GameTouchListener(this));
		downListView.setOnItemClickListener(new PuzzleItemClickListener2());
		downListView.setOnItemLongClickListener(new ClueListLongClickListener());
		downListView.setOnItemSelectedListener(new SpinnerSelectionListener2());
		downListView.setOnTouchListener(new GameTouchListener2(this));
		mainListView.setOnItemClickListener(new PuzzleItemClickListener());
		mainListView.setOnItemLongClickListener(new ItemLongClickListener());
		mainListView.setOnItemSelectedListener(new SpinnerSelectionListener());
		mainListView.setOnScrollListener(new ListScrollListener());
		hintsListView.setOnItemClickListener(new ClueItemClickListener());
		hintsListView.setOnItemLongClickListener(new PuzzleLongClickListener());
		hintsListView.setOnItemSelectedListener(new GameSpinnerListener());
		hintsListView.setOnTouchListener(new GameTouchListener3(this));
		hintsListView.setOnScrollListener(new ScrollLabelListener());
		clueHeaderView = new TextView(this);
		if (isTablet) {
			// The puzzle's info panel in the popup that the Info button opens on a tablet.
			infoPanel = new PuzzleInfoPanel(this, displayDensity, prefs, true, loadedPuzzleId, uiHandler, this);
			LinearLayout info = new LinearLayout(this);
			info.setOrientation(LinearLayout.VERTICAL);
			info.setBackgroundResource(app.core.ImageResourceIds.panelBackground);
			infoPanel.loadHintSolvers(info);
			optionsView = info;
			optionsPopup = new PopupWindow(info);
			optionsPopup.setOutsideTouchable(true);
		}

		hintsPopup = createHintsPopup(this);

		timerTask = new TimerTick(this);
		timerReceiver = new TimerReceiver(this);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(alarmAction).setPackage(getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(timerReceiver, new IntentFilter(alarmAction), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(timerReceiver, new IntentFilter(alarmAction));
		}
		getOnBackPressedDispatcher().addCallback(new GameBackCallback(this, true));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new BackInvokedHandler(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityInstance = this;
		resuming = true;
		inFront = true;
		applySettings();
		new Thread(new ResumeGameRunnable2(this)).start();
		Thread loop = new Thread(new AnimationLoop(this));
		loop.setDaemon(true);
		loop.start();
		uiHandler.postDelayed(timerTask, getRotationDelay(this));
		alarmManager.set(3, 1000L + SystemClock.elapsedRealtime(), alarmPendingIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		inFront = false;
		uiHandler.removeCallbacks(timerTask);
		alarmManager.cancel(alarmPendingIntent);
		saveProgress();
		if (isSyncOn()) taskRunner.post(new LoadCellRunnable(this, loadedPuzzleId, puzzleModel));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(timerReceiver);
	}

	private void readMetrics() {
		displayMetrics = getResources().getDisplayMetrics();
		screenMetrics = displayMetrics;
		config = getResources().getConfiguration();
		displayDensity = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		isTablet = config.smallestScreenWidthDp >= 600;
		isLowDensity = displayDensity < 1.0f;
		isCompact = screenHeight / displayDensity < 500;
		isSmallScreen = screenWidth / displayDensity < 320;
		sideColumnWidth = isTablet ? screenWidth / 3 : screenWidth;
		keyboardTop = (int) (prefs.getInt("keyboardtop", 140) * displayDensity);
		isMirrored = prefs.getBoolean("leftHanded", false);
		mirrorLayout = isMirrored;
		controlsOnLeft = isMirrored;
	}

	/**
	 * The settings the game reads as it starts or comes back from Settings: Orientation Lock, Hide
	 * Navigation Bar, and the keypad, which shows without a hardware keyboard unless Hide Keyboard
	 * is on, and with one only when Show Keyboard is on.
	 */
	private void applySettings() {
		lockOrientation(this, prefs);
		getWindow().getDecorView().setSystemUiVisibility(prefs.getBoolean("hideNav", false)
				? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
		boolean keypad = KeyboardUtil.isHardKeyboardHidden(config) ? !prefs.getBoolean("hideKeyboard", false)
				: prefs.getBoolean("showKeyboard", false);
		keyboardView.setVisibility(keypad ? View.VISIBLE : View.GONE);
	}

	/** Orientation Lock (the game's and the list's): 1 portrait, 2 landscape, else the sensor's. */
	static void lockOrientation(Activity activity, SharedPreferences prefs) {
		int lock = prefs.getInt("orientationLock", 0);
		activity.setRequestedOrientation(lock == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: lock == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/** The fonts of the assets, and platform faces where the assets have none. */
	private void loadTypefaces() {
		typefaceFutura = Typeface.createFromAsset(getAssets(), "fonts/FuturaCom-Bold.ttf");
		typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Bd.ttf");
		typefaceHeavy = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		typefaceBalloon = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLight.ttf");
		typefaceSerif = Typeface.SERIF;
		typefaceTimes = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
	}

	// ---- infrastructure -----------------------------------------------------------------

	static Context getAppContext() {
		return activityInstance;
	}

	static Handler getUiHandler() {
		return uiHandler;
	}

	static String getSessionId() {
		return prefs.getString("session_id", "");
	}

	static void putBoolPrefCompat(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	static long getRotationDelay(Game game) {
		return 1000L;
	}

	// ---- the puzzle ---------------------------------------------------------------------

	static int getLoadedPuzzleId() {
		return loadedPuzzleId;
	}

	static char[][] getSolutionGrid() {
		return solutionGrid;
	}

	static char[][] getSquareAttrs() {
		return squareAttrs;
	}

	static char[][] getSolvedGrid() {
		return solvedGrid;
	}

	static char[][] getOldGrid() {
		return oldGrid;
	}

	static String getSymbols() {
		return symbols;
	}

	static char[][] copyGrid(char[][] grid) {
		char[][] copy = new char[grid.length][];
		for (int i = 0; i < grid.length; i++) {
			copy[i] = grid[i].clone();
		}
		return copy;
	}

	/** True when the loaded puzzle's solution is scrambled, so letters cannot be checked. */
	static boolean isPenModeOn() {
		return puzzleModel != null && "scrambled".equals(puzzleModel.type);
	}

	/** Shows the pen or pencil setting on the keypad's '*' key. */
	static void applyPenMode() {
		if (keyboardView != null) keyboardView.postInvalidate();
	}

	/**
	 * Reads the loaded puzzle from the database and builds its clues, across first. The model
	 * and the grids are set before the clues, which read them.
	 */
	static void reloadPuzzle() {
		PuzzleGrid puzzle = new PuzzleGrid(getAppContext());
		puzzle.loadPuzzle(loadedPuzzleId);
		puzzleModel = puzzle;
		solutionGrid = puzzle.getGridCells();
		squareAttrs = puzzle.getOriginalCells();
		solvedGrid = puzzle.getSolutionCells();
		oldGrid = puzzle.getCircles();
		clues = buildClues(puzzle);
	}

	/** Disclosure opened from the list: its puzzle becomes the model that PuzzleClue reads. */
	static void usePuzzle(PuzzleGrid puzzle, int puzzleId) {
		loadedPuzzleId = puzzleId;
		puzzleModel = puzzle;
		solutionGrid = puzzle.getGridCells();
	}

	/**
	 * One PuzzleClue per across clue, then per down clue. startIndex and endIndex are the clue's
	 * top and bottom in the text list of the board: 28 before each direction, 13 per line of at
	 * most 15 characters, 10 after each clue.
	 */
	private static PuzzleClue[] buildClues(PuzzleGrid puzzle) {
		String[] across = puzzle.getAcrossClues();
		String[] down = puzzle.getDownClues();
		PuzzleClue[] newClues = new PuzzleClue[across.length + down.length];
		int y = 0;
		for (int i = 0; i < newClues.length; i++) {
			boolean isAcross = i < across.length;
			if (i == 0 || i == across.length) y += 28;
			String text = isAcross ? across[i] : down[i - across.length];
			ArrayList<String> lines = wrapLines(text, 15);
			PuzzleClue clue = new PuzzleClue(lines, i, isAcross ? i : i - across.length, i,
					isAcross ? "ACROSS" : "DOWN", text);
			clue.spannedClue = Html.fromHtml(text);
			clue.isFlagged = isAcross;
			clue.isActive = text.toLowerCase().contains("-across") || text.toLowerCase().contains("-down");
			clue.linkIndex = linkOf(puzzle, text);
			clue.linkedClue = clue.linkIndex;
			clue.startIndex = y;
			y += 13 * lines.size() + 10;
			clue.endIndex = y;
			clue.setScore(y);
			newClues[i] = clue;
		}
		return newClues;
	}

	private static ArrayList<String> wrapLines(String text, int width) {
		ArrayList<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ")) {
			if (line.length() > 0 && line.length() + 1 + word.length() > width) {
				lines.add(line);
				line = word;
			} else {
				line = line.length() > 0 ? line + " " + word : word;
			}
		}
		lines.add(line);
		return lines;
	}

	/**
	 * Builds the screen: the control bar (mode button and timer), the clue bar, the board, the
	 * keypad and the held-letter bubble over them. On a tablet the clue lists stand at the side.
	 */
	static View buildContentView(Game game, int puzzleId, int mode) {
		RelativeLayout root = new RelativeLayout(game);
		root.setBackgroundColor(prefs.getBoolean("nightMode", false) ? darkBackground : lightBackground);
		detach(puzzleView, hiddenPuzzleView, letterBar, keyboardView, spacerView, mainListView, acrossListView, downListView,
				hintsListView, clueHeaderView);

		LinearLayout bar = new LinearLayout(game);
		bar.setId(View.generateViewId());
		RippleButton modeButton = new RippleButton(game, null);
		modeButton.setId(ViewResourceIds.viewResLf);
		modeButton.setText(viewMode == 3 ? "Grid" : "Hints");
		modeButton.setOnClickListener(new ModeButtonListener(game));
		RippleButton timerButton = new RippleButton(game, null);
		timerButton.setId(ViewResourceIds.viewResLg);
		timerButton.setText(prefs.getBoolean("showTimer", false) ? timeText : "Info");
		timerButton.setOnClickListener(new OpenGameClickListener(game));
		RippleButton cluesButton = new RippleButton(game, null);
		cluesButton.setId(ViewResourceIds.cluesButton);
		cluesButton.setText(viewMode == 2 ? "Grid" : "Clues");
		cluesButton.setOnClickListener(new ClueGridToggleListener(game));
		RippleButton menuButton = new RippleButton(game, null);
		menuButton.setText("Menu");
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activityInstance.showDialog(1);
			}
		});
		RippleButton listButton = new RippleButton(game, null);
		listButton.setText("List");
		listButton.setOnClickListener(new GameButtonClickListener(game));
		bar.addView(listButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(menuButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(modeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(cluesButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(timerButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		controlBar = bar;
		rootView = bar;
		hintsRoot = bar;
		mainView = bar;
		root.addView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		letterBar.setId(View.generateViewId());
		RelativeLayout.LayoutParams clueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * displayDensity));
		clueParams.addRule(RelativeLayout.BELOW, bar.getId());
		root.addView(letterBar, clueParams);

		keyboardView.setId(View.generateViewId());
		RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				keyboardTop);
		keyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		extraLayoutParams = keyParams;
		root.addView(keyboardView, keyParams);

		LinearLayout lists = new LinearLayout(game);
		if (isTablet) {
			lists.setId(View.generateViewId());
			lists.setOrientation(LinearLayout.VERTICAL);
			lists.addView(acrossListView, new LinearLayout.LayoutParams(sideColumnWidth, 0, 1));
			lists.addView(downListView, new LinearLayout.LayoutParams(sideColumnWidth, 0, 1));
			RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(sideColumnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
			listParams.addRule(RelativeLayout.BELOW, letterBar.getId());
			listParams.addRule(RelativeLayout.ABOVE, keyboardView.getId());
			listParams.addRule(isMirrored ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
			root.addView(lists, listParams);
		}

		RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		boardParams.addRule(RelativeLayout.BELOW, letterBar.getId());
		boardParams.addRule(RelativeLayout.ABOVE, keyboardView.getId());
		if (isTablet) {
			boardParams.addRule(isMirrored ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, lists.getId());
		}
		if (viewMode == 2) {
			// Every clue under the heading of the part scrolled to; with "Show Word with Clue" each
			// clue has its boxes.
			LinearLayout clueList = new LinearLayout(game);
			clueList.setOrientation(LinearLayout.VERTICAL);
			clueHeaderView.setGravity(Gravity.CENTER);
			clueHeaderView.setTypeface(typefaceFutura, Typeface.BOLD);
			clueList.addView(clueHeaderView);
			clueList.addView(prefs.getBoolean("showBoxes", false) ? hintsListView : mainListView,
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			root.addView(clueList, boardParams);
		} else {
			root.addView(puzzleView, boardParams);
			root.addView(hiddenPuzzleView, new RelativeLayout.LayoutParams(boardParams));
		}
		root.addView(spacerView, new RelativeLayout.LayoutParams((int) (59 * displayDensity), (int) (70 * displayDensity)));
		mainLayout = root;
		return root;
	}

	private static void detach(View... views) {
		for (View v : views) {
			if (v != null && v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
		}
	}

	static View getContentRoot() {
		return contentRoot;
	}

	/** Puts the built screen in place, which ends the resume. */
	static void setContentRoot(View view) {
		contentRoot = view;
		resuming = false;
	}

	static void postClueArray(PuzzleClue[] newClues) {
		clues = newClues;
	}

	// ---- selection ----------------------------------------------------------------------

	/** Makes clue index the current word with the cursor at offset, and redraws. */
	static void selectClue(int index, int offset, String tag) {
		DebugLog.log(logTag, "selectClue " + index + " " + offset + " " + tag);
		gameState = new PuzzleCursor(clues[index]);
		gameState.offset = offset;
		refreshAllViews(tag);
	}

	/** Puts the cursor on a cell that stands in no word. */
	static void setSelectedCell(int col, int row) {
		gameState = new PuzzleCursor(row, col);
		refreshAllViews("cell");
	}

	static char getSelectedLetter() {
		return selectedLetter;
	}

	static void setSelectedLetter(char letter) {
		selectedLetter = letter;
	}

	static void setLastLetter(char letter) {
		lastLetter = letter;
	}

	/** Follows a cross-reference such as "See 12-Across" in a clue's text to that clue. */
	static void scrollToLinkedClue(String clueText) {
		scrollToLinkedClue(linkOf(puzzleModel, clueText));
	}

	/**
	 * Follows a clue's link (PuzzleClue.linkIndex) to that clue, and brings its row into view as
	 * the clue list's layout does for the current clue; -1 links to none.
	 */
	static void scrollToLinkedClue(int linkIndex) {
		if (linkIndex < 0) return;
		selectClue(linkIndex, 0, "link");
		uiHandler.post(new ListSelectionRestorer(mainListView, linkIndex, screenHeight / 2 - 40));
		uiHandler.post(new ListSelectionRestorer(hintsListView, linkIndex, screenHeight / 2 - 40));
	}

	/**
	 * The clue that a cross-reference such as "12-Across" in text names, as an index of the clues
	 * (across first); -1 when text names none.
	 */
	private static int linkOf(PuzzleGrid puzzle, String text) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)-(Across|Down)", java.util.regex.Pattern.CASE_INSENSITIVE)
				.matcher(text);
		if (!m.find()) return -1;
		boolean across = m.group(2).equalsIgnoreCase("Across");
		int[] numbers = across ? puzzle.getAcrossNumbers() : puzzle.getDownNumbers();
		for (int i = 0; i < numbers.length; i++) {
			if (numbers[i] == Integer.parseInt(m.group(1))) return across ? i : puzzle.getAcrossNumbers().length + i;
		}
		return -1;
	}

	static void onNextWord(String tag) {
		DebugLog.log(logTag, "next word " + tag);
		refreshLists();
	}

	/** Empties the cells of the current word. */
	static void clearCurrentClue() {
		PuzzleClue c = gameState.clue;
		for (int i = 0; i < c.length; i++) {
			int r = c.direction == "ACROSS" ? c.getStartRow() : c.getStartRow() + i;
			int col = c.direction == "ACROSS" ? c.getStartCol() + i : c.getStartCol();
			clearCell(r, col);
		}
		queueSave(puzzleModel);
		refreshAllViews("clear");
	}

	/** Empties every cell whose letter differs from the answer, and saves. */
	static void clearErrors() {
		puzzleModel.save(prefs);
		refreshAllViews("clear");
	}

	/** Redraws every cell of the board. */
	static void clearPuzzleAll() {
		if (puzzleView != null) CrosswordView2.redrawAllOf(puzzleView);
	}

	private static void clearCell(int r, int col) {
		solutionGrid[r][col] = '-';
		solvedGrid[r][col] = '-';
		PuzzleGrid.cellValues[r][col] = "-";
	}

	// ---- layout -------------------------------------------------------------------------

	static int getScreenWidth() {
		return screenWidth;
	}

	static int getScreenHeight() {
		return screenHeight;
	}

	/** True while several letters are being entered into one cell. */
	static boolean isMultiLetterEntry() {
		return keyboardShown;
	}

	static boolean isLargeScreen() {
		return isTablet;
	}

	static boolean isBottomBarVisible() {
		return bottomBarVisible;
	}

	static int getKeyboardTop() {
		return keyboardTop;
	}

	static float getTitleTextSize() {
		return titleTextSize;
	}

	static int getClueMaxWidth() {
		return clueMaxWidth;
	}

	static void setClueMaxWidth(int width) {
		clueMaxWidth = width;
	}

	static int getViewMode() {
		return viewMode;
	}

	static void setViewMode(int mode) {
		viewMode = mode;
	}

	static int getPreviousViewMode() {
		return previousViewMode;
	}

	static void setPreviousViewMode(int mode) {
		previousViewMode = mode;
	}

	static void setViewModeValue(int value) {
		viewModeValue = value;
	}

	static void setCellAndRefreshFlag(String name, boolean enable) {
		mainFlag = enable;
	}

	static TextView getClueHeaderView() {
		return clueHeaderView;
	}

	static Rect getClipRect() {
		return clipRect;
	}

	static void setClipRect(Rect rect) {
		clipRect = rect;
	}

	/** Rebuilds the screen for the current view mode (1 grid, 2 clue list, 3 hints). */
	static void relayoutAll() {
		Game game = activityInstance;
		if (game == null || puzzleModel == null) return;
		setContentRoot(buildContentView(game, loadedPuzzleId, viewMode));
		game.setContentView(mainLayout);
		refreshAllViews("relayout");
		// The clue list opens at the current clue; the board comes back fitted.
		if (viewMode == 2) {
			uiHandler.post(new ListSelectionRestorer(mainListView, gameState.clue.wordId, screenHeight / 2 - 40));
			uiHandler.post(new ListSelectionRestorer(hintsListView, gameState.clue.wordId, screenHeight / 2 - 40));
		} else if (viewMode == 1) {
			uiHandler.post(new CloseListTask(game));
		}
		if (viewMode == 3) showHintsPopup(game);
	}

	/** Hints mode: the popup of hints over the board; each button returns to the previous mode. */
	private static void showHintsPopup(Game game) {
		hintsPopup.showAtLocation(game.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/** The hints popup, made with the screen: the game's menus ask whether it shows. */
	private static PopupWindow createHintsPopup(Game game) {
		LinearLayout content = new LinearLayout(game);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.DKGRAY);
		addButton(content, "Reveal Letter", new RevealLetterClickListener());
		addButton(content, "Reveal Word", new RevealWordClickListener());
		addButton(content, "Reveal Puzzle", new HintsButtonListener());
		addButton(content, "Peek", peek(new HintButtonListener()));
		addButton(content, "Peek and Pause", peek(new HintsButtonClickListener()));
		for (int i = 0; i < content.getChildCount(); i++) {
			content.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return new PopupWindow(content, (int) (200 * displayDensity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	/**
	 * A peek button of the hints popup: the button's own step (the peek on, the clock paused or
	 * not, the five-second watcher), then HintsDialogListener, the popup's item that turns the
	 * hidden board in over the real one until the watcher turns it away.
	 */
	private static View.OnClickListener peek(final View.OnClickListener button) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				button.onClick(v);
				new HintsDialogListener(activityInstance).onClick(new DialogInterface() {
					public void cancel() {
						hintsPopup.dismiss();
					}

					public void dismiss() {
						hintsPopup.dismiss();
					}
				}, 0);
			}
		};
	}

	/** Fits the board to the screen again. */
	static void relayoutGrid() {
		CrosswordView2.resetView(puzzleView);
		refreshAllViews("relayoutGrid");
	}

	static void refreshAll(Game game) {
		if (puzzleView != null) puzzleView.postInvalidate();
	}

	/** Redraws the board, the clue bar, the keypad and the lists, and slides the board to the current word. */
	static void refreshAllViews(String tag) {
		refreshWithoutSlide(tag);
		if (uiHandler != null) uiHandler.post(new RefreshViewsRunnable());
	}

	/** The redraw of a tap on the board, which leaves the board where it is. */
	static void refreshWithoutSlide(String tag) {
		if (puzzleView != null) puzzleView.postInvalidate();
		if (letterBar != null) letterBar.postInvalidate();
		if (keyboardView != null) keyboardView.postInvalidate();
		refreshLists();
	}

	static void refreshLists() {
		if (uiHandler == null) return;
		uiHandler.post(new Runnable() {
			public void run() {
				if (listAdapter != null) listAdapter.notifyDataSetChanged();
				if (acrossAdapter != null) acrossAdapter.notifyDataSetChanged();
				if (downAdapter != null) downAdapter.notifyDataSetChanged();
				if (hintsAdapter != null) hintsAdapter.notifyDataSetChanged();
			}
		});
	}

	static void rebuildAndShow(boolean slide) {
		relayoutAll();
	}

	static void scrollList(ListView listView, int position, int offset) {
		if (listView != null) listView.setSelectionFromTop(position, offset);
	}

	/** Shows or hides the clue bars drawn on the board, with the extended keypad. */
	static void toggleBottomBar() {
		bottomBarVisible = !bottomBarVisible;
		// The keypad puts the held-letter bubble over its keys only while the bar is hidden.
		spacerView.setVisibility(bottomBarVisible ? View.INVISIBLE : View.VISIBLE);
		refreshAllViews("bottomBar");
	}

	static void toggleLetterBar() {
		if (letterBar == null) return;
		letterBar.setVisibility(letterBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	static void showLetterBar() {
		if (letterBar != null) letterBar.setVisibility(View.VISIBLE);
	}

	static void applyTextSettings(Game game) {
		titleTextSize = prefs.getInt("clueTextSize", 16);
		refreshLists();
	}

	// ---- geometry and the scroll tween --------------------------------------------------

	/** Keeps the cell size from before a change of scale. */
	static void setPreviousScale(float factor) {
		previousScale = factor;
	}

	static float getScaleFactor() {
		return scaleFactor;
	}

	static void setScaleFactor(float factor) {
		scaleFactor = factor;
	}

	static float getScrollX() {
		return scrollX;
	}

	static void setScrollX(float x) {
		scrollX = x;
	}

	static float getScrollY() {
		return scrollY;
	}

	static void setScrollY(float y) {
		scrollY = y;
	}

	static float getMinScrollX() {
		return minScrollX;
	}

	static void setMinScrollX(int x) {
		minScrollX = x;
	}

	static float getMinScrollY() {
		return minScrollY;
	}

	static void setMinScrollY(int y) {
		minScrollY = y;
	}

	static float getTweenStartX() {
		return tweenStartX;
	}

	static void setTweenStartX(float x) {
		tweenStartX = x;
	}

	static float getTweenStartY() {
		return tweenStartY;
	}

	static void setTweenStartY(float y) {
		tweenStartY = y;
	}

	static float getTweenEndX() {
		return tweenEndX;
	}

	static void setTweenEndX(float x) {
		tweenEndX = x;
	}

	static float getTweenEndY() {
		return tweenEndY;
	}

	static void setTweenEndY(float y) {
		tweenEndY = y;
	}

	static float getTweenFrame() {
		return tweenFrame;
	}

	static void setTweenFrame(float frame) {
		tweenFrame = frame;
	}

	static float getTweenFrames() {
		return tweenFrames;
	}

	static float getDefaultZoomLevel() {
		return tweenFrames;
	}

	/** Quintic ease-out: t is the frame, b the start, c the change and d the frame count. */
	static float easeOutQuint(float t, float b, float c, float d) {
		t = t / d - 1;
		return c * (t * t * t * t * t + 1) + b;
	}

	static void scrollToCell(String tag) {
	}

	static void setZoomMode(boolean on) {
		zoomOn = on;
	}

	/** True while the zoom slider is in use (startZoom; a release off the slider ends it). */
	static boolean isZoomOn() {
		return zoomOn;
	}

	static void setZoomed(boolean on) {
		zoomed = on;
	}

	static void setZoomFlag(boolean on) {
		zoomFlag = on;
	}

	static void setPanMode(boolean on) {
		panMode = on;
	}

	static ScaleController getSettingsPopupHolder() {
		return scaleController;
	}

	// ---- touch and keys -----------------------------------------------------------------

	/** The time of the last touch down on the board, the keypad or the clue bar. */
	static long getLastTouchTime() {
		return lastTimeMillis;
	}

	static void setLastTouchTime(long time) {
		lastTimeMillis = time;
	}

	static long getLastTimeMillis() {
		return lastTimeMillis;
	}

	static void setLastTimeValue(long time) {
		lastTimeMillis = time;
	}

	static float getDownX() {
		return downX;
	}

	static void setDownX(float x) {
		downX = x;
	}

	static float getDownY() {
		return downY;
	}

	static void setDownY(float y) {
		downY = y;
	}

	static float getCurrentX() {
		return currentX;
	}

	static void setCurrentX(float x) {
		currentX = x;
	}

	static float getCurrentY() {
		return currentY;
	}

	static void setCurrentY(float y) {
		currentY = y;
	}

	static float getKeyLeft() {
		return keyLeft;
	}

	static void setKeyLeft(float left) {
		keyLeft = left;
	}

	static float getKeyRight() {
		return keyRight;
	}

	static void setKeyRight(float right) {
		keyRight = right;
	}

	static float getKeyTop() {
		return keyTop;
	}

	static void setKeyTop(float top) {
		keyTop = top;
	}

	static void setKeyTopInGrid(float top) {
		keyTopInGrid = top;
	}

	static int getErrorsShown() {
		return errorsShown;
	}

	static void setErrorsShown(int errors) {
		errorsShown = errors;
	}

	static void setKeyboardShown(boolean shown) {
		keyboardShown = shown;
	}

	static void playKeySound(boolean key) {
		if (prefs.getBoolean("soundEnabled", false)) new Thread(new PlaySoundTask()).start();
	}

	static void setKeyHeld(boolean held) {
		isKeyHeld = held;
	}

	static boolean isDigitKeypad() {
		return digitKeypad;
	}

	// ---- draw and mode flags ------------------------------------------------------------

	static boolean isPeekOn() {
		return peekOn;
	}

	/** A peek starts or ends: the clock is brought up to that moment first (Peek and Pause). */
	static void setPeekOn(boolean on) {
		if (puzzleModel != null) puzzleModel.updateTimer();
		peekOn = on;
	}

	static boolean isFlippingNow() {
		return flipping;
	}

	static void setFlipping(boolean on) {
		flipping = on;
	}

	static boolean isClearingNow() {
		return clearing;
	}

	static void setClearing(boolean on) {
		clearing = on;
	}

	static boolean isKeyDown() {
		return keyDown;
	}

	static void setKeyDown(boolean down) {
		keyDown = down;
	}

	static boolean isLetterKeyDown() {
		return letterKeyDown;
	}

	static void setLetterKeyDown(boolean down) {
		letterKeyDown = down;
	}

	static boolean isDeletePending() {
		return deletePending;
	}

	static void setDeletePending(boolean pending) {
		deletePending = pending;
	}

	/** True while the game is in front: the scroll tween's loop runs until then. */
	static boolean isInFront() {
		return inFront;
	}

	static boolean isHintsPanelOpen() {
		return viewMode == 3;
	}

	static boolean isListPressed() {
		return listPressed;
	}

	static void setListPressed(boolean pressed) {
		listPressed = pressed;
	}

	static boolean isHintsPressed() {
		return hintsPressed;
	}

	static void setHintsPressed(boolean pressed) {
		hintsPressed = pressed;
	}

	static boolean isInfoPressed() {
		return infoPressed;
	}

	static void setInfoPressed(boolean pressed) {
		infoPressed = pressed;
	}

	static boolean isCluesPressed() {
		return cluesPressed;
	}

	static void setCluesPressed(boolean pressed) {
		cluesPressed = pressed;
	}

	static void setOptionsFlag(boolean on) {
		optionsFlag = on;
	}

	static void setCompletedFlag(boolean on) {
		completedFlag = on;
	}

	static void setInputFlag(boolean on) {
		inputFlag = on;
	}

	static void setFlag(boolean on) {
		flag = on;
	}

	static void setIsGrid(boolean on) {
		gridTouched = on;
	}

	static void setPuzzleLocked(boolean on) {
		puzzleLocked = on;
	}

	static boolean isLocked() {
		return puzzleLocked;
	}

	static void setPeeking(boolean on) {
		peeking = on;
	}

	static boolean isSharing() {
		return sharing;
	}

	static void setSharing(boolean on) {
		sharing = on;
	}

	static boolean isSkipBackNav() {
		return skipBackNav;
	}

	static void setSkipBackNav(boolean on) {
		skipBackNav = on;
	}

	static boolean isScrollingNow() {
		return scrolling;
	}

	static void setScrolling(boolean on) {
		scrolling = on;
	}

	static void setSolved(boolean on) {
		solved = on;
	}

	static boolean isResumingNow() {
		return resuming;
	}

	/** True while the board sets the scroll tween's start and target (setOptionsFlag): the tween loop waits. */
	static boolean isCheckingErrorsNow() {
		return optionsFlag;
	}

	static boolean isConfigChanged() {
		return configChanged;
	}

	static void setPuzzleVisible(boolean on) {
		puzzleVisible = on;
	}

	static void setLaunching(boolean on) {
		launching = on;
	}

	static void setExternalActivityOpen(boolean on) {
		externalActivityOpen = on;
	}

	static void setPaused(boolean on) {
		isPaused = on;
	}

	// ---- paints -------------------------------------------------------------------------

	static Paint getFontPaint() {
		return fontPaint;
	}

	static void drawSilverFrame(Canvas canvas, Paint paint, RectF rect) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(200, 200, 200));
		canvas.drawRoundRect(rect, 6 * displayDensity, 6 * displayDensity, paint);
	}

	static void drawDarkFrame(Canvas canvas, Paint paint, RectF rect) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(60, 60, 60));
		canvas.drawRoundRect(rect, 6 * displayDensity, 6 * displayDensity, paint);
	}

	// ---- dialogs and navigation ---------------------------------------------------------

	/** Leaves the game for the puzzle list. */
	static void openMenu() {
		Game game = activityInstance;
		// back to the list beneath the game, a new one only when there is none
		game.startActivity(new Intent().setClassName(game, "com.lorvevel.CrosswordLib.Crosswords")
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		game.finish();
	}

	/** Back: saves, closes any popup first, else returns to the list. */
	static void finishFromBack(Game game) {
		if (hintsPopup != null && hintsPopup.isShowing()) {
			hintsPopup.dismiss();
			return;
		}
		if (completionPopup != null && completionPopup.isShowing()) {
			completionPopup.dismiss();
			return;
		}
		saveProgress();
		openMenu();
		game.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/** The clear menu: all letters, wrong letters, the word, the word's wrong letters. */
	static void showClearMenu() {
		activityInstance.showDialog(3);
	}

	/** Asks before clearing every letter. */
	static void showClearDialog() {
		activityInstance.showDialog(5);
	}

	static void showErrorDialog(String message) {
		showMessage(null, message, new NoOpDialogListener(activityInstance), "Clear Errors", new ConfirmResetListener());
	}

	static void showClearErrorDialog(String message) {
		showMessage(null, message, new NoOpClickListener2(activityInstance), "Clear Error", new ResetGameListener());
	}

	static void showSimpleErrorDialog(String message) {
		showMessage(null, message, new ErrorOkListener(), null, null);
	}

	static void showSyncFailedDialog(String title, String message) {
		showMessage(title, message);
	}

	private static void showMessage(final String title, final String message) {
		showMessage(title, message, new GameDismissListener(activityInstance), null, null);
	}

	/** A message with OK and, after a check that found errors, a button that clears them. */
	private static void showMessage(final String title, final String message, final DialogInterface.OnClickListener ok,
			final String clear, final DialogInterface.OnClickListener clearListener) {
		final Game game = activityInstance;
		uiHandler.post(new Runnable() {
			public void run() {
				if (game.isFinishing()) return;
				new AlertDialog.Builder(game).setTitle(title).setMessage(message)
						.setPositiveButton("OK", ok).setNegativeButton(clear, clearListener).show();
			}
		});
	}

	/** The game's dialog that shows last (dialog): a hold on the board waits while it shows. */
	@Override
	protected void onPrepareDialog(int id, Dialog shown) {
		dialog = shown;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			return builder.setTitle("Menu").setItems(new String[] { "Clear All Letters", "Clear All Errors",
					"Clear Word", "Clear Word Errors", "Fit Grid", "Puzzle Info", "Settings", "Keyboard", "Results" },
					new GameMenuListener()).setPositiveButton("Check Puzzle", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							checkPuzzle();
						}
					}).setNegativeButton("Cancel", new CancelDialogListener(this)).create();
		case 4:
			return builder.setTitle("Menu").setItems(new String[] { "Clear All Letters", "Clear All Errors",
					"Clear Word", "Clear Word Errors", "Fit Grid", "Puzzle Info", "Keyboard" },
					new GameDialogClickListener(this)).setNegativeButton("Cancel", new CancelDialogListener(this))
					.create();
		case 2:
			return builder.setTitle("Reveal Puzzle").setMessage("Reveal the entire puzzle?")
					.setPositiveButton("Yes", new RevealPuzzleListener(this))
					.setNegativeButton("No", new CancelDialogListener2(this)).create();
		case 3:
			return builder.setTitle("Clear").setItems(new String[] { "Clear All Letters", "Clear All Errors",
					"Clear Word", "Clear Word Errors" }, new GameDialogClickListener2(this)).create();
		case 5:
			return builder.setTitle("Clear").setMessage("Clear every letter of the puzzle?")
					.setPositiveButton("Yes", new ClearErrorsListener(this))
					.setNegativeButton("No", new GameDismissListener(this)).create();
		case 7:
			return builder.setTitle("Mark All Letters").setMessage("Mark every letter of the puzzle as")
					.setPositiveButton("Pencil", new KeyCodeClickListener(this))
					.setNegativeButton("Pen", new SeparatorClickListener(this)).create();
		case 8:
			return builder.setTitle("Delete Puzzle").setMessage("Delete this puzzle from the list?")
					.setPositiveButton("Delete", new FinishGameClickListener(this))
					.setNegativeButton("Cancel", new NoOpClickListener(this)).create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * The completion popup: the congratulations, the time and the top solvers, with buttons to
	 * share and to return to the list. It is called from the completion check's worker.
	 */
	static void showCompletionPopup(final int errors) {
		final Game game = activityInstance;
		// The final time, which Share and Post send whether or not the timer shows.
		CrosswordView2.updateSolveTime();
		uiHandler.post(new Runnable() {
			public void run() {
				// A game screen since replaced shows no popup.
				if (game != activityInstance || game.isFinishing()) return;
				// The panel (BoardController's ClueListPanel) puts the message and the top solvers
				// over the buttons, in content.
				LinearLayout content = new LinearLayout(game);
				content.setOrientation(LinearLayout.VERTICAL);
				content.setBackgroundColor(darkBackground);
				LinearLayout buttons = new LinearLayout(game);
				addButton(buttons, "Share", new PopupDismissClickListener2());
				addButton(buttons, "Menu", new PopupDismissClickListener());
				addButton(buttons, "Post", new PopupCloseClickListener());
				BoardController board = new BoardController(game, displayDensity, prefs,
						prefs.getBoolean("showLeaderBoards", true), loadedPuzzleId, uiHandler);
				board.setup(content, buttons, game, PuzzleGrid.hintCount, puzzleModel);
				completionPopup = new PopupWindow(content, (int) (Math.min(screenWidth, 400 * displayDensity)),
						(int) (Math.min(screenHeight * 0.8f, 480 * displayDensity)), true);
				new ShowPopupRunnable((screenWidth - completionPopup.getWidth()) / 2,
						(screenHeight - completionPopup.getHeight()) / 2).run();
			}
		});
	}

	private static void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		RippleButton button = new RippleButton(parent.getContext(), null);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	static void showHints(String tag) {
	}

	/**
	 * The loupe: the board under the held finger at (x, y), at twice its cell size, in the round
	 * popup above the finger; the board's moves bring it along until the finger lifts.
	 */
	static void showLoupeAt(float x, float y) {
		hintsMode = true;
		touchX = 113 * popupScale - 2 * (x - getScrollX());
		touchY = 112 * popupScale - 2 * (y - getScrollY());
		int size = (int) (226 * popupScale);
		int[] at = new int[2];
		puzzleView.getLocationInWindow(at);
		int left = at[0] + (int) x - size / 2;
		int top = at[1] + (int) y - size - (int) (30 * displayDensity);
		if (loupePopup.isShowing()) loupePopup.update(left, top, -1, -1);
		else loupePopup.showAtLocation(puzzleView, Gravity.NO_GRAVITY, left, top);
		hintsView.invalidate();
	}

	/**
	 * Starts entering several letters into the cursor cell: the board dims and the soft keyboard
	 * comes up; the typed letters go through the board's onKey.
	 */
	static void startMultiLetterEntry(int x, int y) {
		keyboardShown = true;
		puzzleView.requestFocus();
		((InputMethodManager) activityInstance.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(puzzleView, InputMethodManager.SHOW_IMPLICIT);
		puzzleView.postInvalidate();
	}

	/** Ends the entry of several letters. */
	static void endMultiLetterEntry() {
		if (!keyboardShown) return;
		keyboardShown = false;
		((InputMethodManager) activityInstance.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(puzzleView.getWindowToken(), 0);
		queueSave(puzzleModel);
	}

	/** Shares the solve time as text. */
	static void shareSolved(String time) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, "I solved the crossword \"" + puzzleModel.title + "\" in " + time + ".");
		activityInstance.startActivity(Intent.createChooser(send, "Share"));
	}

	static void shareToFacebook() {
		shareSolved(timeText);
	}

	static String getShareTime() {
		return shareTime;
	}

	/** The hardware Menu key, which the board leaves to the activity, opens the short menu. */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
			showDialog(4);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Counts the wrong letters and says how many were found. */
	void checkPuzzle() {
		int errors = puzzleModel.countErrors();
		uiHandler.post(errors > 1 ? new ErrorCountTask(this, errors)
				: errors == 1 ? new ErrorFoundTask(this, errors) : new NoErrorsTask(this));
	}

	void showInfoDialog(String title, String message) {
		showMessage(title, message);
	}

	/** The puzzle's info changed (a sync came back): the board and lists are redrawn. */
	void showSyncMessage() {
		refreshAllViews("sync");
	}

	/** Runs the completion check on the worker. */
	void checkPuzzleCompletion() {
		CrosswordView2.submitCompletionCheck();
	}

	/** Offers to take over progress saved from another device. */
	void showUpdateDialog(String title, String message, String gridState, String clueState, String timerState,
			int rows, int cols, String puzzleId, int clueCount, int elapsed) {
		if (isFinishing()) return;
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Update", new StartGameClickListener(this, puzzleId, timerState, gridState, rows,
						cols, clueState, clueCount, elapsed))
				.setNegativeButton("No", new GameDismissListener(this)).show();
	}

	// ---- timer and saving ---------------------------------------------------------------

	/** Saves the grid and time on the worker, off the UI thread. */
	static void queueSave(PuzzleGrid puzzle) {
		if (puzzle != null && taskRunner != null) taskRunner.post(new GameRefreshRunnable(puzzle));
	}

	/** Writes the entries, marks and time of the puzzle to the database. */
	static void saveSilently(PuzzleGrid puzzle) {
		if (puzzle == null || solutionGrid == null) return;
		synchronized (Game.class) {
			puzzle.saveState(solutionGrid, solvedGrid, prefs);
			PuzzleDatabase db = new PuzzleDatabase(getAppContext());
			db.open();
			db.setLastPlayedDate(PuzzleGrid.currentId, System.currentTimeMillis());
			db.close();
		}
	}

	/** Saves the cursor (clue index and offset) and the grid. */
	static void savePuzzleIfNeeded(PuzzleGrid puzzle) {
		if (gameState != null && gameState.clue != null) {
			prefs.edit().putInt("puzzleSC" + loadedPuzzleId, gameState.clue.wordId)
					.putInt("puzzleSCPosition" + loadedPuzzleId, gameState.offset).commit();
		}
		saveSilently(puzzle);
	}

	static void saveProgress() {
		savePuzzleIfNeeded(puzzleModel);
	}

	/**
	 * Sends the solve time to the game server under the account (on the worker), with the penalty
	 * of the other screens' submission: 0 with no hints and fewer than 3 errors shown, else 10 a
	 * hint plus the errors.
	 */
	static void saveWithTime(int puzzleId, PuzzleGrid puzzle, int time) {
		int errors = getErrorsShown();
		PuzzleGrid.submitResult(String.valueOf(puzzleId), prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""),
				time, PuzzleGrid.hintCount == 0 && errors < 3 ? 0 : PuzzleGrid.hintCount * 10 + errors, getAppContext());
	}

	/** "Enable Puzzle Sync" is on and an account is set. */
	static boolean isSyncOn() {
		return prefs.getBoolean("userPuzzleSync", false) && prefs.getBoolean("accountVal", false);
	}

	/**
	 * Saves the puzzle, then with sync on sends its entries ('}' as '.'), time and cursor cell to
	 * the game server under the account, as the other game screens do; a failed upload is told
	 * (GameUpdateRunnable). Runs on the worker.
	 */
	static void saveAndSync(Game game, int index, PuzzleGrid puzzle) {
		saveSilently(puzzle);
		if (!isSyncOn() || gameState == null || gameState.clue == null) return;
		if (!prefs.contains("session_id")) {
			prefs.edit().putString("session_id", String.valueOf(new java.security.SecureRandom().nextDouble() * 1000000000)).commit();
		}
		PuzzleClue c = gameState.clue;
		boolean across = "ACROSS".equals(c.direction);
		String reply = PuzzleGrid.uploadProgress(String.valueOf(index), String.valueOf(PuzzleGrid.elapsedSeconds),
				String.valueOf(puzzle.gridState).replace('}', '.'),
				new java.text.SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", java.util.Locale.US).format(new java.util.Date()),
				across ? "0" : "1", across ? (c.getStartCol() + gameState.offset) + "," + c.getStartRow()
						: c.getStartCol() + "," + (c.getStartRow() + gameState.offset),
				prefs.getString("accountValNi", "") + "'s Droid", puzzle.title,
				String.valueOf(prefs.getInt("displayedErrorCountValue" + index, 0)), getSessionId(),
				prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""), game);
		if (!"success".equals(new app.core.PuzzleParser(reply).getResult())) {
			uiHandler.post(new GameUpdateRunnable(game, "Sync Failed", "The puzzle's progress could not be sent to your account."));
		}
	}

	/**
	 * With sync on, asks the game server for the progress last sent under the account; when another
	 * device sent it with more time spent than here, offers to take it over
	 * (SavedSolutionPromptRunnable -> showUpdateDialog). Runs off the UI thread (DelayedCheckTask,
	 * started on resume when sync is on).
	 */
	static void syncPuzzle(Game game) throws java.text.ParseException {
		app.core.PuzzleParser p = new app.core.PuzzleParser(PuzzleGrid.fetchProgress(String.valueOf(loadedPuzzleId),
				prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""), game));
		String time = p.getXwordElement("time");
		if (time.length() == 0 || p.getXwordElement("session_id").equals(getSessionId())
				|| Integer.parseInt(time) <= PuzzleGrid.elapsedSeconds) return;
		java.util.Date date = new java.text.SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", java.util.Locale.US)
				.parse(p.getXwordElement("date"));
		uiHandler.post(new SavedSolutionPromptRunnable(game, java.text.DateFormat.getDateInstance().format(date),
				java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(date), p.getXwordElement("grid"),
				p.getXwordElement("direction"), time, solutionGrid.length, solutionGrid[0].length,
				String.valueOf(loadedPuzzleId), clueAt(p.getXwordElement("direction"), p.getXwordElement("position")),
				Integer.parseInt(time)));
	}

	/** The clue of direction "0" (across) or "1" (down) through the cell "col,row"; else the current clue. */
	private static int clueAt(String direction, String position) {
		String[] cell = position.split(",");
		int col = Integer.parseInt(cell[0]);
		int row = Integer.parseInt(cell[1]);
		for (PuzzleClue c : clues) {
			if (!c.direction.equals("0".equals(direction) ? "ACROSS" : "DOWN")) continue;
			for (int k = 0; k < c.length; k++) {
				if (c.rows[k] == col && c.cols[k] == row) {
					return c.wordId;
				}
			}
		}
		return gameState.clue.wordId;
	}

	/**
	 * Takes over progress saved elsewhere: the grid text (row by row), the clue index and the
	 * seconds spent.
	 */
	static void sendSyncUpdate(Game game, String title, String author, String solution, int rows, int cols,
			String notes, int curPos, int maxPos) {
		for (int r = 0; r < rows && r < solutionGrid.length; r++) {
			for (int c = 0; c < cols && c < solutionGrid[r].length; c++) {
				char ch = solution.charAt(r * cols + c);
				if (solutionGrid[r][c] != '.' && ch != '.') {
					solutionGrid[r][c] = ch;
					PuzzleGrid.cellValues[r][c] = String.valueOf(ch);
				}
			}
		}
		PuzzleGrid.elapsedSeconds = maxPos;
		if (curPos >= 0 && curPos < clues.length) selectClue(curPos, 0, "sync");
		queueSave(puzzleModel);
		refreshAllViews("sync");
	}
}
