package com.norrivio.wallpapers

import com.norrivio.wallpapers.digitalocean.ImageModel

class DigitalOceanStorageManager {
    companion object {
        /**
         * The bucket's access key and secret as "accessKey:secret", and its endpoint. Both are empty
         * until set: runs and tests point them at a bucket.
         */
        var apiKey = ""
        var apiUrl = ""

        private val imageModels = HashMap<String, ImageModel>()

        /**
         * The url is the object's key in the bucket. With saveInCache the model is kept by url and
         * the same one is handed back next time.
         */
        fun getImageModel(url: String, saveInCache: Boolean): ImageModel {
            if (!saveInCache) {
                return ImageModel(url)
            }
            synchronized(imageModels) {
                return imageModels.getOrPut(url) { ImageModel(url) }
            }
        }
    }
}
