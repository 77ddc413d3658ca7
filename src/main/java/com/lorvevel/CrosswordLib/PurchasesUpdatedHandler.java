/*
 * Receives the billing library's purchase-query result. When debug logging is on, it logs the
 * response code and purchase count. It then hands the result and purchases, together with the
 * listener's puzzles, to MorePuzzles.handlePurchaseQuery.
 */
package com.lorvevel.CrosswordLib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

class PurchasesUpdatedHandler implements PurchasesResponseListener
{
    final BillingListener listener;
    
    PurchasesUpdatedHandler(BillingListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list)
    {
        if(MorePuzzles.debugLogging)
        {
            app.core.DebugLog.log(MorePuzzles.logTag, 
                "zl1 billingResult.getResponseCode() " + billingResult.getResponseCode());
            app.core.DebugLog.log(MorePuzzles.logTag, 
                "zl1 purchases.size() " + list.size());
        }
        MorePuzzles.handlePurchaseQuery(listener.puzzles, billingResult, list);
    }
}
