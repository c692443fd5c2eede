package com.norrivio.wallpapers

import com.a.a.c_2

/**
 * Defaults are not premium, purchases allowed, and first app version 0.
 */
object User : c_2() {
    var isPremium by booleanPref(false)

    var canBuyIAP by booleanPref(true)

    var firstAppVersion by intPref(0)
}
