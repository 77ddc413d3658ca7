/*
 * A list-based file browser that lets the user walk the device file system and import crossword
 * puzzle files. Navigation runs through browseOrImport: a directory is either listed by
 * populateList or, when it holds puzzle files and browsing isn't forced, offered for batch import,
 * while a plain file goes to importPuzzle, which picks a PuzzleImporter call by the file ending
 * and shows a result dialog. The activity, its context and its preferences live in static fields
 * set in onCreate, so the static dialog and list helpers only work after onCreate has run. The
 * last listed directory is saved under "fs_location" and reopened on the next start.
 */
package com.lorvevel.CrosswordLib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.lorvevel.CrosswordLight.R;

import app.core.FileEntry;
import app.core.FileListAdapter;
import app.core.ViewUtils;
import app.core.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PuzzleFileBrowser extends ListActivity {
    /**
     * After onCreate, hostActivity, appContext and instance all refer to this same activity; they
     * are static so the dialog listeners and static helpers can reach it.
     */
    static Activity hostActivity;
    static Context appContext;
    static SharedPreferences prefs;

    /**
     * Builds the dialog on appContext, so it needs onCreate to have run; the single OK button only
     * dismisses it.
     */
    protected static void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PuzzleFileBrowser.appContext);
        builder.setMessage(message).setTitle(title).setCancelable(true).setNeutralButton(android.R.string.ok, new DismissListener());
        builder.show();
    }

    /**
     * The positive button opens the puzzle stored at puzzleIndex through PuzzleOpenListener; the
     * negative one just closes the dialog so the user can keep browsing.
     */
    protected static void showPlayOrImportDialog(String title, String message, int puzzleIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PuzzleFileBrowser.appContext);
        builder.setMessage(message).setTitle(title).setCancelable(true).setPositiveButton("Play it Now", (new PuzzleOpenListener(puzzleIndex))).setNegativeButton("Import More", new DismissListener());
        builder.show();
    }

    private void browseTo(File fileOrDirectory) {
        browseOrImport(fileOrDirectory, false);
    }

    /**
     * With forceBrowse true a directory is always listed, even if it holds puzzles; with false, a
     * directory holding .puz or .jpz files opens the import dialog and currentDir stays unchanged.
     * Anything that isn't a directory is handed to the importer as a file.
     */
    private void browseOrImport(File fileOrDirectory, boolean forceBrowse) {
        if(pathMode == AnchorMode.RELATIVE){
            // In RELATIVE mode the entries show only names below the current directory, so the
            // title carries the full path.
            setTitle(fileOrDirectory.getAbsolutePath());
        }

        if (fileOrDirectory.isDirectory()) {
            // containsPuzzleFile returns false for a null listing, so an unreadable directory is
            // listed instead, and populateList then shows only the navigation entries.
            if (!forceBrowse && containsPuzzleFile(fileOrDirectory.listFiles())) {
                PuzzleFileBrowser.showImportDialog(fileOrDirectory.listFiles(), fileOrDirectory);
            } else {
                // currentDir must be updated before populateList, which uses it to build relative
                // names and to decide whether to add the up-one-level entry.
                currentDir = fileOrDirectory;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("fs_location", currentDir.getPath());
                editor.apply();
                populateList(fileOrDirectory.listFiles());
            }
        }
        else {
            // Only a successful import sets RESULT_OK; a false result leaves the activity result
            // untouched.
            if(importFile(fileOrDirectory.getAbsolutePath()))
            {
                setResult(Activity.RESULT_OK);
            }
        }
    }

    private void browseDownloads() {
        // Forced browse, so the app's own downloads folder is listed rather than prompting for
        // import.
        browseOrImport(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), true);
    }

    private void browseRoot() {
        browseOrImport(Environment.getRootDirectory(), true);
    }

    /**
     * Request code 1 ties the permission answer back to browseSdDownloads in
     * onRequestPermissionsResult.
     */
    String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
    private void browseSdDownloads() {
        if(hasPermissions(this, storagePermissions)) {
            File fileOrDirectory = new File("/sdcard/Download/");
            browseOrImport(fileOrDirectory, true);
        }
        else {
            // On older versions hasPermissions already returns true, so this branch is only
            // reached on API 23 and later; once granted, onRequestPermissionsResult calls
            // browseSdDownloads again.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(storagePermissions, 1);
            }
            return;
        }
    }

    protected static void showImportDialog(final File[] fileList, final File currentDir) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PuzzleFileBrowser.appContext);
        // The currentDir parameter shadows the static field: "Navigate Into" opens the directory
        // that was tested, while "Import All" imports every file of the given listing.
        builder.setNegativeButton("Navigate Into", new FolderOpenListener(currentDir))
            .setCancelable(true)
            .setPositiveButton("Import All", new BatchImportListener(fileList));
        builder.create().show();
    }

    /**
     * Fixed at RELATIVE, so the ABSOLUTE branches below are not taken; populateList and
     * onListItemClick must use the same mode so a shown name can be turned back into a path.
     */
    private static final AnchorMode pathMode = AnchorMode.RELATIVE;


    static PuzzleFileBrowser instance;

    static File currentDir = new File("/");
    /**
     * Shared list that backs the adapter; onListItemClick reads it by list position, so it must
     * hold exactly what the adapter shows.
     */
    private static List entries = new ArrayList();
    /**
     * Rebuilds the list from scratch: a ". root" entry, an up-one-level entry unless currentDir is
     * the root, then one entry per file, after which the whole list is sorted and a new adapter is
     * installed on hostActivity.
     */
    static void populateList(File[] fileList)
    {
        entries.clear();
        entries.add(new FileEntry(Objects.requireNonNull(instance), ". root", PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.goroot)));
        if(currentDir.getParent() != null)
            entries.add(new FileEntry(Objects.requireNonNull(instance), PuzzleFileBrowser.appContext.getString(R.string.up_one_level), PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.uponelevel)));

        if(fileList != null) {
            for (File currentFile : fileList) {
                Drawable currentIcon;
                //Check if the file is a folder if it is use the directory icon
                if (currentFile.isDirectory())
                    currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.folder);
                else {
                    //Otherwise show an icon based on the file ending
                    String fileName = currentFile.getName();

                    // Endings are tested in this order and the first match wins; .puz and .jpz
                    // files share the app icon, and any unmatched name gets the text icon.
                    if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingImage)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.image);
                    else if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingWebText)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.webtext);
                    else if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingPackage)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.packed);
                    else if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingAudio)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.audio);
                    else if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingPuz)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.icon);
                    else if (ViewUtils.endsWithAny(fileName, PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingJPZ)))
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.icon);
                    else
                        currentIcon = PuzzleFileBrowser.appContext.getResources().getDrawable(R.drawable.text);
                }

                switch (pathMode){
                    case ABSOLUTE:
                        entries.add(new FileEntry(Objects.requireNonNull(instance), currentFile.getPath(), currentIcon));
                        break;

                    case RELATIVE:
                        // Cuts the current directory's absolute path off the front. Example: with
                        // currentDir "/" (length 1), "/system" becomes "system"; with
                        // "/sdcard/Download", "/sdcard/Download/a.puz" becomes "/a.puz", keeping
                        // the separator that onListItemClick relies on.
                        int length = currentDir.getAbsolutePath().length();
                        entries.add(new FileEntry(Objects.requireNonNull(instance), currentFile.getAbsolutePath().substring(length), currentIcon));
                        break;
                }
            }
        }

        // After sorting, the two navigation entries need not stay at the top, which is why clicks
        // recognise them by name rather than by position.
        Collections.sort(entries); //FileEntry implements comparable
        FileListAdapter fileListAdapter = new FileListAdapter(Objects.requireNonNull(instance), PuzzleFileBrowser.appContext);
        fileListAdapter.setItems(entries);
        ((ListActivity)hostActivity).setListAdapter(fileListAdapter);
    }

    /**
     * Only regular files count, and the full path is tested against both the .puz and .jpz ending
     * lists; a null listing gives false.
     */
    private boolean containsPuzzleFile(final File[] currentDirFiles) {
        if(null == currentDirFiles)
            return false;

        for( File currentFile : currentDirFiles) {
            if (currentFile.isFile() && (
                    ViewUtils.endsWithAny(currentFile.getAbsolutePath(), PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingPuz))
                    || ViewUtils.endsWithAny(currentFile.getAbsolutePath(), PuzzleFileBrowser.appContext.getResources().getStringArray(R.array.fileEndingJPZ))
                )){
                return true;
            }
        }
        return false;
    }

    private static boolean importFile( final String currentFile )
    {
        return importPuzzle(currentFile, true);
    }

    /**
     * Returns true only when an import succeeds. showDialog suppresses just the success dialog,
     * failure messages still appear, and a name matching neither ending list returns false without
     * any message.
     */
    static boolean importPuzzle( final String currentFile, boolean showDialog )
    {
        if( ViewUtils.endsWithAny( currentFile, PuzzleFileBrowser.appContext.getResources().getStringArray( R.array.fileEndingPuz ) ))
        {
            int puzzleIndex = PuzzleImporter.importPuz( currentFile );
            // PuzzleImporter signals failure with -1; any other value is taken as the index of the
            // stored puzzle.
            if( puzzleIndex != -1 ) {
                if (showDialog)
                    showPlayOrImportDialog("Puzzle Import", "Puzzle imported successfully play now or import more", puzzleIndex);
                return true;
            }
            else {
                showMessage("Puzzle Import", "Import failed, please try another");
                return false;
            }
        }

        if( ViewUtils.endsWithAny( currentFile, PuzzleFileBrowser.appContext.getResources().getStringArray( R.array.fileEndingJPZ ) ))
        {
            int puzzleIndex = PuzzleImporter.importJpz( currentFile );
            if( puzzleIndex != -1 ) {
                if(puzzleIndex == -2){
                    //-2: copy the file to a path built from its name parts and import from there
                    try {
                        // Example: "/sdcard/Download/x.jpz" is unzipped into "/sdcard/Download/x",
                        // and the import is retried on "/sdcard/Download/x/x.jpz".
                        String zugzug = currentFile.substring(0, currentFile.lastIndexOf('.'));
                        ZipUtils.unzip(currentFile, zugzug);
                        puzzleIndex = PuzzleImporter.importJpz( zugzug+ "/" + new File(currentFile).getName() );

                        // A second -2 counts as failure, so the unzip step is attempted at most
                        // once per file.
                        if( puzzleIndex != -1 && puzzleIndex != -2) {
                            if (showDialog)
                                showPlayOrImportDialog("Puzzle Import", "Puzzle imported successfully play now or import more", puzzleIndex);
                            return true;
                        }
                        else
                        {
                            showMessage("Puzzle Import", "Import failed, please try another");
                            return false;
                        }
                    } catch (IOException e) {
                        // An IOException from unzipping ends the import with false and no message
                        // to the user.
                        e.printStackTrace();
                        return false;
                    }
                }
                if (showDialog)
                    showPlayOrImportDialog("Puzzle Import", "Puzzle imported successfully play now or import more", puzzleIndex );
                return true;
            }
            else
            {
                // After this message control falls through to the final return false.
                showMessage("Puzzle Import", "Import failed, please try another");
            }
        }
        return false;
    }

    float scale;
    /**
     * Stores the display's density factor in scale, e.g. 2.0 on a screen at twice the baseline
     * density.
     */
    final void readDisplayDensity()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
    }

    static void initBrowser(PuzzleFileBrowser browser) {
        browser.readDisplayDensity();
    }

    /**
     * At the file-system root there is no parent, so this does nothing.
     */
    private void browseParent(){
        if(currentDir.getParent() != null){
            browseTo(currentDir.getParentFile());
        }
    }


    /**
     * Returns true before API 23, where runtime grants don't apply, and also when context or
     * permissions is null; the check itself runs through this activity's checkSelfPermission, not
     * the given context.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These statics must be set before any browse call below, because the dialogs and
        // populateList read them.
        appContext = this;
        hostActivity = PuzzleFileBrowser.this;
        instance = this;
        prefs = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        readDisplayDensity();
        // Values 0 and any unknown number both fall back to sensor-driven orientation.
        int orientationLockPrefrence = prefs.getInt("orientationLock", 0);
        switch(orientationLockPrefrence){
            case 0: //Adaptive
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case 1: //Portait
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2: //Landscape
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // The default "null" marks that no location was saved, in which case the system root
        // directory is listed; a saved location is reopened with forceBrowse so startup never
        // opens the import dialog.
        if(prefs.getString("fs_location", "null") == "null")
            browseRoot();
        else
            browseOrImport(new File(prefs.getString("fs_location", "/Downloads")), true);

        new PuzzleImporter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_file_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onListItemClick(ListView l, View view, int position, long id){
        try {
            super.onListItemClick(l, view, position, id);

            // position indexes entries directly, which matches the adapter because both hold the
            // same sorted list.
            String selectedItem = ((FileEntry)entries.get(position)).getName();
            if(selectedItem.equals(". root"))
                browseRoot();
            else if(selectedItem.equals(getString(R.string.up_one_level)))
                browseParent();

            else {

                File selectedFile = null;
                switch (pathMode) {
                    case ABSOLUTE:
                        selectedFile = new File(((FileEntry)entries.get(position)).getName());
                        break;

                    case RELATIVE:
                        // Since relative names keep their leading separator, or currentDir is "/",
                        // plain concatenation rebuilds the absolute path.
                        selectedFile = new File(currentDir.getAbsolutePath() + ((FileEntry)entries.get(position)).getName());
                        break;
                }

                if (null != selectedFile) {
                    browseTo(selectedFile);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            if(currentDir.getParent() != null){
                browseTo(currentDir.getParentFile());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Every handled case still falls through to the superclass call below.
            case android.R.id.home:
                androidx.core.app.NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.action_downloads:
                browseDownloads();
                break;
            case R.id.action_sd_downloads:
                browseSdDownloads();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 retries the shared downloads browse and code 2 the app downloads browse; both
        // require a non-empty, granted result.
        switch(requestCode){
            case 1: //Downloads
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    browseSdDownloads();
                }
                break;

            case 2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    browseDownloads();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // RESULT_OK is set with an empty intent every time the activity stops, whether or not
        // anything was imported.
        Intent i = new Intent();
        ((Activity) appContext).setResult(Activity.RESULT_OK, i);
        super.onStop();
    }

    //endregion
}
