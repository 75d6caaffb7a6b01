/*
 * Enumerates certification method choices: single methods, and OCR paired with each face method.
 */
package com.branerio.sdk.facesign.certification;

public enum CertificationType {
    Ocr, Faceplus, Webank, OcrAndFaceplus, OcrAndWebank, OcrOrFaceplus, OcrOrWebank
}
