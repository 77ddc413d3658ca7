/*
 * An Android activity that shows one crossword puzzle, chosen by the "puzzleId" extra of its
 * launching Intent, on a CrosswordView3 board. Nearly all game state lives in static fields that
 * other classes in the package can read and write through the static accessors. onCreate loads the
 * puzzle, copies the working and solution grids, builds and wraps the clue entries, then builds
 * the board container; if laying out the clues throws, it marks the puzzle deleted in the database
 * and finishes. On each finger lift, dispatchTouchEvent acts on at most one pending flag before
 * passing the event to the board view, and it then finishes the activity if a finish was
 * requested.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.PuzzleDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.List;
import java.util.Locale;

/**
 * Because its state is static, values outlive a single instance, so onCreate and onResume reset
 * the flags that must start fresh; EventListener is a marker interface and adds no methods.
 */
public class HintsAct extends Activity implements EventListener {
	/**
	 * onCreate sets hintMode to H_ORIGINAL and stage to REVEALALL_ENDED; the hint branch of
	 * dispatchTouchEvent moves stage to H_DISCLOSURE, and the reset branch moves it back to
	 * REVEALALL_ENDED.
	 */
	private final static int H_ORIGINAL = 1;
	private final static int H_DISCLOSURE = 2;
	private final static int REVEALALL_ENDED = 3;
	/**
	 * Starting value of hintChar and revealChar, and also the last character of alphabet.
	 */
	private final static char DEL = '-';
	/**
	 * Set on textPaint in onCreate; layoutClueText measures line widths with that paint, so
	 * changing the size changes where clues wrap.
	 */
	private final static int TEXT_SIZE = 14;
	private final static int STATE_INACTIVE = 0;
	private final static int MODE_CLUES = 1;

	/**
	 * Cleared in onCreate and onResume; dispatchTouchEvent checks finishRequested after every
	 * event has reached the board view.
	 */
	private static boolean finishRequested = false, cancelled = false;
	private static Context appContext;
	private static Handler handler = new Handler();

	private static char hintChar = DEL;
	private static boolean hintPending;

	private static char revealChar = DEL;
	/**
	 * 37 characters: the 26 capital letters, the ten digits and DEL.
	 */
	private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-";
	private static PuzzleDatabase dbHelper;
	private static long startTime;
	private static boolean showingHelp;
	private static boolean hintsHidden;
	private static Rect clipRect;
	private static long timestamp;
	/**
	 * Consumed by dispatchTouchEvent on ACTION_UP, which acts only on the first one set, in the
	 * order exit, disclosure, hint, reset, and clears all four.
	 */
	private static boolean exitPending, resetPending, disclosurePending, finishAfterHint;
	private static boolean solved = false;
	/**
	 * gridCells and solutionCells are made with cloneGrid, so writing to them leaves puzzleData's
	 * arrays untouched; originalCells is the array puzzleData returns, assigned without cloneGrid.
	 */
	private static char[][] gridCells, solutionCells, originalCells;
	AlertDialog.Builder dialogBuilder;
	private static int lastEvent;
	private static int currentPuzzleId;
	private static boolean pendingLoad, pendingSelection, highlightLocked;
	private static int boardOffsetX, boardOffsetY;
	private static float cellSize;
	private static int hintIndex;
	private static int stage, hintMode;
	private static boolean saveDone = false;
	private static int screenHeight;
	private static int screenWidth;
	/**
	 * selectionState starts at STATE_INACTIVE and is put back there by onCreate and by the reset
	 * branch of dispatchTouchEvent.
	 */
	private static int selectionState = STATE_INACTIVE, cursorRow, anchorX;
	private static boolean clearingHints, resumedOnce;
	private static EditText hiddenInput;
	private static int pressCount;
	private static Paint textPaint;

	/**
	 * saveProgress persists gameState.clue.clueNumber and gameState.offset; onCreate builds it
	 * from the "sCInd" and "sCPos" extras.
	 */
	public static Selection gameState;
	public static PuzzleGrid puzzleData;
	/**
	 * Across entries occupy indexes 0 to A-1 and down entries A onward, where A is the number of
	 * across clues.
	 */
	public static ClueWord[] clueEntries;
	public static View boardView;
	public static Canvas canvas;
	static Configuration config;
	static SharedPreferences prefs;
	private static RectF boardBounds;
	private ViewGroup rootView;

