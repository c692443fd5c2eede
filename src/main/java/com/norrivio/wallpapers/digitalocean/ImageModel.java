/*
 * Identifies an image by its id within a storage bucket; the constructor sets a fixed bucket, and
 * setters can change either value. Equality and hash use only the id, so two models with the same
 * id but different buckets are equal.
 */
package com.norrivio.wallpapers.digitalocean;

/**
 * A model object for image resource.
 */
public class ImageModel{

    public ImageModel(String id) {
        this.id = id;
        bucketName = "note10wallpapers";
    }

    String id;
    String bucketName;

    /**
     *
     * @return the id of the image within the bucket.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageModel that = (ImageModel) o;
        // id must be non-null here and in hashCode, or the comparison throws NullPointerException.
        return this.id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
