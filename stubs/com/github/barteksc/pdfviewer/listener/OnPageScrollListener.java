/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves here: see PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

/** Told on each scroll: the page at the middle of the view and how far through the document (0 to 1). */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