	static boolean isHighlightLocked() {
		return highlightLocked;
	}

	static RectF getBoardBounds() {
		return boardBounds;
	}

	static boolean isPendingLoad() {
		return pendingLoad;
	}

	static Rect getClipRect() {
		return clipRect;
	}

	static boolean isPendingSelection() {
		return pendingSelection;
	}

	static int getScreenHeight() {
		return screenHeight;
	}

	static int getScreenWidth() {
		return screenWidth;
	}

	static char[][] getOriginalCells() {
		return originalCells;
	}

	static long getStartTime() {
		return startTime;
	}

	static int getHintMode() {
		return hintMode;
	}

	static int getStage() {
		return stage;
	}

	static void setExitPending(boolean exitPending) {
		HintsAct.exitPending = exitPending;
	}

	static void setFinishAfterHint(boolean finishAfterHint) {
		HintsAct.finishAfterHint = finishAfterHint;
	}

	static void setShowingHelp(boolean showingHelp) {
		HintsAct.showingHelp = showingHelp;
	}

	static void setCellSize(float cellSize) {
		HintsAct.cellSize = cellSize;
	}

	static void setCursorRow(int cursorRow) {
		HintsAct.cursorRow = cursorRow;
	}

	static void setHintPending(boolean hintPending) {
		HintsAct.hintPending = hintPending;
	}

	static void setClearingHints(boolean clearingHints) {
		HintsAct.clearingHints = clearingHints;
	}

	static void setFinishRequested(boolean finishRequested) {
		HintsAct.finishRequested = finishRequested;
	}

	static void setSolved(boolean solved) {
		HintsAct.solved = solved;
	}

	static void setCancelled(boolean cancelled) {
		HintsAct.cancelled = cancelled;
	}

	static void setSelectionState(int selectionState) {
		HintsAct.selectionState = selectionState;
	}

	static void setLastEvent(int lastEvent) {
		HintsAct.lastEvent = lastEvent;
	}

	static void setResetPending(boolean resetPending) {
		HintsAct.resetPending = resetPending;
	}

	static void setDisclosurePending(boolean disclosurePending) {
		HintsAct.disclosurePending = disclosurePending;
	}

	static void setHintIndex(int hintIndex) {
		HintsAct.hintIndex = hintIndex;
	}

	static void persistProgress(HintsAct act) {
		act.saveProgress();
	}

	static void setHintChar(char hintChar) {
		HintsAct.hintChar = hintChar;
	}

	static boolean isExitPending() {
		return exitPending;
	}

	static void setTimestamp(long timestamp) {
		HintsAct.timestamp = timestamp;
	}

	static boolean isFinishAfterHint() {
		return finishAfterHint;
	}

	static void setPressCount(int pressCount) {
		HintsAct.pressCount = pressCount;
	}

	static float getCellSize() {
		return cellSize;
	}

	static void setBoardOffsetX(int boardOffsetX) {
		HintsAct.boardOffsetX = boardOffsetX;
	}

	static int getCursorRow() {
		return cursorRow;
	}

	static void setBoardOffsetY(int boardOffsetY) {
		HintsAct.boardOffsetY = boardOffsetY;
	}

	static boolean isHintPending() {
		return hintPending;
	}

	static void setRevealChar(char revealChar) {
		HintsAct.revealChar = revealChar;
	}

	static Paint getTextPaint() {
		return textPaint;
	}

	static void setHintsHidden(boolean hintsHidden) {
		HintsAct.hintsHidden = hintsHidden;
	}

	static boolean isSolved() {
		return solved;
	}

	static void setHighlightLocked(boolean highlightLocked) {
		HintsAct.highlightLocked = highlightLocked;
	}

	static char[][] getGridCells() {
		return gridCells;
	}

	static void setBoardBounds(RectF boardBounds) {
		HintsAct.boardBounds = boardBounds;
	}

	static Context getAppContext() {
		return appContext;
	}

