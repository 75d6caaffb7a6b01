/*
 * Stand-in for iText's calls (AGPL, not taken): the classes that PdfRenderUtils names, handing the
 * work on to openpdf (com.lowagie.text).
 */
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause);
    }
}
