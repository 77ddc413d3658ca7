package com.lorvevel.CrosswordLib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;

class PurchaseCheckListener implements AcknowledgePurchaseResponseListener {
    final Purchase purchases;
    final MorePuzzles puzzles;

PurchaseCheckListener(MorePuzzles puzzles, Purchase purchases) {
    this.puzzles = puzzles;
    this.purchases = purchases;

}

@Override
public void onAcknowledgePurchaseResponse(BillingResult result) {
    int via = result.getResponseCode();
    // A download is queued only when getResponseCode() returns 0. get(0) requires getProducts()
    // to hold at least one element.
    if (via == 0) {
        MorePuzzles.queueDownload(this.purchases.getOrderId(), (String) (this.purchases.getProducts().get(0)));
    }
}
}
