package com.norrivio.wallpapers;

import b.e.b.j;
import b.e.b.p;
import b.h.d_2;

import com.google.android.gms.ads.i;

/**
 * Exposes AdManager.interstitialAd by name; get and set touch the static field directly, with no
 * premium check.
 */
final class AdManager$Companion$getInterstitialAd$1 extends j {

  AdManager$Companion$getInterstitialAd$1(AdManager.Companion companion) {
    super(companion);
  }

  public String getName() {
    return "interstitialAd";
  }

  public String getSignature() {
    return "getInterstitialAd()Lcom/google/android/gms/ads/InterstitialAd;";
  }

  public d_2 getOwner() {
    return p.a(AdManager.Companion.class);
  }

  public Object get() {
    return AdManager.interstitialAd;
  }

  public void set(Object value) {
    AdManager.interstitialAd = (i) value;
  }
}
