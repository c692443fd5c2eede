/*
 * Glide data fetcher that streams one image from S3 storage. loadData asks the shared
 * AmazonClient's S3 client for the object named by the model's bucket and id. It keeps the object
 * and its content stream and hands the stream to Glide, and any exception is reported through
 * onLoadFailed instead. cancel closes the S3 object, while cleanup closes the stream and clears
 * it.
 */
package com.norrivio.wallpapers.digitalocean;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class ImageFetcher implements DataFetcher<InputStream> {

    private final ImageModel imageModel;
    private S3Object mS3Object;
    private InputStream mInputStream;

    public ImageFetcher(ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    @Override
    public void cancel() {
        // Does nothing before loadData has fetched an object; failures while closing are only
        // logged.
        if (mS3Object != null) {
            try {
                mS3Object.close();
            } catch (Exception e) {
                Timber.e(e);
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
                // Cleared in finally, so a second cleanup call does nothing even when closing
                // failed.
                mInputStream = null;
            }
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which it takes into account when
        // deciding what to cache.
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            mS3Object = AmazonClient.getClient().getS3Client().getObject(
                    new GetObjectRequest(
                            imageModel.getBucketName(),
                            imageModel.getId()
                    )
            );
            mInputStream = mS3Object.getObjectContent();
            // Glide reads from this stream after the callback, so the stream stays open until
            // cleanup closes it.
            callback.onDataReady(mInputStream);
        }catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
