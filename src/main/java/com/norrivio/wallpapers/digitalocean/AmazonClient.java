package com.norrivio.wallpapers.digitalocean;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.norrivio.wallpapers.DigitalOceanStorageManager;

/**
 * Gives S3 clients for the bucket that DigitalOceanStorageManager's apiUrl and apiKey name.
 */
public final class AmazonClient {

    private static final AmazonClient client = new AmazonClient();

    private AmazonClient() {
    }

    public static AmazonClient getClient() {
        return client;
    }

    /**
     * Built from the current setting, with path-style access; apiKey is split at its first ':' into
     * the access key and the secret.
     */
    public AmazonS3Client getS3Client() {
        String apiKey = DigitalOceanStorageManager.Companion.getApiKey();
        int split = apiKey.indexOf(':');
        AmazonS3Client s3Client = new AmazonS3Client(
                new BasicAWSCredentials(apiKey.substring(0, split), apiKey.substring(split + 1)));
        s3Client.setEndpoint(DigitalOceanStorageManager.Companion.getApiUrl());
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return s3Client;
    }
}
