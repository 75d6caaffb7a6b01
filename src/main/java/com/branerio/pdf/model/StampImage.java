/*
 * Immutable pair of an iText Image and its target page; both are fixed in the constructor and read
 * through getters.
 */
package com.branerio.pdf.model;

import com.itextpdf.text.Image;

/**
 * 盖到 PDF 某页（从 1 起）上的图片
 */
public class StampImage {

    private final int pageIndex;
    private final Image image;

    public StampImage(int pageIndex, Image image) {
        this.pageIndex = pageIndex;
        this.image = image;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Image getImage() {
        return image;
    }
}
