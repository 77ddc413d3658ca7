/*
 * Builds a vertical information panel for one puzzle from values held in static fields, and fills
 * two leaderboard lists parsed from stored leaderboard text. A constructor must run first: it puts
 * the context, density, preferences, puzzle id and handler into statics and loads the fonts, so
 * each new panel replaces what earlier ones set. Each public constructor stores its host argument
 * and clears the other two host references. createInfoView builds the views and keeps the solver
 * layouts in statics. loadSolverLists fills the name and time lists, and populateSolverViews turns
 * them into rows, so it depends on both having run. Host callbacks go through close and refreshAll
 * to whichever host is set.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.ImageResourceIds;
import app.core.PuzzleParser;
import app.core.WorkerManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Displays metadata about the current puzzle (title,
 * author, source, difficulty, size, etc.) along with
 * top-solver leaderboard rows.  Built as a LinearLayout
 * that contains a scrollable info section, solver lists,
 * and a "View All Times" button.
 *
 * loadData() queues the leaderboard loading on the
 * worker manager.
 *
 *
 */
public class PuzzleInfoPanel
{

	static int solverCount = 0;
	static Context context;
	static LinearLayout infoLayout;
	static TextView infoTitle;
	/**
	 * Display strings for the info rows. createInfoView shows each one only when it is non-null,
	 * longer than one character and not "----".
	 */
	static String difficulty, title, author, date = "", source, notes, completeText, size,  copyright, timeSpent, timeText;
	// array list of top solvers with NO hints
	static ArrayList plainSolverEntries;
	/**
	 * Parallel lists filled by loadSolverLists. Index i of a names list pairs with index i of the
	 * matching times list, which holds Integer seconds.
	 */
	static ArrayList plainSolverNames;
	/**
	 * Raw entries of the hints leaderboard, before they are split into name and time.
	 */
	static ArrayList hintSolverEntries;
	static ArrayList hintSolverNames;
	static ArrayList plainSolverTimes;
	static ArrayList hintSolverTimes;
	/**
	 * Scale applied to every padding and text size below. Those values are unscaled and are set in
	 * pixels, so at 1.5 a padding of 10 becomes 15 px.
	 */
	static float density = 1.0f;
	static int padding = 10;
	static float titleTextSize = 18f;
	static float labelTextSize = 15f;
	static float valueTextSize = 14f;
	static float largeTextSize = 60f;
	static float smallTextSize = 35f;
	/**
	 * Stays -1 until a constructor stores the real id. loadSolverLists turns it into the
	 * leaderboard key string.
	 */
	static long puzzleId = -1;
	static TextView plainSolversTitle;
	static TextView hintSolversTitle;
	/**
	 * When false, exceptions caught while parsing hint entries or building solver rows are dropped
	 * without a trace.
	 */
	boolean debug = false;
	static LinearLayout plainSolversLayout;
	static LinearLayout hintSolversLayout;
	static SharedPreferences prefs;
	static long startTime;
	static int deletedDate;
	static boolean largeScreen;
	private static Handler handler;
	/**
	 * The public constructors set one of these three host references and clear the other two.
	 * notifyListeners and close call whichever one is non-null.
	 */
	private static Game game; // called from game screen
	private static Disclosure disclosure; // called from
	// disclosure screen
	private static Crosswords crosswords; // called from list
	// screen
	WorkerManager executor;
	Typeface lightFont;
	Typeface boldFont;
	/**
	 * Label and value text turns blue while pressed or focused and dark gray otherwise. The empty
	 * state set matches any state, so it must stay last or it would hide the other two.
	 */
	static ColorStateList textColors = new ColorStateList(
			new int[][]{
					new int[]{android.R.attr.state_pressed}, // pressed
					new int[]{android.R.attr.state_focused}, // focused
					new int[]{}  // empty state matches everything
			},
			new int[] {
					Color.BLUE,
					Color.BLUE,
					Color.DKGRAY
			}
	);
	/**
	 * Static, unlike the instance fonts above, because the static row builders read them. They
	 * stay null until a constructor runs.
	 */
	static Typeface valueFont;
	static Typeface titleFont;
	
