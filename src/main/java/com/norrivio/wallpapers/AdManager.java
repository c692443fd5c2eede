package com.norrivio.wallpapers;

import android.content.Context;

import b.e.b.e;
import b.e.b.g;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;

import d.a.a_2;

public final class AdManager {

  static i interstitialAd;
  public static final Companion Companion = new Companion(null);

  public static final class Companion {

    private Companion() {
    }

    public Companion(e e) {
      this();
    }

    public static final i access$getInterstitialAd$li(Companion companion) {
      return AdManager.interstitialAd;
    }

    public static final void access$setInterstitialAd$li(Companion companion, i interstitialAd) {
      AdManager.interstitialAd = interstitialAd;
    }

    private final void createInterstitial(Context context) {
      // Each call replaces the shared static instance, so a later init drops any ad already
      // loaded.
      interstitialAd = new i(context);
      interstitialAd.a(context.getString(R.string.mobile_ads_interstitial_id));
    }

    // Premium users get no interstitial
    public final i getInterstitialAd() {
      a_2.a("IAP_getInterstitialAd  isInitialized=" + (interstitialAd != null) + " isPremium= " + User.INSTANCE.isPremium());
      // Returns null before init and always for premium users, so every caller must null-check.
      return interstitialAd != null && !User.INSTANCE.isPremium() ? interstitialAd : null;
    }

    public final d_2 getBannerAd() {
      return new d_2.a_2().b("06EAEF218678E0C2B56F52D99B87E19E").a();
    }

    public final void init(Context context) {
      g.b(context, "context");
      j.a(context, context.getString(R.string.mobile_ads_id));
      // The interstitial must be created here, before any loadInterstitial call; otherwise the
      // getter returns null and no ad loads.
      Companion.createInterstitial(context);
      AlgorithmManager.Companion.decrypt();
      AppLovinSdk.initializeSdk(context);
    }

    public final void loadInterstitial() {
      // Going through the getter means premium users and an uninitialized manager both skip
      // loading.
      i ad = this.getInterstitialAd();
      if (ad != null) {
        i it = ad;
        it.a((new d_2.a_2().b("06EAEF218678E0C2B56F52D99B87E19E")).a());
      }

    }
  }
}
