/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves here: see PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

/** Told the page now shown (from 0) and the document's page count. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