	/**
	 * Constructs a PuzzleInfoPanel bound to a Crosswords instance.
	 *
	 * @param context the application context
	 * @param density display density multiplier
	 * @param prefs the shared preferences store
	 * @param largeScreen whether the device is a large-screen layout
	 * @param puzzleId the puzzle's numeric id
	 * @param h the main-thread Handler
	 * @param crosswords the Crosswords instance (list-screen host)
	 */
	public PuzzleInfoPanel(Context context, float density,
			SharedPreferences prefs, boolean largeScreen, long puzzleId, Handler h, Crosswords crosswords) {
		// The private constructor runs first and stores the shared statics and fonts that every
		// builder below reads.
		this(context, density, prefs, largeScreen, puzzleId, h);
		PuzzleInfoPanel.game = null;
		PuzzleInfoPanel.disclosure = null;
		PuzzleInfoPanel.crosswords = crosswords;
	}

	/**
	 * Static bridges that let other classes in the package run the private instance methods on a
	 * given panel.
	 */
	static void loadSolverLists(PuzzleInfoPanel pip){pip.loadSolverLists();}
	static void refreshSolverViews(PuzzleInfoPanel pip){pip.populateSolverViews();}
	static Handler getHandler(){return PuzzleInfoPanel.handler;}

	/**
	 * The Complete row: the host's close step. On the game screen the panel stands in the options
	 * popup, which GameDismissTask closes after checking the puzzle; elsewhere the host is told, as
	 * by refreshAll (Disclosure runs its error check).
	 */
	static void close(){
		if(game!=null) new GameDismissTask(game).run();
		else notifyListeners();
	}

	static void refreshAll(){
		notifyListeners();
	}
	/**
	 * Checks all three hosts in turn. Because the public constructors leave at most one set, at
	 * most one callback runs.
	 */
	private static void notifyListeners() {
		if(game!=null) game.showSyncMessage();
		if(disclosure!=null) disclosure.showPuzzleStatus();
		if( crosswords!=null) crosswords.onPuzzleInfoChanged();
	}
	/**
	 * Turns seconds into h:m:ss. Minutes are not zero-padded unless hours are shown and minutes
	 * are zero. For 3725, min is 62 and sec is 5, then hours become 1 and min 2, giving "1:2:05".
	 * For 3605 the result is "1:00:05", for 45 it is "45", and for 0 or less it is "----".
	 */
	private String formatTime(int time) {
		String timeText = "";
		int min = 0;
		int sec = time; 
		int hours = 0;

		if (time>=60){
			min = time/60;
			sec = time - min*60;
		} else if(time<1){
			timeText = "----";
		}
		if (min>=60){
			hours = min/60;
			min = min - hours*60;
		}

		if (hours>0)
		timeText = timeText +String.valueOf(hours) + ":";
		if(min>0)
			timeText = timeText +String.valueOf(min) + ":";
		else if(hours>0 && min==0)
			timeText = timeText +"00:";


		// Stores the hour and minute prefix, without seconds, in the shared static field that the
		// local variable shadows.
		PuzzleInfoPanel.timeText = timeText;
		
		// Seconds are padded to two digits, so 5 becomes "05".
		if (sec>0){
			String extraZero = String.valueOf(sec);
			if(extraZero.length()<2){
				extraZero = "0"+extraZero;
			}
			if(extraZero.length()<1){
				extraZero = extraZero + "00";
			}
			return timeText + extraZero;
		}
		else{

			// Whole minutes or hours still get a seconds part, so 120 becomes "2:00".
			if((min>0 || hours>0) && sec==0)
				return timeText +"00";
		}


		return timeText;
	}


