/*
 * Glide model loader that turns an ImageModel into load data backed by an ImageFetcher. Its
 * Factory holds one cache that every loader it builds shares. buildLoadData looks the model up in
 * that cache, so models with the same id resolve to the first instance seen, and keys the load by
 * the model for Glide's caches.
 */
package com.norrivio.wallpapers.digitalocean;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class ImageLoader implements ModelLoader<ImageModel, InputStream> {

    private final ModelCache<ImageModel,ImageModel> mModelCache;

    public ImageLoader(ModelCache<ImageModel,ImageModel> modelCache) {
        mModelCache = modelCache;
    }

    /**
     * factory which build {@see ImageLoader} objects with a model cache
     */
    public static class Factory implements ModelLoaderFactory<ImageModel, InputStream> {

        /**
         * Shared by every loader this factory builds and limited to 500 entries.
         */
        private final ModelCache<ImageModel, ImageModel> mModelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<ImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageLoader(mModelCache);
        }

        @Override
        public void teardown() {

        }
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(ImageModel model, int width, int height, Options options) {

        ImageModel resultModel = model;
        if (mModelCache != null) {
            // Width and height are fixed at 0, so the lookup ignores the requested size; for
            // example, requests for id "x" at 100x100 and at 200x200 share one entry.
            resultModel = mModelCache.get(model, 0, 0);
            if (resultModel == null) {
                mModelCache.put(model, 0, 0, model);
                resultModel = model;
            }
        }
        // The key uses the incoming model, whose equals and hashCode compare only the id, so equal
        // ids share cached results.
        return new ModelLoader.LoadData<InputStream>(new ObjectKey(model), new ImageFetcher(resultModel));
    }

    @Override
    public boolean handles(ImageModel imageModel) {
        // Claims every ImageModel.
        return true;
    }
}
