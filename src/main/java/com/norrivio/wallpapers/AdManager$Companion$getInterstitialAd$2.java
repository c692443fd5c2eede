package com.norrivio.wallpapers;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Same as the $1 class: it reads and writes AdManager.interstitialAd directly, so setting null
 * here makes getInterstitialAd return null.
 */
final class AdManager$Companion$getInterstitialAd$2 extends MutablePropertyReference0 {

  AdManager$Companion$getInterstitialAd$2(AdManager.Companion companion) {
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
