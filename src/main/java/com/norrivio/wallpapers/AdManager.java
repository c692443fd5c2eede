/*
 * Holds one shared interstitial ad in a static field and exposes ad setup through a companion
 * singleton. init must run first: it starts the mobile ads SDK with the app id, creates the
 * interstitial, calls AlgorithmManager.Companion.decrypt, then starts AppLovin. loadInterstitial
 * goes through getInterstitialAd, so nothing loads before init or for premium users.
 */
package com.norrivio.wallpapers;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import timber.log.Timber;

public final class AdManager {

  /**
   * Package-private so InterstitialAdReference can reach it; null until createInterstitial runs.
   */
  static InterstitialAd interstitialAd;
  public static final Companion Companion = new Companion(null);

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker e) {
      this();
    }

    /**
     * These accessors ignore the companion argument and skip the premium check that
     * getInterstitialAd applies.
     */
    public static final InterstitialAd access$getInterstitialAd$li(Companion companion) {
      return AdManager.interstitialAd;
    }

    public static final void access$setInterstitialAd$li(Companion companion, InterstitialAd interstitialAd) {
      AdManager.interstitialAd = interstitialAd;
    }

    private final void createInterstitial(Context context) {
      // Each call replaces the field, so a second init discards the earlier instance and any ad it
      // loaded.
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(context.getString(R.string.mobile_ads_interstitial_id));
    }

    // Premium users get no interstitial
    public final InterstitialAd getInterstitialAd() {
      Timber.d("IAP_getInterstitialAd  isInitialized=" + (interstitialAd != null) + " isPremium= " + User.INSTANCE.isPremium());
      // For example, a created ad with isPremium true yields null.
      return interstitialAd != null && !User.INSTANCE.isPremium() ? interstitialAd : null;
    }

    public final AdRequest getBannerAd() {
      return new AdRequest.Builder().addTestDevice("064532282019FF1EB6BC33EC3979E80E").build();
    }

    public final void init(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      MobileAds.initialize(context, context.getString(R.string.mobile_ads_id));
      createInterstitial(context);
      AlgorithmManager.Companion.decrypt();
      AppLovinSdk.initializeSdk(context);
    }

    public final void loadInterstitial() {
      InterstitialAd ad = this.getInterstitialAd();
      if (ad != null) {
        // Runs only when getInterstitialAd returned an ad, so a null field never reaches loadAd.
        ad.loadAd(new AdRequest.Builder().addTestDevice("064532282019FF1EB6BC33EC3979E80E").build());
      }

    }
  }
}
