/*
 * Receives billing purchase updates for MorePuzzles. The result and the list go first to
 * handlePurchaseQuery, and then each purchase in the list is passed to startPurchase in order.
 */
package com.lorvevel.CrosswordLib;

import java.util.List;

class PurchaseUpdateListener implements com.android.billingclient.api.PurchasesUpdatedListener {
    final MorePuzzles puzzles;

    PurchaseUpdateListener(MorePuzzles outerInstance) {
        puzzles = outerInstance;
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult,
                  List purchases) {
        MorePuzzles.handlePurchaseQuery(puzzles, billingResult, purchases);
        // A null list skips the loop. Each element of the raw List is cast to Purchase.
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                MorePuzzles.startPurchase(puzzles, (com.android.billingclient.api.Purchase) purchases.get(i));
            }
        }
    }
}
