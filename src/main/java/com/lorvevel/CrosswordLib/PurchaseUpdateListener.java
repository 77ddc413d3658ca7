package com.lorvevel.CrosswordLib;

import java.util.List;

class PurchaseUpdateListener implements com.android.billingclient.api.j0_2 {
    final MorePuzzles puzzles;

    PurchaseUpdateListener(MorePuzzles outerInstance) {
        puzzles = outerInstance;
    }

    @Override
    public void a(com.android.billingclient.api.n_2 billingResult,
                  List purchases) {
        MorePuzzles.handlePurchaseQuery(puzzles, billingResult, purchases);
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                MorePuzzles.startPurchase(puzzles, (com.android.billingclient.api.h0_2) purchases.get(i));
            }
        }
    }
}
