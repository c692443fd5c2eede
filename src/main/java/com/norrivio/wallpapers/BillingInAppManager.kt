package com.norrivio.wallpapers

import android.app.Activity

import com.android.billingclient.api.BillingClient

class BillingInAppManager {

    interface PurchaseListener {
        fun onPurchasesUpdated(isPurchased: Boolean)
    }

    companion object {
        const val PREMIUM_PRODUCT_ID = "premium"

        private var billingClient: BillingClient? = null
        private var purchasedListener: PurchaseListener? = null

        /**
         * Connects to the store; once connected, User.canBuyIAP follows whether it can sell and the
         * purchases are checked.
         */
        fun init(activity: Activity) {
            val client = BillingClient(activity.applicationContext, BillingClient.PurchasesUpdatedListener { _, _ -> checkPaidIAP() })
            billingClient = client
            client.startConnection(BillingClient.StateListener { responseCode ->
                User.canBuyIAP = responseCode == BillingClient.OK
                checkPaidIAP()
            })
        }

        /**
         * Sets User.isPremium from the store's purchases and tells the listener. Nothing changes
         * before init.
         */
        fun checkPaidIAP() {
            val client = billingClient ?: return
            val isPurchased = client.queryPurchases().contains(PREMIUM_PRODUCT_ID)
            User.isPremium = isPurchased
            purchasedListener?.onPurchasesUpdated(isPurchased)
        }

        fun startFlow(activity: Activity) {
            billingClient?.launchBillingFlow(activity, PREMIUM_PRODUCT_ID)
        }

        fun setPurchasedListener(listener: PurchaseListener) {
            purchasedListener = listener
        }
    }
}
