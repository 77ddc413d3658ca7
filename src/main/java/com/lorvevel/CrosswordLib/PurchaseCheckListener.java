package com.lorvevel.CrosswordLib;

import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.q_2;

class PurchaseCheckListener implements q_2 {
    final h0_2 purchases;
    final MorePuzzles puzzles;

PurchaseCheckListener(MorePuzzles puzzles, h0_2 purchases) {
    this.puzzles = puzzles;
    this.purchases = purchases;

}

@Override
public void a(n_2 result, String value) {
    int via = result.c();
    // A download is queued only when c() returns 0. get(0) requires purchases.c() to hold at least
    // one element.
    if (via == 0) {
        MorePuzzles.queueDownload(this.purchases.a(), (String) (this.purchases.c().get(0)));
    }
}
}
