/*
 * On confirmation, marks as deleted every puzzle whose provider is switched off in settings, then
 * refreshes the puzzle list. It makes one pass over the providers to collect those whose
 * "provider<id>" preference is false. Then, for each of them, it passes over the puzzles,
 * collecting those whose PROVIDER_ID matches, and stamps each with the current time as its deleted
 * date. The puzzle store is opened before the passes and closed after. Any exception is logged and
 * swallowed.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;

class DeleteOldPuzzlesListener implements DialogInterface.OnClickListener
{
    final Settings settings;
    
    DeleteOldPuzzlesListener(Settings settings)
    {
        this.settings = settings;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (Settings.isSyncRunning())
        {
            app.core.DebugLog.log("tst", "Delete");
        }
        
        Intent intent = new Intent();
        // Result 100 is set on settings, and RESULT_OK on the app context. The context is cast to
        // Activity inside the try, so a non-Activity context ends up in the catch.
        settings.setResult(100, intent);

        try
        {
            Intent returnIntent = new Intent();
            ((Activity) Settings.getAppContext()).setResult(Activity.RESULT_OK,
            returnIntent);
        
            ArrayList<Integer> providerList = new ArrayList<Integer>();
            ArrayList<Integer> puzzlesForDisabledProvider = new ArrayList<Integer>();

            if (Settings.isSyncRunning())
            {
                app.core.DebugLog.log("tst", "Delete old puzzles");
            }

            if (Settings.isSyncRunning())
            {
                app.core.DebugLog.log("tst", "Done");
            }

            // Determine list of disabled providers
            Settings.getPuzzleStore().open();
            Cursor cursor = Settings.getPuzzleStore().getProviders();

            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                int providerIndex;
                providerIndex = cursor.getInt(cursor.getColumnIndex("z_ID"));

                if (Settings.isSyncRunning())
                {
                    app.core.DebugLog.log("tst", "row" + providerIndex);
                }

                // A missing preference defaults to true, so providers that were never toggled
                // count as enabled.
                boolean enabled = Settings.settingsPrefs.getBoolean("provider" + providerIndex, true);
                if (!enabled)
                {
                    providerList.add(providerIndex);
                    if (Settings.isSyncRunning())
                    {
                        app.core.DebugLog.log("tst", "added provider" + providerIndex);
                    }
                }
                cursor.moveToNext();
            }

            cursor.close();

            // Gather puzzles for disabled providers
            for (int i = 0; i < providerList.size(); i++)
            {
                // The puzzle table is queried once per disabled provider; with three disabled
                // providers it is scanned three times.
                cursor = Settings.getPuzzleStore().getPuzzles();

                cursor.moveToFirst();
                while (cursor.isAfterLast() == false)
                {
                    int puzzleIndex;

                    if (providerList.get(i) == cursor.getInt(cursor.getColumnIndex("PROVIDER_ID")))
                    {
                        puzzleIndex = cursor.getInt(cursor.getColumnIndex("z_ID"));
                        puzzlesForDisabledProvider.add(puzzleIndex);
                    }
                    cursor.moveToNext();
                }

                cursor.close();
            }

            // Delete puzzles
            for (int i = 0; i < puzzlesForDisabledProvider.size(); i++)
            {
                // Deletion is recorded as a timestamp in milliseconds rather than by removing the
                // row.
                Settings.getPuzzleStore().setDeletedDate(puzzlesForDisabledProvider.get(i),
                System.currentTimeMillis());
            }

            Settings.getPuzzleStore().close();

            // Refresh the puzzle list
            Crosswords.refreshList();
        }    
        catch (Exception e)
        {
            app.core.DebugLog.log("ecec", e.toString());
        }
    }
}
