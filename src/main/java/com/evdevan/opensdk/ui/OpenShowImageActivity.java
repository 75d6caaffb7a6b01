/*
 * Previews a photo stored at a file path and lets the user either confirm it or go back to retake
 * it. The path arrives through a static field set by startActivity and through an intent extra.
 * The bitmap is decoded on a worker thread and handed to a main-looper Handler, which displays it
 * or releases it if the screen is already destroyed. Confirm posts a JybSelectImageEvent carrying
 * the path on the default EventBus and closes; retake and back only close.
 */
package com.evdevan.opensdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.JybSelectImageEvent;
import com.evdevan.opensdk.plugin.JybOpen2CordovaPlugin;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.kwl.common.utils.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

public class OpenShowImageActivity extends Activity implements View.OnClickListener{
    /**
     * Static, so it outlives the instance. onCreate reads the extra only when this is null, so any
     * non-null value left here wins over the intent.
     */
    private static String imageUri;
    private ImageView image,back;
    private TextView cameraTextView,uploadTextView;
    private Bitmap imageBitmap;
    /**
     * Set in onDestroy so a bitmap that finishes decoding afterwards is released instead of being
     * attached to a dead view.
     */
    private boolean destroyed;

    public static void startActivity(Context context,String imageUri){
        OpenShowImageActivity.imageUri = imageUri;
        context.startActivity(new Intent(context,OpenShowImageActivity.class).putExtra("imageUri", imageUri));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open_activity_showimage);
        image = (ImageView) findViewById(R.id.image);
        cameraTextView = (TextView) findViewById(R.id.camera_text_view);
        uploadTextView = (TextView) findViewById(R.id.upload_text_view);
        back = (ImageView) findViewById(R.id.back);
        if (imageUri == null) {
            imageUri = getIntent().getStringExtra("imageUri");
        }
        Log.d("image",String.valueOf(imageUri));
        // Decoding from storage runs off the main thread, and the result comes back as message 0
        // with the bitmap as obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.getPhotoFromSDCard(imageUri);
                handler.obtainMessage(0, bitmap).sendToTarget();
            }
        }).start();
        cameraTextView.setOnClickListener(this);
        uploadTextView.setOnClickListener(this);
        // Both branches give the same retake text; only the confirm label switches to its
        // traditional form when ChineseType is "cht".
        cameraTextView.setText(JybOpen2CordovaPlugin.ChineseType.equals("cht") ? "重新拍照" : "重新拍照");
        uploadTextView.setText(JybOpen2CordovaPlugin.ChineseType.equals("cht") ? "確認" : "确认");
        back.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Releases the bitmap being displayed. A decode still in flight is released later by the
        // handler's destroyed check.
        BitmapUtils.releaseBitmap(imageBitmap);
    }

    /**
     * The handler is created during construction on the main thread, so it binds to the main
     * looper. The message carries the decoded bitmap.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            if (destroyed) {
                BitmapUtils.releaseBitmap(bitmap);
                return;
            }
            imageBitmap = bitmap;
            image.setImageBitmap(imageBitmap);
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_text_view) {
            finish();
        } else if (id == R.id.upload_text_view) {
            // Subscribers receive the file path, not the decoded bitmap.
            EventBus.getDefault().post(new JybSelectImageEvent(imageUri));
            finish();
        } else if (id == R.id.back) {
            finish();
        }
    }
}
