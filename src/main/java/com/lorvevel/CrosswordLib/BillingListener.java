/*
 * Handles the billing client's connection callbacks for MorePuzzles. When setup finishes with
 * response code 0, the library's OK code, it asks the shared billing client for in-app purchases
 * and passes the results to a PurchasesUpdatedHandler. When the service disconnects, it starts the
 * connection again with the listener returned by MorePuzzles.getBillingListener.
 */
package com.lorvevel.CrosswordLib;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import app.core.DebugLog;

class BillingListener implements BillingClientStateListener {
	
	final MorePuzzles puzzles;
	BillingListener(MorePuzzles puzzles) {
		this.puzzles = puzzles;
	}
	//Listens to the finished setup process and queries the in-app purchases
	//
	@Override
    public void onBillingSetupFinished(BillingResult billingResult) {
	
		if (billingResult.getResponseCode() == 0) {
			if (MorePuzzles.debugLogging) {
				DebugLog.log(MorePuzzles.logTag, "zl1 " + "OK ");
			}

			MorePuzzles.getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
					new PurchasesUpdatedHandler(this));
		}

	}

	//reconnects after the billing service was disconnected
	//
	@Override
	public void onBillingServiceDisconnected() {
	try {
		MorePuzzles.getBillingClient().startConnection(MorePuzzles.getBillingListener(this.puzzles));
	} catch(Exception ex) {}
       
	}

}
