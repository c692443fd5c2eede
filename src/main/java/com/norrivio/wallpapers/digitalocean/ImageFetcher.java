package com.norrivio.wallpapers.digitalocean;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.bumptech.glide.i;
import com.bumptech.glide.load.a.d_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches one ImageModel's object from its bucket. It keeps the object for cancel and the stream
 * for cleanup.
 */
public class ImageFetcher implements d_2<InputStream> {

    private final ImageModel imageModel;
    private S3Object mS3Object;
    private InputStream mInputStream;

    public ImageFetcher(ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    @Override
    public void cancel() {
        // Before loadData has obtained the object, cancel does nothing.
        if (mS3Object != null) {
            try {
                mS3Object.close();
            } catch (Exception e) {
                d.a.a_2.a(e);
            }
        }
    }

    @Override
    public void cleanup() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleared even when close fails, so a second cleanup does not close the stream
                // again.
                mInputStream = null;
            }
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public com.bumptech.glide.load.a_2 getDataSource() {
        return com.bumptech.glide.load.a_2.REMOTE;
    }

    @Override
    public void loadData(i priority, d_2.a_2<? super InputStream> callback) {
        try {
            mS3Object = AmazonClient.getClient().getS3Client().a(
                    new GetObjectRequest(
                            imageModel.getBucketName(),
                            imageModel.getId()
                    )
            );
            // Kept so cleanup can close it after the callback has consumed it.
            mInputStream = mS3Object.b();
            callback.a(mInputStream);
        }catch (Exception e) {
            // Any exception from the request or the stream is reported through the callback, never
            // thrown.
            callback.a(e);
        }
    }
}
