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

    private AmazonS3Client s3Client;
    private String s3ClientKey;
    private String s3ClientUrl;

    private AmazonClient() {
    }

    public static AmazonClient getClient() {
        return client;
    }

    /**
     * Built from the current setting, with path-style access, and kept until the setting changes;
     * apiKey is split at its first ':' into the access key and the secret.
     */
    public synchronized AmazonS3Client getS3Client() {
        String apiKey = DigitalOceanStorageManager.Companion.getApiKey();
        String apiUrl = DigitalOceanStorageManager.Companion.getApiUrl();
        if (s3Client == null || !apiKey.equals(s3ClientKey) || !apiUrl.equals(s3ClientUrl)) {
            int split = apiKey.indexOf(':');
            s3Client = new AmazonS3Client(
                    new BasicAWSCredentials(apiKey.substring(0, split), apiKey.substring(split + 1)));
            s3Client.setEndpoint(apiUrl);
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            s3ClientKey = apiKey;
            s3ClientUrl = apiUrl;
        }
        return s3Client;
    }
}
