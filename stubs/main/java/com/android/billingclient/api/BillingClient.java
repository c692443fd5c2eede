// Stand-in for the Play billing library's client (not served; billing services are not rebuilt):
// a store that connects and sells nothing. A purchase flow ends unpaid, and the purchases stay empty.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> purchases);
    }

    // Product ids owned on this device.
    private static final List<String> purchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(StateListener stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    public List<String> queryPurchases() {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }

    public int launchBillingFlow(Activity activity, String productId) {
        listener.onPurchasesUpdated(USER_CANCELED, queryPurchases());
        return USER_CANCELED;
    }
}
