// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing Library 8): a product that can be bought.
package com.android.billingclient.api;

public final class ProductDetails {
    ProductDetails() {
    }
}
