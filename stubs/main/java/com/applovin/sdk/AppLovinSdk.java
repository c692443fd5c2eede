// Stand-in for the AppLovin SDK (not served): no ad service is reached.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
    }
}
