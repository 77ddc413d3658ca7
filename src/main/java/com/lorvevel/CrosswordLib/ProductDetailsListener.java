package com.lorvevel.CrosswordLib;

import app.core.DebugLog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.o0_2;

import java.util.List;

class ProductDetailsListener implements g0_2 {
	final MorePuzzles activity;
	final PurchaseItemView callback;

	ProductDetailsListener(MorePuzzles activity, PurchaseItemView callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Response code and count are only logged when debug logging is on. Every product goes to the
	 * same callback in list order; an empty list sends none.
	 */
	public void a(BillingResult billingResult, o0_2 detailsResult) {
		List productDetailsList = detailsResult.a();
		int logging = MorePuzzles.debugLogging ? 1 : 0;
		if (logging != 0) {
			DebugLog.log(MorePuzzles.logTag,
					"zl11 "
							+ "billingResult.getResponseCode() " + billingResult.getResponseCode());
		}

		if (logging != 0) {
			DebugLog.log(MorePuzzles.logTag,
					"zl11 "
							+ "productDetailsList.size() " + productDetailsList.size());
		}

		for (int index = 0; index < productDetailsList.size(); ++index) {
			ProductDetails productDetails = (ProductDetails) productDetailsList.get(index);
			this.callback.setProductDetails(productDetails);
		}

	}
}
