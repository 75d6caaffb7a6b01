/*
 * Stand-in for iText's calls, handing on to openpdf (see DocumentException).
 */
package com.itextpdf.text;

public class BadElementException extends DocumentException {

    public BadElementException(Exception cause) {
        super(cause);
    }
}
