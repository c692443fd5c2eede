package com.norrivio.wallpapers

class AlgorithmManager {
    companion object {
        // Each character is shifted back by two to form the cipher name
        val algorithm: String
            get() =
                listOf('C','G','U').joinToString("") {
                    (it - 2).toString()
                }

        /**
         * Overwrites both stored values in place, so it must run only once. Any exception is just
         * printed, and a value not yet replaced stays encrypted.
         */
        fun decrypt() {
            try {
                // The key is the first 24 characters of the package name
                val secretKey = PackageSignatureManager.getPackageName().substring(0,24).toByteArray()

                DigitalOceanStorageManager.apiKey = CryptoManager.decrypt(DigitalOceanStorageManager.apiKey, secretKey, algorithm)
                DigitalOceanStorageManager.apiUrl = CryptoManager.decrypt(DigitalOceanStorageManager.apiUrl, secretKey, algorithm)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
