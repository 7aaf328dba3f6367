package com.velvelio.khalafi.ads;

/**
 * One own ad: its image and the link it opens.
 */
public class AdItem {
    private final String fieldId;
    private final String imageUrl;
    private final String link;

    public AdItem(String fieldId, String imageUrl, String link) {
        this.fieldId = fieldId;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
