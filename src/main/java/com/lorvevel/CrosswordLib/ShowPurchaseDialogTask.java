package com.lorvevel.CrosswordLib;

/**
 * Shows the purchase prompt for the Android Market or, when the configuration reports a Nook edition,
 * the prompt for the Nook Market.
 */
class ShowPurchaseDialogTask implements Runnable {
    @Override
    public void run() {
        // The return value is discarded; the call runs before ResourceConfig.config is read on the
        // next line.
        ResourceConfig.getInstance(Crosswords.getAppContext());
        // The activity context must be a Crosswords instance in both branches, or the cast throws
        // ClassCastException.
        if (!ResourceConfig.config.isNookEdition()) {
            ((Crosswords) Crosswords.getAppContext()).showPurchaseDialog("Get Crosswords", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
        } else {
            ((Crosswords) Crosswords.getAppContext()).showPurchaseDialog("Get Crosswords Full", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Nook Market.");
        }
    }
}
