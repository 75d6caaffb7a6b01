/*
 * Stand-in for iText's calls, handing on to openpdf (see com.itextpdf.text.DocumentException).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

public class PdfContentByte {

    private final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    public void addImage(Image image) throws DocumentException {
        try {
            content.addImage(image.openpdf());
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
