/*
 * Read-only ad record of field id, image URL and link; no method here sets them, so they stay null
 * unless filled from outside.
 */
package com.velvelio.khalafi.ads;

/**
 * One own ad: its image and the link it opens.
 */
public class AdItem {
    private String fieldId;
    private String imageUrl;
    private String link;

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
