/*
 * Holds one gallery picture as a mutable bean; it is Serializable because NewsPhotoDetailActivity
 * passes a list of them through an intent extra, then shows each url as a page image and each
 * description as its caption.
 */
package com.telvitix.ice.data;

import java.io.Serializable;

/**
 * One picture of the photo gallery: image url, thumbnail url and its caption.
 */
public class PictureBean implements Serializable {
    private String url;
    private String thumbnailUrl;
    private String description;

    /**
     * The no-argument constructor leaves every field null until the setters fill it.
     */
    public PictureBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