	/**
	 * A label/value row padded on all four sides, used for every info row.
	 */
	private static LinearLayout createLabeledRow(String label, String string) {

		return createRow(label, string, true);
	}
	/**
	 * A row with the default style. extraPadding decides whether top and bottom padding is added;
	 * leaderboard rows pass false.
	 */
	private static LinearLayout createRow(String str1, String str2,
			boolean extraPadding) {

		return createRowWithOptions(str1, str2, extraPadding, false);
	}
	/**
	 * Builds one horizontal row with a single-line label on the left and a right-aligned value.
	 * Both strings go through Html.fromHtml, so markup in a value is rendered rather than shown. A
	 * null string leaves its text view empty.
	 */
	private static LinearLayout createRowWithOptions(String str1, String str2, boolean bigPadding, boolean bold) {
		LinearLayout infoRow = new LinearLayout(PuzzleInfoPanel.context);
		// Pad top and bottom too when asked for
		if(bigPadding){
			infoRow.setPadding((int)(PuzzleInfoPanel.padding*density),
					(int)(PuzzleInfoPanel.padding*density), 
					(int)(PuzzleInfoPanel.padding*density),
					(int)(padding*density));
		}else{
			infoRow.setPadding((int)(PuzzleInfoPanel.padding*density),
					0, 
					(int)(PuzzleInfoPanel.padding*density),
					0);
		}
		infoRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The value view is added after the label with full width, so it takes the space the label
		// leaves and its right gravity pushes the text to the row's right edge.
		LinearLayout.LayoutParams infoParam2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView tv1 = new TextView(PuzzleInfoPanel.context);
		tv1.setSingleLine();
		tv1.setTypeface(titleFont);
		tv1.setTextColor(textColors);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,labelTextSize*density);
		if(str1!=null){
			tv1.setText(Html.fromHtml(str1));
		}

