package com.evdevan.opensdk.ocr;

/**
 * 身份证OCR演示页：与 OcrActivity 相同
 */
public class OcrMainActivity extends OcrActivity {
}
