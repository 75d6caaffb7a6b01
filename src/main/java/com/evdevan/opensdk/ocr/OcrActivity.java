/*
 * Test screen for ID-card OCR, reachable by its ARouter path or through open(). In one flow,
 * takePhoto or takePhotoBack initialises OCRManager and starts OCRCameraActivity with request code
 * 1000 or 2000; onActivityResult then sends the returned photo file to OCRManager.ocrIdentity as
 * the front or the back. In the other flow, take launches the system camera into a cache file and
 * onActivityResult decodes it into mImageBitmap. ocrTest then shrinks that bitmap, Base64-encodes
 * it, calls the SDK directly and shows the result in tv. One ProgressDialog is shared through
 * showProgress and dismiss.
 */
package com.evdevan.opensdk.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.identity.GdcaIdentityOcrListener;
import com.branerio.sdk.facesign.model.IdentityInfo;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.ocr.camera.OCRCameraActivity;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.kwl.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@Route(path = "/jybopen/ocr")
public class OcrActivity extends Activity {

    private static final int REQUESTCODE_CAMERA = 100;
    private String filePath;
    private Bitmap mImageBitmap = null;
    private ProgressDialog loadingPd;
    /**
     * Holds 0 or 1, the same values as OCR_IDENTITY_FRONT and OCR_IDENTITY_BACK, and stays 0 until
     * a take button is used; only ocrTest reads it.
     */
    private int takeType;

    public static void open(Context context) {
        Intent intent = new Intent(context, OcrActivity.class);
        context.startActivity(intent);
    }

