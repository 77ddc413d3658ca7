/*
 * Triggers the solution dialog and restores the previous view mode. It then resets the hints
 * button label to "Hints", dismisses the hints popup when one exists, and rebuilds the game view
 * with false.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.PopupWindow;

class HintsButtonListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        String shareString = Game.shareText;

        CrosswordView2.triggerSolutionDialog();

        Game.setViewMode(Game.getPreviousViewMode());

        ((RippleButton) Game.mainView
                .findViewById(app.core.ViewResourceIds.hintsButton))
                .setText("Hints");

        PopupWindow popup = Game.hintsPopup;

        if (popup != null)
        {
            popup.dismiss();
        }

        Game.rebuildAndShow(false);
    }
}
