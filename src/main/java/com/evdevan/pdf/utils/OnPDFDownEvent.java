/*
 * Carries the result of a PDF download: either the saved file path or a close flag.
 */
package com.evdevan.pdf.utils;

/**
 * PDF下载结束后返回的值
 */
public class OnPDFDownEvent {

    public  String pdfFile;
    public  boolean isClose;

    public OnPDFDownEvent(String pdfFile){

        this.pdfFile=pdfFile;
    }

    public OnPDFDownEvent(boolean isClose){

        this.isClose=isClose;
    }
}
