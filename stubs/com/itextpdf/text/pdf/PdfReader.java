/*
 * Stand-in for iText's calls, handing on to openpdf (see com.itextpdf.text.DocumentException).
 */
package com.itextpdf.text.pdf;

import java.io.IOException;

public class PdfReader {

    final com.lowagie.text.pdf.PdfReader reader;

    public PdfReader(String file) throws IOException {
        reader = new com.lowagie.text.pdf.PdfReader(file);
    }

    public void close() {
        reader.close();
    }
}
