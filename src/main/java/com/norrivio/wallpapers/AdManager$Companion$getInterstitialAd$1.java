package com.norrivio.wallpapers;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Exposes AdManager.interstitialAd by name; get and set touch the static field directly, with no
 * premium check.
 */
final class AdManager$Companion$getInterstitialAd$1 extends MutablePropertyReference0 {

  AdManager$Companion$getInterstitialAd$1(AdManager.Companion companion) {
    super(companion);
  }

  public String getName() {
    return "interstitialAd";
  }

  public String getSignature() {
    return "getInterstitialAd()Lcom/google/android/gms/ads/InterstitialAd;";
  }

  public KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(AdManager.Companion.class);
  }

  public Object get() {
    return AdManager.interstitialAd;
  }

  public void set(Object value) {
    AdManager.interstitialAd = (InterstitialAd) value;
  }
}
