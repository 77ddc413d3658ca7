/*
 * Supplies FileEntry rows to an Android list view. The items list holds the entries, and getCount
 * and getItem read it by position. getView either builds a new BrowserItemView for the entry or
 * refreshes a recycled one with that entry's name and icon. setItems only swaps the list reference
 * and does not notify the view itself.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvevel.CrosswordLib.BrowserItemView;
import com.lorvevel.CrosswordLib.PuzzleFileBrowser;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	
    private Context context;
    private List items = new ArrayList();
    final PuzzleFileBrowser browser;
    
    public FileListAdapter(PuzzleFileBrowser browser, Context context) {
		super();
	    this.browser = browser;
	    this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setItems
        // replaces the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BrowserItemView view;
        if (convertView == null) {
            view = new BrowserItemView(browser, context, (FileEntry) items.get(position));
        } else {
            // A recycled view still shows the entry it last displayed, so both label and icon must
            // be reset here.
            view = (BrowserItemView) convertView;
            view.setLabel(((FileEntry) items.get(position)).getName());
            view.setIcon(((FileEntry) items.get(position)).getIcon());
        }
        return view;
    }
}
