/*
 * Stand-in for the MuPDF renderer (not served by any registry), a renderer that is not rebuilt. The
 * document is read with openpdf: the page count and each page's size are real; drawPage paints the
 * page area white.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;

public class MuPDFCore {

    private final PdfReader reader;

    public MuPDFCore(Context context, String path) throws IOException {
        reader = new PdfReader(path);
    }

    public int countPages() {
        return reader.getNumberOfPages();
    }

    /** Size of page pageIndex (from 0) in PDF units. */
    public Point getPDFRectByPage(int pageIndex) {
        Rectangle size = reader.getPageSize(pageIndex + 1);
        return new Point((int) size.getWidth(), (int) size.getHeight());
    }

    public void drawPage(Bitmap bitmap, int page, int pageWidth, int pageHeight, int patchX, int patchY,
                         int patchWidth, int patchHeight, Cookie cookie) {
        bitmap.eraseColor(Color.WHITE);
    }

    /** Frees the document: the reader closes. */
    public void onDestroy() {
        reader.close();
    }

    public class Cookie {
    }
}