	static void setPendingLoad(boolean pendingLoad) {
		HintsAct.pendingLoad = pendingLoad;
	}

	static int getSelectionState() {
		return selectionState;
	}

	static void setClipRect(Rect clipRect) {
		HintsAct.clipRect = clipRect;
	}

	static int getLastEvent() {
		return lastEvent;
	}

	static void setPendingSelection(boolean pendingSelection) {
		HintsAct.pendingSelection = pendingSelection;
	}

	static boolean isResetPending() {
		return resetPending;
	}

	static void setStartTime(long startTime) {
		HintsAct.startTime = startTime;
	}

	static char[][] getSolutionCells() {
		return solutionCells;
	}

	static void setHintMode(int hintMode) {
		HintsAct.hintMode = hintMode;
	}

	static boolean isDisclosurePending() {
		return disclosurePending;
	}

	static void setAnchorX(int anchorX) {
		HintsAct.anchorX = anchorX;
	}

	static int getHintIndex() {
		return hintIndex;
	}

	/**
	 * The new array takes its width from grid[0].length for every row, so each row must be at
	 * least as long as the first; a grid with no rows throws on grid[0].
	 */
	private char[][] cloneGrid(char[][] grid) {
		char[][] copy = new char[grid.length][grid[0].length];
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[0].length; col++) {
				copy[row][col] = grid[row][col];
			}
		}
		return copy;
	}

	static char getHintChar() {
		return hintChar;
	}



	// Wraps every clue to the available pixel width, once for each of the two clue layouts.
	private void layoutClueText() {
		ArrayList words;
		int w;
		int maxW;
		// w is the wrap width for the letters layout: the screen height in landscape and the width
		// otherwise; maxW, used for the hints layout, is always the screen height.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			w = screenHeight;
		} else
			w = screenWidth;
		maxW = screenHeight;
		// Running y positions of the two layouts, both starting at 60 px.
		int hintY = 60, lineY = 60;
		for (int i = 0; i < puzzleData.getAcrossNumbers().length; i++) {
			final String clueStr = puzzleData.getAcrossClues()[i];
			words = new ArrayList();
			String[] ws = clueStr.split(" ");
			String str2Len;
			// The clue number is looked up through wordIndex, so createClueEntries must already
			// have run; the line starts as "<number>a. " plus the first word.
			str2Len = Integer
					.toString(puzzleData.getAcrossNumbers()[(clueEntries[i].wordIndex)])
					+ "a. " + ws[0];

			// Greedy wrap: str2 tries the current line plus the next word, and if its measured
			// width exceeds w - 80 the current line is stored and the next word starts a new line.
			// The last iteration has no next word, so str2 equals the current line, which is then
			// added. For example, with "Big cat" and number 5, "5a. Big cat" fits, so the clue
			// takes a single line.
			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? str2Len + " " + ws[(j + 1)]
						: str2Len;
				Rect bounds = new Rect();
				textPaint.getTextBounds(str2, 0, str2.length(), bounds);
				if (bounds.right - bounds.left > w - 80) {
					words.add(str2Len);
					str2Len = j + 1 < ws.length ? ws[(j + 1)] : str2Len;
				} else {
					str2Len = str2;
				}
				if (j + 1 >= ws.length) {
					words.add(str2Len);
				}
			}
			// The across letters layout stores the start y in cursorRow and the end y in
			// cursorCol, at 18 px per line plus a 30 px gap. For example, a two-line clue starting
			// at 60 gets cursorCol 60 + 36 + 30 = 126.
			clueEntries[i].letters = words;
			clueEntries[i].cursorRow = lineY;
			for (int li = 0; li < words.size(); li++) {
				lineY += 18;
			}
			lineY += 30;
			clueEntries[i].cursorCol = lineY;
		}

		// Same clues wrapped again against maxW - 40, stored in hints with selectionStart and
		// selectionEnd as their y range.
		for (int i = 0; i < puzzleData.getAcrossNumbers().length; i++) {
			final String clueStr = puzzleData.getAcrossClues()[i];
			words = new ArrayList();
			String[] ws = clueStr.split(" ");
			String str2Len;
			str2Len = Integer
					.toString(puzzleData.getAcrossNumbers()[(clueEntries[i].wordIndex)])
					+ "a. " + ws[0];

			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? str2Len + " " + ws[(j + 1)]
						: str2Len;
				Rect bounds = new Rect();
				textPaint.getTextBounds(str2, 0, str2.length(), bounds);
				if (bounds.right - bounds.left > maxW - 40) {
					words.add(str2Len);
					str2Len = j + 1 < ws.length ? ws[(j + 1)] : str2Len;
				} else {
					str2Len = str2;
				}
				if (j + 1 >= ws.length) {
					words.add(str2Len);
				}
			}
			clueEntries[i].hints = words;
			clueEntries[i].selectionStart = hintY;
			for (int li = 0; li < words.size(); li++) {
				hintY += 18;
			}
			hintY += 30;
			clueEntries[i].selectionEnd = hintY;
		}

		// 28 px gap between the across and down sections of the letters layout.
		lineY += 28;
		for (int i = puzzleData.getAcrossNumbers().length; i < puzzleData.getAcrossNumbers().length
				+ puzzleData.getDownNumbers().length; i++) {
			// Down clues are indexed by i minus the across count, matching the wordIndex that
			// createClueEntries gives down entries, and are prefixed "d.".
			final String clueStr = puzzleData.getDownClues()[(i - puzzleData.getAcrossNumbers().length)];
			words = new ArrayList();
			String[] ws = clueStr.split(" ");
			String str2Len;
			str2Len = Integer
					.toString(puzzleData.getDownNumbers()[clueEntries[i].wordIndex])
					+ "d. " + ws[0];
			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? str2Len + " " + ws[(j + 1)]
						: str2Len;
				Rect bounds = new Rect();
				textPaint.getTextBounds(str2, 0, str2.length(), bounds);
				if (bounds.right - bounds.left > w - 80) {
					words.add(str2Len);
					str2Len = j + 1 < ws.length ? ws[(j + 1)] : str2Len;
				} else {
					str2Len = str2;
				}
				if (j + 1 >= ws.length) {
					words.add(str2Len);
				}
			}
			clueEntries[i].letters = words;
			clueEntries[i].cursorRow = lineY;
			for (int li = 0; li < words.size(); li++) {
				lineY += 18;
			}
			lineY += 30;
			clueEntries[i].cursorCol = lineY;
		}
		// Same 28 px section gap for the hints layout.
		hintY += 28;
		for (int i = puzzleData.getAcrossNumbers().length; i < puzzleData.getAcrossNumbers().length
				+ puzzleData.getDownNumbers().length; i++) {
			final String clueStr = puzzleData.getDownClues()[(i - puzzleData.getAcrossNumbers().length)];
			words = new ArrayList();
			String[] ws = clueStr.split(" ");
			String str2Len;
			str2Len = Integer
					.toString(puzzleData.getDownNumbers()[clueEntries[i].wordIndex])
					+ "d. " + ws[0];
			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? str2Len + " " + ws[(j + 1)]
						: str2Len;
				Rect bounds = new Rect();
				textPaint.getTextBounds(str2, 0, str2.length(), bounds);
				if (bounds.right - bounds.left > maxW - 40) {
					words.add(str2Len);
					str2Len = j + 1 < ws.length ? ws[(j + 1)] : str2Len;
				} else {
					str2Len = str2;
				}
				if (j + 1 >= ws.length) {
					words.add(str2Len);
				}
			}
			clueEntries[i].hints = words;
			clueEntries[i].selectionStart = hintY;
			for (int li = 0; li < words.size(); li++) {
				hintY += 18;
			}
			hintY += 30;
			clueEntries[i].selectionEnd = hintY;
		}
	}
	
	static long getTimestamp() {
		return timestamp;
	}


	// Builds one entry per clue, wrapping the clue text at 16 characters per line.
	private void createClueEntries() {
		// Sized so that down entries follow the across entries in one array.
		clueEntries = new ClueWord[puzzleData.getAcrossNumbers().length
				+ puzzleData.getDownNumbers().length];
		int lineY = 28;
		for (int i = 0; i < puzzleData.getAcrossNumbers().length; i++) {
			ArrayList children = new ArrayList();
			final String clueStr = puzzleData.getAcrossClues()[i];
			ArrayList hintStrs = new ArrayList();
			String[] ws = clueStr.split(" ");
			// Wraps by character count, not pixels: a line breaks only when adding the next word
			// would make it longer than 16 characters, and a single longer word stays whole. For
			// example, "A small house on hill" gives "A small house on" (16 chars, kept) and then
			// "hill". No number prefix is added here.
			String wrapResult = ws[0];
			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? wrapResult + " "
						+ ws[(j + 1)] : wrapResult;
				if (j + 1 < ws.length && str2.length() > 16) {
					children.add(wrapResult);
					wrapResult = j + 1 < ws.length ? ws[(j + 1)]
							: wrapResult;
				} else {
					wrapResult = str2;
				}
				if (j + 1 >= ws.length) {
					children.add(wrapResult);
				}
			}
			String firstToken = ws[0];
			int start = lineY;
			int currOrientation = config.orientation;
			// Across entries pass i for both index arguments; down entries pass i minus the across
			// count, then i.
			clueEntries[i] = new ClueWord(children, start, i, i,
					"ACROSS");
			// 13 px per line plus a 10 px gap, with the end y stored through setIndex. For
			// example, a two-line clue starting at 28 ends at 28 + 26 + 10 = 64.
			for (int li = 0; li < children.size(); li++) {
				lineY += 13;
			}
			lineY += 10;
			clueEntries[i].setIndex(lineY);
		}

		// 28 px gap before the down section.
		lineY += 28;
		for (int i = puzzleData.getAcrossNumbers().length; i < puzzleData.getAcrossNumbers().length
				+ puzzleData.getDownNumbers().length; i++) {
			ArrayList children = new ArrayList();
			final String clueStr = puzzleData.getDownClues()[(i - puzzleData.getAcrossNumbers().length)];
			ArrayList hintStrs = new ArrayList();
			String[] ws = clueStr.split(" ");
			String result = ws[0];
			for (int j = 0; j < ws.length; j++) {
				String str2 = j + 1 < ws.length ? result + " "
						+ ws[(j + 1)] : result;
				if (j + 1 < ws.length && str2.length() > 16) {
					children.add(result);
					result = j + 1 < ws.length ? ws[(j + 1)]
							: result;
				} else {
					result = str2;
				}
				if (j + 1 >= ws.length) {
					children.add(result);
				}
			}
			String firstToken = ws[0];
			int start = lineY;
			int currOrientation = config.orientation;
			clueEntries[i] = new ClueWord(children, start, i
					- puzzleData.getAcrossNumbers().length, i, "DOWN");
			for (int li = 0; li < children.size(); li++) {
				lineY += 13;
			}
			lineY += 10;
			clueEntries[i].setIndex(lineY);
		}
	}

	static boolean isSaveDone() {
		return saveDone;
	}

	static void setSaveDone(boolean saveDone) {
		HintsAct.saveDone = saveDone;
	}

	static void setHintShown(boolean hintShown) {
		showingHelp = hintShown;
	}

	static char[][] getGrid() {
		return gridCells;
	}

	private static void initHooks() {
	}

	static String getAlphabet() {
		return alphabet;
	}

	private ViewGroup createBoardView(int puzzleId, int mode) {
		int newX, newY;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		config = getResources().getConfiguration();

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		container = new LinearLayout(this);
		boardView = new CrosswordView3(this, puzzleId);
		
		
		// Offsets are clamped so they never go above 0, or above -35 in portrait. For example, in
		// landscape with width 800, 15 columns and cellSize 25, newX = 800 - 140 - 375 = 285,
		// which is clamped to 0. In portrait with height 800 and 15 rows, newY = 800 - 178 - 375 -
		// 25 = 222, which is clamped to -35.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			newX = (int) (screenWidth - 140 - puzzleData.getColumns()*cellSize); 
			if(newX > 0){
				newX = 0;
			}
			boardOffsetX = newX;
			newY = (int) (screenHeight - puzzleData.getRows()*cellSize - 25);
			if(newY > 0){
				newY = 0;
			}
			boardOffsetY = newY;
			container.addView(boardView);
		} else {
			newX = (int) (screenWidth - puzzleData.getColumns()*cellSize); 
			if(newX > 0){
				newX = 0;
			}
			boardOffsetX = newX;
			newY = (int) (screenHeight - 178 - puzzleData.getRows()*cellSize - 25);
			if(newY > -35){
				newY = -35;
			}
			boardOffsetY = newY;
			container.addView(boardView);
		}
		return container;
	}


	static int getPressCount() {
		return pressCount;
	}

	/**
	 * Re-reads the display size after a configuration change, then has the board update its scroll
	 * bounds, clamp its scroll offsets and redraw, in that order.
	 */
	private void refreshLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		config = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		((CrosswordView3) HintsAct.boardView).updateScrollBounds();
		((CrosswordView3) HintsAct.boardView).clampScrollOffsets();
		((CrosswordView3) HintsAct.boardView).drawBoard(); 
		
	}

	static int getBoardOffsetX() {
		return boardOffsetX;
	}

	/**
	 * Keys carry the puzzle id; for puzzle 7 they are "puzzleSC7" and "puzzleSCPosition7". commit
	 * writes them synchronously before the grid state is saved.
	 */
	private void saveProgress() {
		SharedPreferences.Editor edit = prefs.edit();
		String str1 = "puzzleSC";
		edit.putInt(
				str1 + currentPuzzleId,
				gameState.clue.clueNumber);
		String str3 = "puzzleSCPosition";
		edit.putInt(
				str3 + currentPuzzleId,
				gameState.offset);
		edit.commit();

		// Any exception from saveState is swallowed, so when the grid save fails only the two
		// selection keys are stored.
		try {
			puzzleData.saveState(gridCells, solutionCells, prefs);
		} catch (Exception e) {
		
		}
	}

	static int getBoardOffsetY() {
		return boardOffsetY;
	}

	
	public void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	static char getRevealChar() {
		return revealChar;
	}

	static int getPuzzleId() {
		return currentPuzzleId;
	}

	static boolean isHintsHidden() {
		return hintsHidden;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (exitPending) {
				exitPending = false;
				resetPending = false;
				disclosurePending = false;
				hintPending= false;
				HintsAct.this.finish();
			} else if (disclosurePending) {
				exitPending = false;
				resetPending = false;
				disclosurePending = false;
				hintPending= false;
				Intent intent = new Intent(HintsAct.this,
						Disclosure.class);
				intent.putExtra("puzzleId", currentPuzzleId);
				HintsAct.this.startActivity(intent);
				// Clearing resumedOnce makes the next onResume check the puzzle's DELETED_DATE in
				// the database again.
				resumedOnce = false;
			} else if (hintPending) {
				exitPending = false;
				resetPending = false;
				disclosurePending = false;
				hintPending= false;
				// Only landscape and portrait trigger a board refresh; any other orientation value
				// skips both calls.
				stage = H_DISCLOSURE;
				int orientation = config.orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE)
					CrosswordView3.refreshView(((CrosswordView3) HintsAct.boardView));
				else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					CrosswordView3.relayoutView(((CrosswordView3) HintsAct.boardView));
				}
				// When finishAfterHint is set, the activity closes right after the hint is
				// processed.
				if (finishAfterHint){
					finish();
				}
			} else if (resetPending) {
				exitPending = false;
				resetPending = false;
				disclosurePending = false;
				hintPending= false;
				pendingLoad = false;
				pendingSelection = false;
				hintsHidden = false;
				highlightLocked = false;
				stage = REVEALALL_ENDED;
				pressCount = 0;
				selectionState = STATE_INACTIVE;
			}
		}
		// Every event reaches the board view, including the one that triggered a pending action.
		// Returning false without calling super means the normal view dispatch is never used for
		// touches.
		boardView.onTouchEvent(event);
		if(finishRequested) {
			// A solved puzzle returns RESULT_OK; otherwise a cancelled one returns
			// RESULT_FIRST_USER, and anything else finishes with the activity's default result.
			if(solved){
				Intent result = new Intent();
				setResult(RESULT_OK, result);
				finish();					
			}else{
				if(cancelled) {
					Intent result1 = new Intent();
					setResult(RESULT_FIRST_USER, result1);
				}
				finish();					
			}  					
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		HintsAct.config = config;
		refreshLayout();
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		resumedOnce = false;
		finishRequested = false;
		cancelled = false;
		appContext = this;
		dialogBuilder = new AlertDialog.Builder(this);
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		initHooks();
		timestamp = 0;
		selectionState = STATE_INACTIVE;

		dbHelper = new PuzzleDatabase(this);
		dbHelper.open();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		config = getResources().getConfiguration();
		
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		// The launching Intent must carry extras: puzzleId, sCInd (an index into clueEntries) and
		// sCPos.
		currentPuzzleId = data.getInt("puzzleId");
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(TEXT_SIZE);
		
		hiddenInput = new EditText(this);
		
		puzzleData = new PuzzleGrid(this);
		puzzleData.loadPuzzle(currentPuzzleId);
		
		super.onCreate(savedInstanceState);
		requestNoTitle();

		// cellSize must be set here because createBoardView uses it to compute the board offsets.
		cellSize = 25;
		stage = REVEALALL_ENDED;
		hintMode = H_ORIGINAL;
		gridCells = cloneGrid(puzzleData.getGridCells());
		
		
		solutionCells = cloneGrid(puzzleData.getSolutionCells());
		originalCells = puzzleData.getOriginalCells();
		
		// On failure, the current time is formatted, parsed back to milliseconds with Date.parse,
		// and stored as the deleted date. The return skips the content setup below.
		try {
			createClueEntries();
			layoutClueText();
		} catch (Exception e) {
			// the puzzle cannot be laid out: mark it as deleted and leave
			Calendar cal = Calendar.getInstance();
			String PATTERN = "EEE, d MMM yyyy HH:mm:ss Z";
			SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.US);
			String dateAsString = sdf.format(cal.getTime());
			dbHelper.setDeletedDate(currentPuzzleId, Date.parse(sdf.format(cal.getTime())));
			finish();
			return;
		}
		pendingLoad = false;
		pendingSelection = false;
		hintsHidden = false;
		highlightLocked = false;
		// The starting selection is the clue entry at sCInd, with the offset from sCPos.
		gameState = new Selection(clueEntries[data.getInt("sCInd")]);
		gameState.offset = data.getInt("sCPos");
		rootView = this.createBoardView(currentPuzzleId, MODE_CLUES);
		this.setContentView(rootView);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialogBuilder
					.setMessage("Do you really want to reveal the entire puzzle??")
					.setCancelable(false)
					.setTitle("Are You Sure?")
					.setPositiveButton("Reveal It!",
							new RevealPuzzleListener2(this))
					.setNegativeButton("Cancel",
							new HintsDismissListener(this));
			dialog = dialogBuilder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Item id 0 finishes the activity; the board is invalidated for every item.
		switch (item.getItemId()) {
		case 0:
			finish();
		}
		((CrosswordView3) HintsAct.boardView).invalidate();
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The database is closed on every pause and reopened in onResume.
		dbHelper.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		dbHelper.open();
		finishRequested = false;
		cancelled = false;
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		initHooks();
		solved = false;
		// Runs on the first resume after creation and after a Disclosure launch. A puzzle whose
		// DELETED_DATE is nonzero finishes the activity, but the rest of onResume still runs.
		if (!resumedOnce) {
			Cursor puzzleCursor = dbHelper.getPuzzle(currentPuzzleId);
			if (puzzleCursor.getInt(puzzleCursor.getColumnIndex("DELETED_DATE")) != 0) {
				puzzleCursor.close();
				this.finish();
			}else{
				puzzleCursor.close();
			}
			resumedOnce = true;
		}
		boardView.invalidate();
		pendingLoad = false;
		pendingSelection = false;
		hintsHidden = false;
		highlightLocked = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * Holds the board view; set by createBoardView and used as the content view.
	 */
	LinearLayout container;

}
