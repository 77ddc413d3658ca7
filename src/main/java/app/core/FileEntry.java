/*
 * Pairs a display name and icon with a browser, and orders entries by name so lists of them can be
 * sorted.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.lorvevel.CrosswordLib.PuzzleFileBrowser;

public class FileEntry implements Comparable {
	
    private boolean enabled = true;
    private String name = null;
    private Drawable icon;
    final PuzzleFileBrowser browser;

    public FileEntry(PuzzleFileBrowser browser, String name, Drawable icon) {
		super();
	    this.browser = browser;
	    this.icon = icon;
	    this.name = name;
    }

    /**
     * A null name here throws IllegalArgumentException; a null name on the other entry makes
     * String.compareTo throw NullPointerException.
     */
    public int compareByName(FileEntry o) {
        if (name != null) {
            return name.compareTo(o.getName());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

	@Override
	public int compareTo(Object another) {
		// The cast means comparing with anything but a FileEntry throws ClassCastException.
		return compareByName((FileEntry)another);
	}

}
