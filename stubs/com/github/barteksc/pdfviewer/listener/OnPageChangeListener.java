/*
 * Stand-in for android-pdf-viewer (not served by any registry; a renderer, not rebuilt): the
 * page shown changed (0-based page, page count).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
