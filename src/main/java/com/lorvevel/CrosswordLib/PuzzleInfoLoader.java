/*
 * Fills the shared static fields of PuzzleInfoPanel for PuzzleInfoPanel.puzzleId, replacing short
 * or empty text with "----". It formats completion, grid size, time spent and start date as
 * display strings. It posts an AddViewTask to the panel's handler only after the cursor and
 * database are closed, so that task runs with every field already assigned.
 */
package com.lorvevel.CrosswordLib;

import android.database.Cursor;
import android.widget.LinearLayout;

import app.core.PuzzleDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Populates the information panel fields from the database record.
 */
class PuzzleInfoLoader implements Runnable
{
	PuzzleInfoLoader(final PuzzleInfoPanel puzzleTextTabsArg, final LinearLayout dView)
	{
		puzzleTextTabs = puzzleTextTabsArg;
		dockDView = dView;
	}
	
	final PuzzleInfoPanel puzzleTextTabs;
	final LinearLayout dockDView; 
	/**
	 * Reads one puzzle row into the static PuzzleInfoPanel fields, then posts AddViewTask. Any exception,
	 * including an empty cursor or a missing column, is printed and no view task is posted.
	 */
	@Override
	public void run()
	{
		try
		{
			final PuzzleDatabase puzzleDb = new PuzzleDatabase(PuzzleInfoPanel.context);
			puzzleDb.open();
			try
			{
			// open the puzzle.
			final Cursor puzzleCursor = puzzleDb.getPuzzle(PuzzleInfoPanel.puzzleId);
			try
			{

			//get the puzzle values from database.
			PuzzleInfoPanel.title = puzzleCursor.getString(puzzleCursor.getColumnIndex("NAME"));

			// TITLE
			// If no title, use "----"
			if (PuzzleInfoPanel.title.length() < 2)
			{
				PuzzleInfoPanel.title = "----";
			}

			// ------------------------------------------------------------------------------------
			// AUTHOR
			PuzzleInfoPanel.author = puzzleCursor.getString(puzzleCursor.getColumnIndex("AUTHOR"));
			// If no author, use "----"
			if (PuzzleInfoPanel.author.length() < 2)
			{
				PuzzleInfoPanel.author = "----";
			}

			// ------------------------------------------------------------------------------------
			// DIFFICULTY
			int diff = puzzleCursor.getInt(puzzleCursor.getColumnIndex("VERSION"));
			PuzzleInfoPanel.difficulty = PuzzleInfoPanel.difficultyLabel(diff);

			// ------------------------------------------------------------------------------------
			// NOTES
			try
			{
				PuzzleInfoPanel.notes = puzzleCursor.getString(puzzleCursor.getColumnIndex("NOTES"));
				if (PuzzleInfoPanel.notes.length() < 2)
				{
					PuzzleInfoPanel.notes = "----";
				}
			}
			catch (Exception e)
			{
				PuzzleInfoPanel.notes = "----";
			}
			// ------------------------------------------------------------------------------------
			// COPYRIGHT
			PuzzleInfoPanel.copyright = puzzleCursor.getString(puzzleCursor.getColumnIndex("COPYRIGHT"));
			// If no COPYRIGHT, use ----
			if (PuzzleInfoPanel.copyright.length() < 2)
			{
				PuzzleInfoPanel.copyright = "----";
			}

			// ------------------------------------------------------------------------------------
			// SOURCE
			PuzzleInfoPanel.source = puzzleCursor.getString(puzzleCursor.getColumnIndex("PROVIDER_NAME"));
			// If no SOURCE, use ----
			if (PuzzleInfoPanel.source.length() < 1)
			{
				PuzzleInfoPanel.source = "----";
			}

			// ------------------------------------------------------------------------------------
			// COMPLETION
			PuzzleInfoPanel.completeText = String.valueOf(puzzleCursor.getInt(puzzleCursor.getColumnIndex("PERCENT_COMPLETE")));
			// If no completion %, use 0
			if (PuzzleInfoPanel.completeText.length() < 1)
			{
				PuzzleInfoPanel.completeText = "0";
			}
			// Add %
			PuzzleInfoPanel.completeText = PuzzleInfoPanel.completeText + "%";

			// ------------------------------------------------------------------------------------
			// SIZE
			PuzzleInfoPanel.size = String.valueOf(puzzleCursor.getInt(puzzleCursor.getColumnIndex("SIZE_ACROSS"))) + " x " + String.valueOf(puzzleCursor.getInt(puzzleCursor.getColumnIndex("SIZE_DOWN")));

			// ------------------------------------------------------------------------------------
			// TIME SPENT
			PuzzleInfoPanel.timeSpent = "";
			// TIME_SPENT is seconds split into h:m:ss with minutes unpadded: 3725 becomes 1:2:05,
			// 45 becomes 45 and 7 becomes 07.
			int seconds = puzzleCursor.getInt(puzzleCursor.getColumnIndex("TIME_SPENT"));
			int minutes = 0, hours = 0;

			if (seconds >= 60)
			{
				minutes = seconds / 60;
				seconds = seconds - (minutes * 60);
			}
			else if (seconds < 1)
			{
				PuzzleInfoPanel.timeSpent = "----";
			}
			if (minutes >= 60)
			{
				hours = minutes / 60;
				minutes = minutes - (hours * 60);
			}
			if (hours > 0)
			{
				PuzzleInfoPanel.timeSpent = PuzzleInfoPanel.timeSpent + String.valueOf(hours) + ":";
			}
			if (minutes > 0)
			{
				PuzzleInfoPanel.timeSpent = PuzzleInfoPanel.timeSpent + String.valueOf(minutes) + ":";
			}
			else if ((hours > 0) && (minutes == 0))
			{
				PuzzleInfoPanel.timeSpent = PuzzleInfoPanel.timeSpent + "00:";
			}
			if (seconds > 0)
			{
				String secondsString = String.valueOf(seconds);
				if (secondsString.length() < 2)
				{
					secondsString = "0" + secondsString;
				}
				if (secondsString.length() < 1)
				{
					secondsString = secondsString + "00";
				}
				PuzzleInfoPanel.timeSpent = PuzzleInfoPanel.timeSpent + secondsString;
			}
			else if ((minutes > 0 || hours > 0) && (seconds == 0))
			{
				PuzzleInfoPanel.timeSpent = PuzzleInfoPanel.timeSpent + "00";
			}

			// ------------------------------------------------------------------------------------
			// DELETED DATE
			PuzzleInfoPanel.deletedDate = puzzleCursor.getInt(puzzleCursor.getColumnIndex("DELETED_DATE"));

			// ------------------------------------------------------------------------------------
			// Start Date Text
			PuzzleInfoPanel.startTime = puzzleCursor.getInt(puzzleCursor.getColumnIndex("CREATION_DATE")) * 1000L;

			// startTime is CREATION_DATE seconds times 1000L, computed in long arithmetic so it
			// cannot overflow int; the date prints as weekday, day, short month and year in the
			// default locale.
			final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

			final Date date = new Date();
			date.setTime(PuzzleInfoPanel.startTime);
			PuzzleInfoPanel.date = dateFormat.format(date);

			}
			finally
			{
				puzzleCursor.close();
			}
			}
			finally
			{
				puzzleDb.close();
			}

			// Reached only if every required read succeeded; an exception skips this post.
			PuzzleInfoPanel.getHandler().post(new AddViewTask(this));
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

}
