/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves here: see PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

/** Told once the document is read, with its page count. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
