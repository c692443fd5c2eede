package com.norrivio.wallpapers;

import b.e.b.j;
import b.e.b.p;
import b.h.d_2;

import com.google.android.gms.ads.i;

/**
 * Same as the $1 class: it reads and writes AdManager.interstitialAd directly, so setting null
 * here makes getInterstitialAd return null.
 */
final class AdManager$Companion$getInterstitialAd$2 extends j {

  AdManager$Companion$getInterstitialAd$2(AdManager.Companion companion) {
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
