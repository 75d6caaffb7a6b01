/*
 * Stand-in for iText's calls, handing on to openpdf (see DocumentException): an image to place on a
 * page.
 */
package com.itextpdf.text;

import java.io.IOException;

public class Image {

    private final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] bytes) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(bytes));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public float getWidth() {
        return image.getWidth();
    }

    public void setAbsolutePosition(float x, float y) {
        image.setAbsolutePosition(x, y);
    }

    public com.lowagie.text.Image openpdf() {
        return image;
    }
}
