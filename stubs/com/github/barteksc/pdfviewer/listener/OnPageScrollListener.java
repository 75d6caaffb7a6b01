/*
 * Stand-in for android-pdf-viewer (not served by any registry; a renderer, not rebuilt): the
 * view scrolled to a page.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
