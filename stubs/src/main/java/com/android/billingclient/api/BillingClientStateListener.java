// Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing Library 8): told when setup ends.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
