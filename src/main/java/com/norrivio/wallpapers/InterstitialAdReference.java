package com.norrivio.wallpapers;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Property reference to AdManager.interstitialAd; get and set touch the static field directly, with
 * no premium check, so setting null here makes getInterstitialAd return null.
 */
final class InterstitialAdReference extends MutablePropertyReference0 {

  InterstitialAdReference(AdManager.Companion companion) {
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
