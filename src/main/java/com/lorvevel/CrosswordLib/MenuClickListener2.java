/*
 * Handles toolbar menu items for the puzzle list. The primary item runs the primary action. The
 * configured item runs the configured action only when the resource config is enabled, and
 * otherwise the primary action. The settings item opens the Settings screen.
 */
package com.lorvevel.CrosswordLib;

import android.content.Intent;
import android.view.MenuItem;

class MenuClickListener2
        implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    final Crosswords crosswords;

    MenuClickListener2(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == app.core.ViewResourceIds.menuPrimary) {
            Crosswords.runPrimaryAction();
        } else if (item.getItemId() == app.core.ViewResourceIds.menuConfigured) {
            // Called for its side effect: the returned instance is discarded, and the static
            // config is read on the next line.
            ResourceConfig.getInstance(Crosswords.getAppContext());
            if (ResourceConfig.config.isEnabled()) {
                Crosswords.runConfiguredAction();
            } else {
                Crosswords.runPrimaryAction();
            }
        } else if (item.getItemId() == app.core.ViewResourceIds.menuSettings) {
            Intent intent = new Intent(Crosswords.getAppContext(), Settings.class);
            // Any failure while saving is ignored, so Settings still opens and childLaunched is
            // still set.
            try {
                Crosswords.saveState(Crosswords.getSelected().item.id);
            } catch (Exception e) {
            }
            Crosswords.childLaunched = true;
            ((Crosswords) Crosswords.getAppContext()).startActivityForResult(intent, 0);
        }
        return false;
    }
}