    ImageView imageView;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_activity);
        imageView = (ImageView) findViewById(R.id.img);
        tv = (TextView) findViewById(R.id.tv);
        // Shows the asset back.jpg at start; any failure to open or decode it is swallowed and
        // leaves the image view unset, and the inner finally closes the stream even when decoding
        // throws.
        try {
            AssetManager assetManager = getAssets();
            InputStream is = assetManager.open("back.jpg");
            try {
                Bitmap bm = BitmapFactory.decodeStream(is);
                imageView.setImageBitmap(bm);
            } finally {
                is.close();
            }
        } catch (Exception e) {

        }

    }


    public void takePhotoBack(View view) {
        takeType = 1;
        // The SDK is initialised and its login check restarted on every tap. The request code
        // 2000, not takeType, later selects the back side in onActivityResult.
        OCRManager.getInstance().initOCRSSDK(getApplication(), OCRManager.channelCode, OCRManager.channelKey);
        Intent intent = new Intent(OcrActivity.this, OCRCameraActivity.class);
        startActivityForResult(intent, 2000);
    }

    public void takePhoto(View view) {
        takeType = 0;
        OCRManager.getInstance().initOCRSSDK(getApplication(), OCRManager.channelCode, OCRManager.channelKey);
        Intent intent = new Intent(OcrActivity.this, OCRCameraActivity.class);
        startActivityForResult(intent, 1000);
    }

    public void take() {
        File dir = new File(getExternalCacheDir(), OpenSdkUtils.JYB_OPEN_FILENAME);//内存卡地址
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file;
        String bmpName;
        String imageType = ".jpg";
        // Names have second precision, so two calls within the same second target the same file
        // and the later photo replaces the earlier one.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        bmpName = format.format(date);
        file = new File(dir, bmpName + imageType);

        //赋值给全局变量
        filePath = file.getAbsolutePath();

        Uri uri = null;
        // Below N the camera gets a file Uri; from N on, a content Uri of the app's file provider,
        // with the right to write it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest under the package
            // name plus ".fileprovider"; otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUESTCODE_CAMERA);
    }

    public void ocrTest(View view) {
        try {
            if (mImageBitmap == null) {
                Toast.makeText(OcrActivity.this, "请先拍照", Toast.LENGTH_SHORT).show();
                return;
            }
            showProgress(OcrActivity.this, "", "加载中...");
            //压缩后做Base64编码
            mImageBitmap = compressImage(mImageBitmap, 300 * 1024);
            imageView.setImageBitmap(mImageBitmap);
            String mImageBase64 = bitmapToBase64(mImageBitmap);
            // takeType is passed as the OCR type, so a photo from take is read as the front unless
            // the back button was pressed earlier. Both callbacks close the progress dialog.
            SdkManager.getInstance().ocrIdentity(this, takeType, mImageBase64, new GdcaIdentityOcrListener() {
                @Override
                public void onIdentityOcrSuccess(IdentityInfo identityInfo) {
                    dismiss();
                    tv.setText(identityInfo.toString());

                }

                @Override
                public void onIdentityOcrError(int code, String msg) {
                    dismiss();
                    Toast.makeText(OcrActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // Closes the progress dialog after any exception thrown before the SDK call returns,
            // so it does not stay on screen.
            dismiss();
        }
    }

    private Bitmap compressImage(Bitmap originImage, int maxSize) {
        if (originImage == null) {
            return null;
        }
        int width = originImage.getWidth();
        int height = originImage.getHeight();
        //取宽、高两个缩放比中较小的一个
        float scale = (float) Math.min((double) 640 / (double) width, (double) 960 / (double) height);
        if (scale >= 1) {
            scale = 1;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap bitmap = Bitmap.createBitmap(originImage, 0, 0, width, height, matrix, true);
        //如果产生了新的bitmap对象就回收以前的
        if (bitmap != originImage) {
            originImage.recycle();
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100, and NO_WRAP keeps the Base64 text on one line. The result
                // stays null for a null bitmap or an IOException. Closing a ByteArrayOutputStream
                // has no effect, so toByteArray still works after close.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds the dialog only when none is held. Its 30-second timer dismisses that dialog but
     * leaves loadingPd set, so a later call shows the same dialog again with no new timer. Once
     * dismiss clears loadingPd, the next call builds a new dialog and timer. A null context shows
     * nothing, and all exceptions are swallowed.
     */
    public void showProgress(Context context, CharSequence title, CharSequence message) {
        if (context == null) {
            return;
        }
        try {
            if (loadingPd == null) {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
                new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }.start();
                loadingPd = progressDialog;
                loadingPd.show();
            } else {
                try {
                    loadingPd.show();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
    }

    public void dismiss() {
        try {
            if (loadingPd != null) {
                loadingPd.dismiss();
                loadingPd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_CAMERA: {
                // Only the system camera branch checks resultCode; the 1000 and 2000 branches rely
                // on upFrontImage returning when the Intent is null or lacks photo_path.
                if (resultCode == RESULT_OK) {
                    mImageBitmap = getImage(filePath);
                    imageView.setImageBitmap(mImageBitmap);
                }
                break;
            }
            case 1000://正面
                upFrontImage(data, OCRManager.OCR_IDENTITY_FRONT);
                break;
            case 2000://反面
                upFrontImage(data, OCRManager.OCR_IDENTITY_BACK);
                break;
        }
    }

    public void upFrontImage(Intent data, int ocrType) {
        String filePath = null;
        if (data != null) {
            filePath = data.getStringExtra("photo_path");
        }
        if (TextUtils.isEmpty(filePath)) return;
        // The displayed bitmap is scaled, but the file's full bytes are encoded and sent
        // unchanged, and the results are only logged.
        Bitmap bitmap = OpenSdkUtils.getBitmapScaledByFilePath(filePath);
        imageView.setImageBitmap(bitmap);
        byte[] datas = FileUtil.readFile(filePath);
        String imgBase64 = com.brirovo.sdk.Base64.encode(datas);
        OCRManager.getInstance().ocrIdentity(this, ocrType, imgBase64, new GdcaIdentityOcrListener() {
            @Override
            public void onIdentityOcrSuccess(IdentityInfo identityInfo) {
                LogUtils.d(identityInfo.getName() + identityInfo.getAddress());
            }

            @Override
            public void onIdentityOcrError(int code, String msg) {
                LogUtils.d(msg);
            }
        });
    }

    public Bitmap getImage(String mPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full size and returns null when the file cannot be decoded, which leaves
        // mImageBitmap null, so ocrTest asks for a photo again.
        return BitmapFactory.decodeFile(mPath);
    }
}
