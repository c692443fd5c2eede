package com.norrivio.wallpapers.digitalocean;

import com.bumptech.glide.g.c_2;
import com.bumptech.glide.load.c.m;
import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.j;

import java.io.InputStream;

public class ImageLoader implements n<ImageModel, InputStream> {

    /**
     * Shared by every loader one Factory builds. When it is null, caching is skipped.
     */
    private final m<ImageModel,ImageModel> mModelCache;

    public ImageLoader(m<ImageModel,ImageModel> modelCache) {
        mModelCache = modelCache;
    }

    /**
     * factory which build {@see ImageLoader} objects with a model cache
     */
    public static class Factory implements o<ImageModel, InputStream> {

        private final m<ImageModel, ImageModel> mModelCache = new m<>(500L);

        @Override
        public n<ImageModel, InputStream> build(r multiFactory) {
            return new ImageLoader(mModelCache);
        }

        @Override
        public void teardown() {

        }
    }

    @Override
    public n.a_2<InputStream> buildLoadData(ImageModel model, int width, int height, j options) {

        ImageModel resultModel = model;
        if (mModelCache != null) {
            // Lookups and inserts always pass 0, 0 instead of the requested width and height.
            resultModel = mModelCache.a(model, 0, 0);
            if (resultModel == null) {
                mModelCache.a(model, 0, 0, model);
                resultModel = model;
            }
        }
        // The key is built from the incoming model, while the fetcher gets the cached instance.
        // The two are equal by id.
        return new n.a_2<InputStream>(new c_2(model), new ImageFetcher(resultModel));
    }

    @Override
    public boolean handles(ImageModel imageModel) {
        // Accepts every ImageModel.
        return true;
    }
}
