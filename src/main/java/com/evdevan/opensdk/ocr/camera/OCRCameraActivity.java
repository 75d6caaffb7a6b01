package com.evdevan.opensdk.ocr.camera;

import com.evdevan.opensdk.ui.JybCameraActivity;

/**
 * 拍身份证（"isfront"：正面或反面），成功时返回 RESULT_OK 和 "photo_path"
 */
public class OCRCameraActivity extends JybCameraActivity {
}
