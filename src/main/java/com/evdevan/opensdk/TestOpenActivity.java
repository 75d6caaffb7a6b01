/*
 * Test screen whose public methods each take the clicked View, the signature layout click handlers
 * use, and each method launches one SDK screen. The screens are a routed web page, a business-card
 * photo, a PDF protocol reader, a second web flow, the OCR camera, the OCR main screen, a self
 * photo and picture selection. Both web URLs come from system properties and fall back to a
 * loopback address.
 */
package com.evdevan.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.opensdk.ocr.OcrMainActivity;
import com.evdevan.opensdk.ocr.camera.OCRCameraActivity;
import com.evdevan.opensdk.ui.JybCameraActivity;
import com.evdevan.opensdk.ui.OpenReadPdfProtocolActivity;
import com.evdevan.opensdk.ui2.JybOpen2Activity;
import com.brirovo.sdk.activity.CameraActivity;
import com.brirovo.sdk.activity.SelectPicActivity;

public class TestOpenActivity extends Activity {
    /**
     * Read once per activity instance from the opensdk.test_open_url system property, with a
     * loopback address as the default.
     */
    private String OPEN_URL = System.getProperty("opensdk.test_open_url", "http://127.0.0.1:18090/openAcct/app/index.html#/index?channel=50&model=sdk");
    private TextView tv_signtips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyb_open_activity_test);
    }

    public void open(View view) {
        //使用路由
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(this.getApplication());
        ARouter.getInstance()
                .build("/jybopen/main")
                .withBoolean("isGDCATestUrl",true)
                .withString("openUrl", OPEN_URL)
                .withBoolean("isNightSkin",true)
                .navigation() ;
    }

    //点击拍照（例如：名片）
    public void takephoto(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("uploadMsg", "拍照名片");
        startActivity(intent);
    }

    public void openpdf(View view) {
        Intent intent = new Intent(this, OpenReadPdfProtocolActivity.class);
        intent.putExtra("pdf_Type", 2);
        intent.putExtra("pdf_title", "pdf标题");
        intent.putExtra("protocol_FileName", "无名");
        intent.putExtra("delaytime", 15);
        startActivity(intent);

    }

    public void openhkselect(View view) {

        // Unlike OPEN_URL, this URL is looked up on each click and is handed to the static show
        // helper.
        JybOpen2Activity.show(this,System.getProperty("opensdk.test_open2_url", "http://127.0.0.1:18090/view/index.html?lang=chs&org=JYB&channel=10&custno=100000000&openaccttype=0&typeno="));
    }

    public void opensign(View view) {
        Intent intent = new Intent(this, OCRCameraActivity.class);
        startActivity(intent);
    }

    public void openocr(View view) {
        Intent intent = new Intent(this, OcrMainActivity.class);
        startActivity(intent);
    }

    public void openSelfPhoto(View view) {
        Intent intent = new Intent(this, JybCameraActivity.class);
        // Started for a result with request code 500, while picture selection uses 20, so a result
        // handler can tell the two apart.
        startActivityForResult(intent,500);
    }

    public void openChinaselect(View view) {
        Intent intent = new Intent(this, SelectPicActivity.class);
        intent.putExtra("uploadMsg", "拍照");
        startActivityForResult(intent, 20);
    }
}
