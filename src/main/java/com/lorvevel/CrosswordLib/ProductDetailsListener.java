/*
 * Billing callback for a product details query. When debug logging is on, it logs the response
 * code and the list size under the "zl11" prefix. It then passes every returned ProductDetails, in
 * order, to the PurchaseItemView callback. The response code is only logged, so the loop runs
 * whatever the result, and an empty list passes nothing.
 */
package com.lorvevel.CrosswordLib;

import app.core.DebugLog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

class ProductDetailsListener implements ProductDetailsResponseListener {
	final MorePuzzles activity;
	final PurchaseItemView callback;

	ProductDetailsListener(MorePuzzles activity, PurchaseItemView callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult detailsResult) {
		List productDetailsList = detailsResult.getProductDetailsList();
		// The debug flag is turned into 1 or 0 and tested as non-zero by both log calls.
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
			// setProductDetails is called once per product, so with three products it is called
			// three times.
			this.callback.setProductDetails(productDetails);
		}

	}
}
