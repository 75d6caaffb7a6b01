/*
 * Stand-in for android-pdf-viewer (not served by any registry; a renderer, not rebuilt): a
 * document has been opened, with its page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
