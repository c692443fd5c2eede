/*
 * Supplies two byte or string sources. The first is the first signing signature of the running
 * app, read through the package manager. The second is a fixed package name string that
 * AlgorithmManager trims to its first 24 characters to use as a key.
 */
package com.norrivio.wallpapers

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class PackageSignatureManager {

    companion object {

            @Throws(PackageManager.NameNotFoundException::class)
            fun getSignature(context: Context): ByteArray {
                val pm: PackageManager = context.packageManager
                @SuppressLint("PackageManagerGetSignatures")
                val info: PackageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                // With no signatures the result is an empty byte array, not an error.
                val sig = if (signatures.isNotEmpty()) signatures[0].toCharsString() else ""
                return sig.toByteArray()
            }

        fun getPackageName(): String {
            // This is a constant rather than context.packageName, so it does not change with the
            // installed package id.
            return "com.norrivio.note10.wallpaper.note10plus.wallpaper.cutout.note10wallpaper.holepunch"
        }

    }
}