		TextView tv2 = new TextView(PuzzleInfoPanel.context);
		tv2.setGravity(Gravity.RIGHT);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,valueTextSize*density);
		tv2.setTextColor(textColors);
		tv2.setTypeface(valueFont);
		if(str2!=null){
			tv2.setText(Html.fromHtml(str2));
		}
		infoRow.addView(tv1, infoParam);
		infoRow.addView(tv2, infoParam2);

		return infoRow;
	}
	/**
	 * Maps a score to a label in bands of ten, each upper bound inclusive. 45 falls in the 41–50
	 * band and gives "Moderate". Anything at or below 10, negatives included, gives "Very Easy",
	 * and anything above 90 gives "Nearly Impossible".
	 */
	public static String difficultyLabel(int difficulty2) {
		if(difficulty2<=10) return "Very Easy";
		if(difficulty2<=20) return "Simple";
		if(difficulty2<=30) return "Easy";
		if(difficulty2<=40) return "Quick";
		if(difficulty2<=50) return "Moderate";
		if(difficulty2<=60) return "Difficult";
		if(difficulty2<=70) return "Hard";
		if(difficulty2<=80) return "Very Hard";
		if(difficulty2<=90) return "Amazingly Hard";
		else return "Nearly Impossible";
	}
        /**
         * Builds the puzzle-info LinearLayout: a header title
         * followed by a scrollable section containing the
         * labeled info rows, top-solver leaderboard lists,
         * and a "View All Times" button.
         *
         * @return the populated info view
         */
        public static LinearLayout createInfoView() {
		// Context, prefs, density and fonts all come from statics a constructor sets, so one must
		// run first. infoLayout is replaced on every call.
		infoLayout = new LinearLayout(PuzzleInfoPanel.context);
		// Full-width, one-pixel-high params, reused for every divider.
		LinearLayout.LayoutParams strip = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		infoTitle = new TextView(PuzzleInfoPanel.context);
		infoTitle.setTypeface(titleFont);
		infoTitle.setText("Puzzle Information");
		infoTitle.setGravity(Gravity.CENTER);
		infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize*density);
		infoTitle.setTextColor(Color.WHITE);

		infoTitle.setBackgroundResource(app.core.ImageResourceIds.headerBackground);

		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		ScrollView sv = new ScrollView(PuzzleInfoPanel.context);
		sv.setFadingEdgeLength(0);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		LinearLayout container = new LinearLayout(PuzzleInfoPanel.context);
		container.setPadding((int)(padding*density),(int)(padding*density),
				(int)(padding*density),(int)(padding*density));

		RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout infoRows = new LinearLayout(PuzzleInfoPanel.context);

		RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		infoRows.setOrientation(LinearLayout.VERTICAL);
		infoRows.setBackgroundResource(app.core.ImageResourceIds.panelBackground);


		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);


		// title
		LinearLayout titleRow = createLabeledRow("Title", title);

		// Each row is built every time but is added, with a divider below it, only when its value
		// passes this test. A one-character value is therefore hidden as well.
		if(title!=null && title.length()>1 && !title.equals("----")){
			infoRows.addView(titleRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);

		}

		// Author
		LinearLayout authorRow = createLabeledRow("Author", author);

		if(author!=null && author.length()>1 && !author.equals("----")){
			infoRows.addView(authorRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);
		}

                // Copyright
                LinearLayout copyrightRow = createLabeledRow("Copyright", copyright);

                if(copyright!=null && copyright.length()>1 && !copyright.equals("----")){
                        infoRows.addView(copyrightRow, param6);
                        LinearLayout divider = createDivider();
                        infoRows.addView(divider, strip);
                }

                // Notes
                LinearLayout notesRow = createLabeledRow("Notes", notes);

                if(notes!=null && notes.length()>1 && !notes.equals("----")){
                        infoRows.addView(notesRow, param6);
                        LinearLayout divider = createDivider();
                        infoRows.addView(divider, strip);
                }

                // difficulty
                LinearLayout difficultyRow = createLabeledRow("Difficulty", difficulty);

                if(difficulty!=null && difficulty.length()>1 &&
			    !difficulty.equals("----")){
			infoRows.addView(difficultyRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);
		}

		// date
		LinearLayout dateRow = createLabeledRow("Date", date);

		if(date!=null && date.length()>1 &&
				!date.equals("----")){
			infoRows.addView(dateRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);
		}

		// Source
		LinearLayout sourceRow = createLabeledRow("Source", source);

		if(source!=null && source.length()>1 &&
				!source.equals("----")){
			infoRows.addView(sourceRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);

		}

		// complete...
		View completeRow =
			createRowWithOptions("Complete", completeText, true, true);

		// The listener is attached even when the row is not added below, but only an attached row
		// can receive the click.
		completeRow.setOnClickListener(new ActionClickListener());

		if(completeText != null && completeText.length()>1 &&
				!completeText.equals("----")){
			infoRows.addView(completeRow, param6);
			LinearLayout divider = createDivider();
			infoRows.addView(divider, strip);
		}

		// size
		LinearLayout sizeRow = createLabeledRow("Size", size);
		// The size row gets a divider only when the time spent row will follow it, so no divider
		// trails the last info row.
		if(size!=null && size.length()>1 &&
				!size.equals("----")){
			infoRows.addView(sizeRow, param6);

			if(timeSpent!=null && timeSpent.length()>1 &&
					!timeSpent.equals("----")){
				LinearLayout divider = createDivider();
				infoRows.addView(divider, strip);

			}


		}

		// time spent
		LinearLayout timeSpentRow = createLabeledRow("Time Spent", timeSpent);


		if(timeSpent!=null && timeSpent.length()>1 &&
				!timeSpent.equals("----")){
			infoRows.addView(timeSpentRow, param6);
		}

		// top solvers
		plainSolversTitle = new TextView(PuzzleInfoPanel.context);
		plainSolversTitle.setVisibility(View.GONE);

		RelativeLayout.LayoutParams paramSolvers1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		plainSolversTitle.setGravity(Gravity.CENTER);
		
		
		plainSolversTitle.setPadding((int)(PuzzleInfoPanel.padding*density),
				(int)(PuzzleInfoPanel.padding*density), 
				(int)(PuzzleInfoPanel.padding*density),
				(int)(padding*density));

		plainSolversTitle.setTypeface(titleFont);
		plainSolversTitle.setTextColor(Color.BLACK);
		plainSolversTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,labelTextSize*density);
		plainSolversTitle.setText("Top Solvers");

		// Kept in a static field so populateSolverViews can clear and refill it after the lists
		// are loaded.
		plainSolversLayout = new LinearLayout(PuzzleInfoPanel.context);
		plainSolversLayout.setOrientation(LinearLayout.VERTICAL);
		plainSolversLayout.setBackgroundResource(app.core.ImageResourceIds.panelBackground);

		hintSolversTitle = new TextView(PuzzleInfoPanel.context);
		hintSolversTitle.setVisibility(View.GONE);

		RelativeLayout.LayoutParams paramSolvers2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		hintSolversTitle.setGravity(Gravity.CENTER);

		hintSolversTitle.setPadding((int)(PuzzleInfoPanel.padding*density),
				(int)(PuzzleInfoPanel.padding*density), 
				(int)(PuzzleInfoPanel.padding*density),
				(int)(padding*density));

		hintSolversTitle.setTypeface(titleFont);
		hintSolversTitle.setTextColor(Color.BLACK);
		hintSolversTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,labelTextSize*density);
		hintSolversTitle.setText("Top Solvers (with hints)");

		hintSolversLayout = new LinearLayout(PuzzleInfoPanel.context);
		hintSolversLayout.setOrientation(LinearLayout.VERTICAL);
		hintSolversLayout.setBackgroundResource(app.core.ImageResourceIds.panelBackground);
		
		container.addView(infoRows, param5);

		// With this preference off, the leaderboard views are still created and later filled but
		// are never attached, so they do not show. The preference defaults to on.
		if(prefs.getBoolean("showLeaderBoards", true)){
			container.addView(plainSolversTitle, paramSolvers1);
			container.addView(plainSolversLayout, param5);

			container.addView(hintSolversTitle, paramSolvers2);
			container.addView(hintSolversLayout, param5);
		}

		// View All times
		Button viewAllRow = new Button(PuzzleInfoPanel.context);
		viewAllRow.setText("View All Times");
		viewAllRow.setOnClickListener(new LeaderboardClickListener());
		// Raw pixel padding, not scaled by density like the rest of the panel.
		viewAllRow.setPadding(20,0,20,0);
		container.addView(viewAllRow, param5);

		sv.addView(container, param4);


		LinearLayout scrollLayout = new LinearLayout(PuzzleInfoPanel.context);
		scrollLayout.setBackgroundResource(ImageResourceIds.pageBackground);
		LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
		scrollLayout.addView(sv, param2);
		// The header title is added only on large layouts. Otherwise the panel begins directly
		// with the scrolling content.
		if(shouldShowLargeLayout()){
			infoLayout.addView(infoTitle, param1);
		}
		infoLayout.addView(scrollLayout, scrollParam);
		return infoLayout;
	}

	/**
	 * Rebuilds the four name and time lists from the stored no-hints and hints leaderboards,
	 * splitting each entry at its first two tildes. For "Ann~125~", the first match ends at 4, so
	 * the name is characters 0 to 3, "Ann". The second match ends at 8, so the time is "125",
	 * stored as an Integer. An entry with no tilde makes lastIndex-1 negative, substring throws,
	 * and only that entry is skipped.
	 */
	private void loadSolverLists() {
		// Reads both leaderboards and splits each "name~time~" entry.
		try {

			// New lists on each call, so a reload never appends to an earlier result. They are
			// assigned before any parsing, so a later failure leaves them empty rather than null.
			plainSolverNames = new ArrayList();
			plainSolverTimes = new ArrayList();
			hintSolverNames = new ArrayList();
			hintSolverTimes = new ArrayList();

			// first get plain solvers
			String leaderBoard = PuzzleGrid.loadLeaderboard(PuzzleInfoPanel.puzzleId+"", "nohints", context);

			// The stored text is parsed twice: once to take out its leaderboard section, then
			// again to split that section into the entry list.
			PuzzleParser pp = new PuzzleParser(leaderBoard);
			PuzzleParser pp2 = 
				new PuzzleParser(pp.getLeaderboard());
			PuzzleInfoPanel.plainSolverEntries =  pp2.splitPipeSegments();

                        // then top solvers with hints
                        String hintLeaderBoard =
                                PuzzleGrid.loadLeaderboard(PuzzleInfoPanel.puzzleId+"", "hints", context);

			pp = new PuzzleParser(hintLeaderBoard);
			pp2 = new PuzzleParser(pp.getLeaderboard());

			pp2.splitPipeSegments();
			PuzzleInfoPanel.hintSolverEntries =
				pp2.splitPipeSegments();

			for(int i=0;i<PuzzleInfoPanel.plainSolverEntries.size();i++){
				try{
					
					Pattern p = Pattern.compile("~");
					Matcher m = p.matcher((String)plainSolverEntries.get(i));

					int lastIndex = 0;

					if(m.find(lastIndex)){
						lastIndex = m.end();
					}

					String userName = ((String)plainSolverEntries.get(i)).substring(0,lastIndex-1);
					int nameEnd = lastIndex;

                                        if(m.find(lastIndex)){
                                                lastIndex = m.end();
                                        }
					// A non-numeric time makes Integer.valueOf throw, which also skips the entry.
					// An entry with only one tilde fails here in the same way. Name and time are
					// added together only after both parse, so the two lists keep the same length.
					int currentTime = Integer.valueOf((
							(String)plainSolverEntries.get(i)).substring(nameEnd,
							lastIndex-1));

					PuzzleInfoPanel.plainSolverNames.add(userName);
					PuzzleInfoPanel.plainSolverTimes.add(currentTime);
					
				}
				catch(Exception e){
					// Failures in the plain list are always printed, while the hint loop below
					// prints them only in debug mode.
					e.printStackTrace();
				}
			}



			for(int i=0;i<PuzzleInfoPanel.hintSolverEntries.size();i++){
				try{
					
					Pattern p = Pattern.compile("~");

					Matcher m = p.matcher((String)hintSolverEntries.get(i));
					int lastIndex = 0;

					if(m.find(lastIndex)){
						lastIndex = m.end();
					}

					String userName = ((String)hintSolverEntries.get(i)).substring(0,lastIndex-1);
					int nameEnd = lastIndex;

					if(m.find(lastIndex)){
						lastIndex = m.end();
					}
					int currentTime = Integer.valueOf((
							(String)hintSolverEntries.get(i)).substring(nameEnd,
									lastIndex-1));
					
					PuzzleInfoPanel.hintSolverNames.add(userName);
					PuzzleInfoPanel.hintSolverTimes.add(currentTime);
				}catch(Exception e){
					if(debug)e.printStackTrace();
					continue;
				}
			}

		} catch (Exception e) {
			// Any failure outside a single entry stops the remaining parsing and leaves the lists
			// as they were filled so far.
			e.printStackTrace();
		}

	}
	/**
	 * A bare gray layout. Its one-pixel height comes from the strip params the caller adds it
	 * with.
	 */
	private static LinearLayout createDivider() {
		LinearLayout divider = new LinearLayout(PuzzleInfoPanel.context);

		divider.setBackgroundColor(Color.GRAY);
		return divider;
	}
	/**
	 * True only on a large screen when the disableLarge preference is not set. The
	 * non-short-circuit & reads the preference in either case.
	 */
	private static boolean shouldShowLargeLayout() {
		return !prefs.getBoolean("disableLarge", false) & PuzzleInfoPanel.largeScreen;
	}
	/**
	 * Needs createInfoView and loadSolverLists to have run. It clears both solver layouts first,
	 * so repeated calls do not stack rows. Then it adds one row per name that has a matching time,
	 * with dividers between rows. If the lists are still null, the exception is caught and no rows
	 * appear.
	 */
	private void populateSolverViews() {
		try{

			plainSolversLayout.removeAllViews();
			hintSolversLayout.removeAllViews();



			LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams strip = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			for(int i=0;i<plainSolverNames.size();i++){
				// A name past the end of the times list gets no row. Times go through formatTime,
				// so 125 shows as "2:05".
				if(i<plainSolverTimes.size()){
					plainSolversTitle.setVisibility(View.VISIBLE);


			// solvers without hints
			LinearLayout solverRow = createRow((String)plainSolverNames.get(i),
					formatTime((Integer)plainSolverTimes.get(i)), false);

			plainSolversLayout.addView(solverRow, param6);

			// add the divider
			if(i!=(plainSolverTimes.size()-1)){
				LinearLayout divider = createDivider();
				plainSolversLayout.addView(divider, strip);
			}
			}
			}


			// The same layout for the hints leaderboard, shown under its own title.
			for(int i=0;i<hintSolverNames.size();i++){
				if(i<hintSolverTimes.size()){
					hintSolversTitle.setVisibility(View.VISIBLE);

			// solvers with hints
			LinearLayout solverRow = createRow((String)hintSolverNames.get(i),
					formatTime((Integer)hintSolverTimes.get(i)), false);

			hintSolversLayout.addView(solverRow, param6);
			// add the divider
			if(i!=(hintSolverTimes.size()-1)){
				LinearLayout divider = createDivider();
				hintSolversLayout.addView(divider, strip);
			}
			}
			}

		}catch(Exception e){
			if(debug)e.printStackTrace();
		}
	}
	public void loadData() {
		executor.ensureStarted();
		executor.post(new HandlerPostRunnable(this));
	}
	/**
	 * Like loadData, but the posted task also receives the given root view.
	 */
	public void loadHintSolvers(LinearLayout rootView) {
		executor.ensureStarted();
		executor.post(new PuzzleInfoLoader(this,rootView));
	}
	/**
	 * Constructs a PuzzleInfoPanel bound to a Disclosure hub.
	 *
	 * @param context the application context
	 * @param density display density multiplier
	 * @param prefs the shared preferences store
	 * @param largeScreen whether the device is a large-screen layout
	 * @param puzzleId the puzzle's numeric id
	 * @param handler the main-thread Handler
	 * @param disc the Disclosure instance hosting the info panel
	 */
	public PuzzleInfoPanel(Context context, float density, SharedPreferences prefs, boolean largeScreen, long puzzleId, Handler handler, Disclosure disc) {
		this(context, density, prefs, largeScreen, puzzleId,handler);
		PuzzleInfoPanel.game = null;
		PuzzleInfoPanel.disclosure = disc;
		PuzzleInfoPanel.crosswords = null;
	}
	/**
	 * Constructs a PuzzleInfoPanel bound to a Game screen.
	 *
	 * @param context the application context
	 * @param density display density multiplier
	 * @param prefs the shared preferences store
	 * @param largeScreen whether the device is a large-screen layout
	 * @param puzzleId the puzzle's numeric id
	 * @param handler the main-thread Handler
	 * @param game the Game instance hosting the info panel
	 */
	public PuzzleInfoPanel(Context context, float density, SharedPreferences prefs, boolean largeScreen, long puzzleId, Handler handler, Game game) {
		this(context, density, prefs, largeScreen, puzzleId,handler);
		PuzzleInfoPanel.game = game;
		PuzzleInfoPanel.disclosure = null;
		PuzzleInfoPanel.crosswords = null;
	}
	/**
	 * Private full-args constructor. Sets up density, the WorkerManager, the shared SharedPreferences,
	 * and loads the fonts used when rendering puzzle-info text.
	 *
	 * @param context the application context
	 * @param density2 display density multiplier
	 * @param prefs2 the shared preferences store
	 * @param largeScreen2 whether the device is a large-screen layout
	 * @param puzzleId2 the puzzle's numeric id
	 * @param handler the main-thread Handler
	 */
	private PuzzleInfoPanel(Context context, float density2, SharedPreferences prefs2, boolean largeScreen2, long puzzleId2, Handler handler) {
		// Every value here except the executor goes into a static field. Constructing another
		// panel changes what the static builders use for every panel.
		PuzzleInfoPanel.context = context;
		PuzzleInfoPanel.density = density2;
		this.executor =  WorkerManager.getInstance();
		PuzzleInfoPanel.prefs = prefs2;
		PuzzleInfoPanel.largeScreen = largeScreen2;
		PuzzleInfoPanel.puzzleId = puzzleId2;
		PuzzleInfoPanel.handler = handler;


		// get fonts
		lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLight.ttf");

		valueFont = 
			Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");

		boldFont = 
			Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTCom-Bd.ttf");

		titleFont =
			Typeface.createFromAsset(context.getAssets(), "fonts/FuturaCom-Bold.ttf");
	}
}
