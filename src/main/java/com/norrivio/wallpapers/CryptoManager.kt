package com.norrivio.wallpapers

/**
 * Hidden strings are not decoded in this build: decrypt always throws, so the values it would
 * replace stay as they were set.
 */
object CryptoManager {
    fun decrypt(value: String, secretKey: ByteArray, algorithm: String): String {
        throw UnsupportedOperationException("hidden strings are not decoded in this build")
    }
}
