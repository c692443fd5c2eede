/*
 * Persists two boolean purchase flags and an int version in Kotpref-backed preferences.
 */
package com.norrivio.wallpapers

import com.chibatching.kotpref.KotprefModel

object User : KotprefModel() {
    var isPremium by booleanPref(false)

    var canBuyIAP by booleanPref(true)

    var firstAppVersion by intPref(0)
}
