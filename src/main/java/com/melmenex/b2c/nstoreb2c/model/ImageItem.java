/*
 * Immutable pair, set once in the constructor; both values are kept exactly as given, null
 * included.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A picture attached to a ticket: its title and the picture itself.
 */
public class ImageItem {
    private final String imageTitle;
    private final String image;

    public ImageItem(String imageTitle, String image) {
        this.imageTitle = imageTitle;
        this.image = image;
    }

    public String getImageTitle() { return imageTitle; }
    public String getImage() { return image; }
}
