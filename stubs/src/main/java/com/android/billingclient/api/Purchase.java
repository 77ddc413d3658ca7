// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library 8):
// an owned product (only ever made for BillingClient.ownedProductIdsForTests).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return "token." + productId;
    }

    public String getOrderId() {
        return "order." + productId;
    }
}
