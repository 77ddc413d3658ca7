/*
 * Builds and fills the end-of-puzzle board: a scrollable column with a title, a subtitle and two
 * leaderboards, one for solves without hints and one for solves with hints. The constructor stores
 * context, scale, prefs, handler and two typefaces in static fields, so the most recently built
 * controller supplies the settings that every static method uses. createLeaderboardView creates
 * the static layouts, and the populate methods then fill them, so it has to run first. loadSolvers
 * fetches both boards, parses each entry into parallel name and time lists and may slot the player
 * in; populateSolvers then renders those lists. showCompletion turns PuzzleGrid.elapsedSeconds
 * into a message and posts a ShowCongratsRunnable on the stored handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoardController {
	static TextView titleView;
	static TextView subtitleView;
	static TextView topSolversLabel;
	static TextView topSolversHintsLabel;
	static LinearLayout solversLayout;
	static LinearLayout solversHintsLayout;
	static LinearLayout rootLayout;
	/**
	 * Handler passed to the constructor; computeFinishMessage posts the congratulation runnable to
	 * it, and getHandler exposes it.
	 */
	private static Handler handler;
	/**
	 * Written by formatTime with only the hours and minutes part, before the seconds are appended.
	 */
	static String lastFormattedTime;
	/**
	 * Multiplies every text size and padding below. Text sizes are set in raw pixels, so a 15
	 * label size at scale 1.5 gives 22.5 px.
	 */
	static float scale = 1.0f;
	static float titleSize = 23.0f;
	static float labelSize = 15.0f;
	static float subtitleSize = 15.0f;
	static float valueSize = 14.0f;
	static int padding = 10;
	/**
	 * computeFinishMessage replaces this with a newline, the puzzle title and the solve time.
	 */
	static String message = "You've Completed the Puzzle";
	/**
	 * Copy of formattedTime, kept after each completion.
	 */
	static String lastTime;
	static boolean showHints;
 	static String formattedTime;
 	static SharedPreferences prefs;
 	/**
 	 * noHintSolvers holds the raw segments of the no-hints board, and loadSolvers parses them into
 	 * noHintSolverNames and noHintTimes at matching indexes.
 	 */
 	static ArrayList noHintSolverNames;
 	static ArrayList noHintSolvers;
 	static ArrayList noHintTimes;
    /**
     * For the hints board the roles are swapped: hintSolverNames holds the raw segments, while
     * hintSolvers and hintTimes hold the parsed names and times.
     */
    static ArrayList hintSolverNames;
 	static ArrayList hintSolvers;
 	static ArrayList hintTimes;
	static Context context;
	static app.core.WorkerManager manager;
	/**
	 * Sent as a string to PuzzleGrid.fetchLeaderboard; -1 until the constructor sets it.
	 */
	long puzzleId=-1;
	/**
	 * Set by setup and read by computeFinishMessage for the title, so setup has to come before
	 * showCompletion.
	 */
	static PuzzleGrid puzzle;
	/**
	 * While this is false, a failed parse of a single entry is dropped without any output.
	 */
	boolean logErrors = false;
	Typeface lightTypeface;
    Typeface boldTypeface;
    static Typeface mediumTypeface;
    static Typeface titleTypeface;
    /**
     * Set by setup; addAccountSolver places the player on the no-hints board only while this is
     * under 3.
     */
    int hintsUsed;
	
	/**
	 * The static fields are assigned through this, so each new instance overwrites the settings
	 * shared by all static methods. The medium and title typefaces are static because the static
	 * row and view builders use them.
	 */
	public BoardController(final Context context, final float scale, final SharedPreferences prefs, final boolean showHints, final long puzzleId, final Handler handler) {
	
		this.context = context;
		this.scale = scale;
		this.manager = manager.getInstance();
		this.prefs = prefs;
		this.showHints = showHints;
		this.puzzleId = puzzleId;
		this.handler = handler;
		lightTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaLight.ttf");
	    mediumTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
	    boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Bd.ttf");
	    titleTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/FuturaCom-Bold.ttf");
	

	}
	
	/**
	 * Static entry points for other classes, since loadSolvers, populateSolvers and
	 * populateNoSolvers are private.
	 */
	static void runLoadSolvers(final BoardController out)
	{
		out.loadSolvers();
		
	}
	
	static void runPopulateSolvers(final BoardController out)
	{
		out.populateSolvers();
		
	}
	
	static void runShowNoSolvers(final BoardController out){
		out.populateNoSolvers();
	}
	
	static Handler getHandler(){
		return handler;
	}
	
	static void showCompletion(){
		computeFinishMessage();
	}
	
	/**
	 * Turns seconds into clock text. For example, 125 gives "2:05", 45 gives "45", 3600 gives
	 * "1:00:00" and 0 gives "----"; minutes are not zero-padded, so 3725 gives "1:2:05".
	 */
	private String formatTime(int time) {
  		
  		int minutes = 0;
  		int hours = 0;
  		int seconds_out = 0;
  		String out_string = "";
  		
  		// Splits the time into whole minutes and leftover seconds. Minutes of 60 or more are split
  		// again into hours below.
  		if(time >= 60) {
  			minutes = (int)(time/60);
  			seconds_out = time - (minutes*60);
  		}
  		else {
  			seconds_out = time; 
  		}
  		// At or below zero every part stays zero or negative, so the text is only the dashes.
  		if(time < 1)
  			out_string = "----";
  		if(minutes >= 60) {
  			hours = (int)(minutes/60);
  			minutes = minutes - (hours*60);
  		} 
  		
  		if(hours > 0)
  			out_string += String.valueOf(hours)+":";
  		
  		// Once hours are present, a zero minute part is written as "00:", so 3600 reads "1:00:00".
  		if(minutes > 0)
  			out_string += String.valueOf(minutes)+":";
  		else if(hours > 0 && minutes == 0)
  			out_string += "00:";
  			 
  		// Stored before the seconds are appended.
  		lastFormattedTime = out_string;
  		
  		if(seconds_out > 0) {
  			String sec = String.valueOf(seconds_out);
  			
  			// Pads single-digit seconds, so 5 becomes "05".
  			if (sec.length() < 2)
  				sec = "0" + sec;
  			
  			if (sec.length() < 1)
  				sec = sec + "00";
  			
  			out_string += sec;
  		}
  		else if((minutes > 0 || hours > 0) && seconds_out == 0)
  			out_string += "00";
  			
		return out_string;
		
	}
	
	 /**
	  * Repeats formatTime's arithmetic on PuzzleGrid.elapsedSeconds into the static formattedTime.
	  * It then builds the message and hands it to the UI handler.
	  */
	 private static void computeFinishMessage() {
  		
  		message = "";
  		formattedTime = "";
  		
  		int time = PuzzleGrid.elapsedSeconds;
  		int minutes = 0;
  		int hours = 0;
  		int seconds_out = 0;
  		
  		if(time >= 60) {
  			minutes = (int)(time/60);
  			seconds_out = time - (minutes*60);
  		}
  		else {
  			seconds_out = time; 
  		}
  		if(time < 1)
  			formattedTime = "----";
  		
  		if(minutes >= 60) {
  			hours = (int)(minutes/60);
  			minutes = minutes - (hours*60);
  		} 
  		
  		if(hours > 0)
  			formattedTime += String.valueOf(hours)+":";
  		
  		if(minutes > 0)
  			formattedTime += String.valueOf(minutes)+":";
  		else if(hours > 0 && minutes == 0)
  			formattedTime += "00:";
  			 
  		
  		if(seconds_out > 0) {
  			String sec = String.valueOf(seconds_out);
  			
  			if (sec.length() < 2)
  				sec = "0" + sec;
  			
  			if (sec.length() < 1)
  				sec = sec + "00";
  			
  			formattedTime += sec;
  		}
  		else if((minutes > 0 || hours > 0) && seconds_out == 0)
  			formattedTime += "00";
  		
  		// Only times under 60 seconds lack a minute part, so they get a "0:" prefix. For example,
  		// 9 seconds becomes "09" and then "0:09".
  		if(time < 60)
  			formattedTime = "0:" + formattedTime;
  		
  		
  		message += "\n" + puzzle.title;
  		message += "\nIt took you "+formattedTime;
  		
  		// message and formattedTime are complete before the runnable is posted.
  		handler.post(new ShowCongratsRunnable());
  		
  		lastTime = formattedTime;

  	}
	 
	 /**
	  * Builds a row without the player highlight.
	  */
	 private static LinearLayout createRow(String key, String val, final boolean top) {
		    
		    return createStyledRow(key, val, top, false);
		  }
		  
		  /**
		   * Builds a horizontal row with the key as a heading and val as the value, each parsed as
		   * HTML; a null argument leaves that text view empty.
		   */
		  private static LinearLayout createStyledRow(String key, String val, final boolean top, final boolean bold) {
			  
			  LinearLayout row = new LinearLayout(context);
			  
			  // Top rows get padding on all four sides; other rows get only left and right
			  // padding, so stacked rows sit close together.
			  if(top) {
				  row.setPadding((int)(padding * scale), (int)(padding * scale), (int)(padding * scale), (int)(padding * scale));
			  }
			  else {
				  row.setPadding((int)(padding * scale), 0, (int)(padding * scale), 0);
			  }
				
			  row.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			  // Weight 1 lets the heading take the spare width, which pushes the value to the
			  // right edge.
			  LinearLayout.LayoutParams topLLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			          LayoutParams.WRAP_CONTENT, 1);
			      LinearLayout.LayoutParams bottomLLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			          LayoutParams.WRAP_CONTENT);
			    
			      TextView heading = new TextView(context);
			      heading.setTypeface(titleTypeface);
			      heading.setTextColor(Color.WHITE);
			      heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (labelSize * scale));
			      
			      if(key != null) {
			    	  SpannableString spannable = new SpannableString(Html.fromHtml(key));
			    	  // Highlight mode turns the heading yellow and applies a bold span across the
			    	  // full text length.
			    	  if(bold) {
			    		  heading.setTextColor(Color.YELLOW);
			    		  spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
			    				  spannable.length(), 0);
			    	  }
			 		heading.setText(spannable);
			      }
			      
			      TextView value = new TextView(context);
			      value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (valueSize * scale));
		     	  value.setTextColor(Color.WHITE);
		     	  value.setTypeface(mediumTypeface);
		     	  
			      if(val != null) {
			    	  SpannableString spannable = new SpannableString(Html.fromHtml(val));
			    	  if(bold) {
			    		  heading.setTextColor(Color.YELLOW);
			    		  spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
			    				  spannable.length(), 0);
			    	  }
			 		value.setText(spannable);
			      }
			    
			      row.addView(heading, topLLP);
			      row.addView(value, bottomLLP);
			      return row;
			  }
	
			  /**
			   * Rebuilds every static view on each call and returns the new root. The populate
			   * methods act on the views from the latest call. The nesting runs root, frame,
			   * scroll view, then a vertical column, so the column scrolls when the boards grow
			   * long.
			   */
			  static public LinearLayout createLeaderboardView() {
					
				    rootLayout = new LinearLayout(context);
				    LinearLayout.LayoutParams rootLayoutLLP = new LinearLayout.LayoutParams(
				    		LayoutParams.FILL_PARENT, 1);
				    rootLayout.setOrientation(LinearLayout.VERTICAL);
				
				   ScrollView scrollview1 = new ScrollView(context);
				   // A fading edge length of zero removes the fade at the scroll edges.
				   scrollview1.setFadingEdgeLength(0);
				   
				   RelativeLayout.LayoutParams frame1ParamsScroll = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				        LayoutParams.FILL_PARENT);
				      
				    LinearLayout frame1Insi = new LinearLayout(context);
				    ViewGroup.LayoutParams paramsI = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    frame1Insi.setOrientation(LinearLayout.VERTICAL);
				    
				    titleView = new TextView(context);
				    RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    titleView.setPadding((int)(padding * scale), (int)(padding * scale), (int)(padding * scale),
				        (int)(padding * scale));
				    titleView.setTypeface(titleTypeface);
				    titleView.setTextColor(Color.WHITE);
				    titleView.setGravity(Gravity.CENTER_HORIZONTAL);
				    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleSize * scale));
				    
				    subtitleView = new TextView(context);
				    RelativeLayout.LayoutParams subtitleLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    
				    subtitleView.setTypeface(titleTypeface);
				    subtitleView.setTextColor(Color.WHITE);
				    subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
				    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (subtitleSize * scale));
				    
				    RelativeLayout.LayoutParams solversLayoutLLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    
				    // Top Solvers
				    topSolversLabel = new TextView(context);
				    // Stays hidden until populateSolvers adds a no-hints row or populateNoSolvers
				    // runs.
				    topSolversLabel.setVisibility(View.GONE);
				    RelativeLayout.LayoutParams labelLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    topSolversLabel.setGravity(Gravity.CENTER);
				    topSolversLabel.setPadding((int)(padding * scale), (int)(padding * scale), (int)(padding * scale),
				        (int)(padding * scale));
				    topSolversLabel.setTypeface(titleTypeface);
				    topSolversLabel.setTextColor(Color.WHITE);
				    topSolversLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (labelSize * scale));
				    topSolversLabel.setText("Top Solvers");
				    solversLayout = new LinearLayout(context);
				    solversLayout.setOrientation(LinearLayout.VERTICAL);
				    
				    topSolversHintsLabel = new TextView(context);
				    // Only populateSolvers makes this label visible, and only after it adds a
				    // hints row.
				    topSolversHintsLabel.setVisibility(View.GONE);
				    RelativeLayout.LayoutParams labelHintsLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				        LayoutParams.WRAP_CONTENT);
				    topSolversHintsLabel.setGravity(Gravity.CENTER);
				    topSolversHintsLabel.setPadding((int)(padding * scale), (int)(padding * scale), (int)(padding * scale),
				        (int)(padding * scale));
				    topSolversHintsLabel.setTypeface(titleTypeface);
				    topSolversHintsLabel.setTextColor(Color.WHITE);
				    topSolversHintsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (labelSize * scale));
				    topSolversHintsLabel.setText("Top Solvers (with hints)");
				    solversHintsLayout = new LinearLayout(context);
				    solversHintsLayout.setOrientation(LinearLayout.VERTICAL);
				    
				    frame1Insi.addView(titleView, titleLP);
				    frame1Insi.addView(subtitleView, subtitleLP);
				
				    // When the showLeaderBoards preference is off (it defaults to on), both boards
				    // stay out of the layout, though the populate methods still fill the detached
				    // layouts.
				    if(prefs.getBoolean("showLeaderBoards", true)) {
				    	frame1Insi.addView(topSolversLabel, labelLP);
				    	frame1Insi.addView(solversLayout, solversLayoutLLP);
				    	frame1Insi.addView(topSolversHintsLabel, labelHintsLP);
				    	frame1Insi.addView(solversHintsLayout, solversLayoutLLP);
				    }
				    scrollview1.addView(frame1Insi, paramsI);
				    LinearLayout frame1 = new LinearLayout(context);
				    LinearLayout.LayoutParams frame1Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				    		LayoutParams.FILL_PARENT);
				    frame1.addView(scrollview1,frame1ParamsScroll);
				    rootLayout.addView(frame1, frame1Params);
				   
				    
				    return rootLayout;
				}
	
	    /**
	     * Fetches both leaderboards for puzzleId, unwraps each reply with getLeaderboard, splits
	     * it on pipes and parses every segment into parallel name and time lists. It may then
	     * insert the player's own result. A failure outside the per-entry parsing is printed and
	     * leaves the lists partly filled.
	     */
	    private void loadSolvers() {
		String nohints_answer = "";
		
		try {
			
			// New lists are made on every load, so repeated loads do not stack entries.
			noHintSolverNames = new ArrayList();
			noHintTimes = new ArrayList();
			hintSolvers = new ArrayList();
			hintTimes = new ArrayList();
		  	
			// Get the leaderboard without hints
			 nohints_answer = PuzzleGrid.fetchLeaderboard(String.valueOf(puzzleId), "nohints",context);
			 
		    // Each reply is parsed twice: once to extract the leaderboard text, then again to
		    // split that text into segments.
		    app.core.PuzzleParser parser = new app.core.PuzzleParser(nohints_answer);
    
		    nohints_answer = parser.getLeaderboard();
		    
		    parser = new app.core.PuzzleParser(nohints_answer);
		    
		    noHintSolvers = parser.splitPipeSegments();
		    
		  	String hints_answer = "";
		  	
		  	// Get the leaderboard with hints
			 hints_answer = PuzzleGrid.fetchLeaderboard(String.valueOf(puzzleId), "hints",context);
    
		  	parser = new app.core.PuzzleParser(hints_answer);
			    
			   hints_answer = parser.getLeaderboard();
			    
			    parser = new app.core.PuzzleParser(hints_answer);
			  
			    parser.splitPipeSegments();
			    
			    hintSolverNames = parser.splitPipeSegments();
		        
		  
			    // Each entry has the form "name~seconds~"
			    for(int i = 0; i < noHintSolvers.size(); i++) {
  				String names_scores = (String) noHintSolvers.get(i);
  				
  				try{
  					int start = 0;
  					int end = 0;
  					Pattern p = Pattern.compile("~");
  					Matcher m = p.matcher(names_scores);
  	      	
  					// For "amy~125~", the first "~" match ends at 4, so start is 4 and the name is
  					// substring(0, 3), which is "amy".
  					if (m.find(start)) {
  						start = m.end();
  					}
  					else {
  						// Without any "~", start stays 0 and substring(0, -1) throws, so the catch
  						// skips the whole entry.
  						start = 0;
  					}
  	      	
  					noHintSolverNames.add(((String)noHintSolvers.get(i)).substring(0, start-1));
  	      	
  					// The second "~" match ends at 8, giving substring(4, 7), which is "125".
  					// Without that match end equals start, the substring throws, and the entry
  					// keeps its name but gets no time.
  					if (m.find(start)) {
  						end = m.end();
  					}
  					else {
  						end = start;
  					}
  	      	
  					noHintTimes.add(Integer.valueOf(((String) noHintSolvers.get(i)).substring(start, end-1)));
  				
  				} catch (Exception e) {
					if(logErrors) {
					e.printStackTrace();
					}
  				}
  			}
			    
			    
			    // Same parsing for the hints board: it reads from hintSolverNames and writes the
			    // names into hintSolvers.
			    for(int i = 0; i < hintSolverNames.size(); i++) {
	  				String names_scores = (String) hintSolverNames.get(i);
	  				
	  				try{
	  					int start = 0;
	  					int end = 0;
	  					Pattern p = Pattern.compile("~");
	  					Matcher m = p.matcher(names_scores);
	  	      	
	  					if (m.find(start)) {
	  						start = m.end();
	  					}
	  					else {
	  						start = 0;
	  					}
	  	      	
	  					hintSolvers.add(((String)hintSolverNames.get(i)).substring(0, start-1));
	  	      	
	  					if (m.find(start)) {
	  						end = m.end();
	  					}
	  					else {
	  						end = start;
	  					}
	  	      	
	  					hintTimes.add(Integer.valueOf(((String) hintSolverNames.get(i)).substring(start, end-1)));
	  				
	  				} catch (Exception e) {
  					if(logErrors) {
  					e.printStackTrace();
  					}
	  				}
	  			}
			    
	        // The player is merged in only when the accountVal preference is on.
	        if(prefs.getBoolean("accountVal", false)) {
	        	addAccountSolver();
	        }
	    
	        if(noHintSolvers.size() > 0) {
	        }
	        else {
	        	
	        }
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    }
	}
		
		/**
		 * An empty layout that callers give a 1 px height to separate rows.
		 */
		private static LinearLayout createSpacer() {
		    LinearLayout tv = new LinearLayout(context);
		    return tv;
		  }

		/**
		 * Inserts the name from the accountValNi preference and PuzzleGrid.elapsedSeconds into the
		 * board that matches how the puzzle was solved. Nothing is added when that exact name is
		 * already listed or when the elapsed time is -1.
		 */
		private void addAccountSolver() {
			  String accountName = prefs.getString("accountValNi", "");
				  
			  int time = PuzzleGrid.elapsedSeconds;
			    
			    if(time != -1) {
			    	int hints = PuzzleGrid.hintCount;
			    	// The no-hints board takes the player only when PuzzleGrid.hintCount is 0 and
			    	// hintsUsed is under 3; any other case goes to the hints board.
			    	if(hints == 0 & hintsUsed < 3) {
			  	    if(!noHintSolverNames.contains(accountName)) {
			  	      int index = 0;
			  	      // The index ends one past the last entry with a smaller time. With times
			  	      // [30, 60, 90] and 70 seconds it becomes 2, giving [30, 60, 70, 90]; an
			  	      // equal time places the player before the existing entry.
			  	      for(int i = 0; i < noHintTimes.size(); i++) {
			  	        if(time > (Integer) noHintTimes.get(i)) {
			  	          index = i + 1;
			  	        }
			  	      }
			  	
			  	      	// Name and time are inserted at the same index so the two lists stay
			  	      	// aligned.
			  	      	noHintSolverNames.add(index, accountName);
			  	      	noHintTimes.add(index, time);
			  	      	//no hints
			  	    }
			  	    else {
			  	      //their name is already on the no hints list.  
			  	      //Leave the list as is.
			  	    }
			    	}
			  	else {
			  		if(!hintSolvers.contains(accountName)) {
			  			int index = 0;
			  			
			  			for(int i = 0; i < hintTimes.size(); i++) {
			  				if(time > (Integer) hintTimes.get(i)) {
			  					index = i + 1;
			  				}
			  			}
			  			
			  			hintSolvers.add(index, accountName);
			  			hintTimes.add(index, time);
			  			//hints
			  		}
			  		else {
			  			//their name is already on the hints list.  
			  			//Leave the list as is.
			  		}
			  	}
			    }
			  
		}
	
	
	/**
	 * Clears both board layouts, then adds one row and one 1 px spacer per parsed entry from the
	 * lists loadSolvers filled. It changes views, so it belongs on the UI thread.
	 */
	private void populateSolvers() {
		solversLayout.removeAllViews();
	    
		solversHintsLayout.removeAllViews();
		
		LinearLayout.LayoutParams solversLayoutLLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		          LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams spacerLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		
	    for(int i = 0; i < noHintSolverNames.size(); i++) {
	    	// Names without a time at the same index are skipped, because parsing can add a name
	    	// and then fail on its time.
	    	if(i < noHintTimes.size()) {
	    		topSolversLabel.setVisibility(View.VISIBLE);
		    
	    		String name = (String) noHintSolverNames.get(i);     
	    		LinearLayout row;
	    		
	    		// The player's own row is matched case-insensitively against accountValNi and
	    		// drawn in the highlight style.
	    		if(name.equalsIgnoreCase(prefs.getString("accountValNi", ""))) {
	    			row = createStyledRow(name, 
	    					formatTime((Integer)noHintTimes.get(i)), 
	    					false, true);
	    		}
	    		else {
	    			row = createRow(name, 
	    					formatTime((Integer) noHintTimes.get(i)), 
	    					false);
	    		}
	    		
	    		solversLayout.addView(row, solversLayoutLLP);
	    		solversLayout.addView(createSpacer(), spacerLP);
	    	}
	    }
	    
	    for(int i = 0; i < hintSolvers.size(); i++) {
		    	if(i < hintTimes.size()) {
		    		topSolversHintsLabel.setVisibility(View.VISIBLE);
			    
		    		String name = (String) hintSolvers.get(i);     
		    		LinearLayout row;
		    		if(name.equalsIgnoreCase(prefs.getString("accountValNi", ""))) {
		    			row = createStyledRow(name, 
		    					formatTime((Integer)hintTimes.get(i)), 
		    					false, true);
		    		}
		    		else {
		    			row = createRow(name, 
		    					formatTime((Integer) hintTimes.get(i)), 
		    					false);
		    		}
		    		solversHintsLayout.addView(row, solversLayoutLLP);
		    		solversHintsLayout.addView(createSpacer(), spacerLP);
		    	}
		    }
	}
	
	/**
	 * Shows the Top Solvers label above a single empty row. The hints board is cleared, and its
	 * label keeps whatever visibility it had.
	 */
	private void populateNoSolvers() {
		solversLayout.removeAllViews();
	    
		solversHintsLayout.removeAllViews();
		
		LinearLayout.LayoutParams solversLayoutLLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		          LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams spacerLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		
		topSolversLabel.setVisibility(View.VISIBLE);
	    
		
		LinearLayout row = createRow("", "", false);
       
        solversLayout.addView(row,solversLayoutLLP);
        solversLayout.addView(createSpacer(), spacerLP);
	}
	

	
	/**
	 * Makes sure the worker runs, then posts a TimerTickRunnable for this controller.
	 */
	public void load(){
		manager.ensureStarted();
		manager.post(new TimerTickRunnable(this));
	}

	/**
	 * Stores the puzzle statically for computeFinishMessage, then posts a ClueListPanel to the
	 * worker, passing horzLayout2 before horzLayout.
	 */
	public void setup(final LinearLayout horzLayout, LinearLayout horzLayout2, final Game g, final int hintsUsed,
			final PuzzleGrid puzzle) {
	
		BoardController.puzzle = puzzle;
		manager.ensureStarted();
		 this.hintsUsed = hintsUsed;
		
		manager.post(new ClueListPanel(this,g, horzLayout2, horzLayout));
		
	}
		
		
}
