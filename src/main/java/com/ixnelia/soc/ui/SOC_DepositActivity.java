/*
 * Collects a deposit notice and submits it: the form covers currency, a bank filtered by that
 * currency, the deposit type, amount, date and time, an order number used only for the cheque-type
 * option, and a remark, plus proof images from the album or camera kept in mAlbumFiles. On
 * confirm, execDeposit and deposit check the inputs and show a confirmation dialog. depositThread
 * then sends the request through SOC_TradeDataService on an AsyncTask. A result of "1" hands the
 * images to moreUploadToFtp, which decrypts the FTP credentials fetched in onCreate, uploads on a
 * plain thread and finishes the activity on success. The grid, the picker callbacks and the upload
 * all share mAlbumFiles, which holds only checked images, or a single unchecked placeholder tile
 * when there are none.
 */
package com.ixnelia.soc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.CurrencyItem;
import com.ixnelia.soc.comm.model.FtpInfo;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StringHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.ixnelia.soc.comm.view.TradeBankTypePopWindow;
import com.ixnelia.soc.comm.view.TradeCurrencyTypePopWindow;
import com.ixnelia.soc.comm.view.TradeDepositTypePopWindow;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.util.DES;
import com.ixnelia.soc.util.FTPClientFunctions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.adapter.Adapter;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.app.album.data.PathConversion;
import com.yanzhenjie.album.app.album.data.PathConvertTask;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.mediascanner.MediaScanner;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener both for the form views and for the buttons of the photo chooser
 * dialog, and as the date picker callback.
 */
public class SOC_DepositActivity extends SOC_TradeBaseActivity implements View.OnClickListener, OnDateSetListener {
    // topbar
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;
    private ImageButton mIbBack;

    private TextView mTvCcy;
    private TextView mTvBankName;
    private TextView mTvDepositType;
    private EditText mEtCash;
    private TextView mTvDate;
    private EditText mEtRemark;
    private TextView mTvOrderId;
    private EditText mEtOrderId;
    private EditText mEtOrderMsg;
    private RelativeLayout mRlCheck;
    private RelativeLayout mRlPhoto;
    private TextView mTvUploadPhoto;
    private TextView mTvUploadWram;
    private Button mBtConfirm;
    private SOC_AlertDialog alertDialog;
    /**
     * Static DES key; both upload methods cut it in place to its first eight characters before
     * use, so the cut persists for later instances of this class.
     */
    private static String KEY="YOUR_DES_KEY";
    private TimePickerDialog mDialogAll;
    private ArrayList<CurrencyItem> mCurrencyList;
    private CurrencyItem mCurrencyType;
    private ArrayList<String> mBankList;
    private String mCurrentBank;
    private ArrayList<String> mDepositTypeList;
    /**
     * Holds a raw entry from SOC_TradeGlobal.depositTypeList; the screen shows
     * StringHelper.getCNString of it and the request uses StringHelper.getENGString of it.
     */
    private String mCurrentDepositType = "";
    private String depositCash = "";
    /**
     * Built in deposit as the picker text "yyyy-MM-dd HH:mm" with ":00" appended, then reformatted
     * to yyyyMMddHHmmss for the remark.
     */
    private String dateAndTime = "";
    private String remark;
    private String orderId;
    private SOC_TradeDataService mDataService;
    private SOC_AlertDialog2 mAlertdialog;
    private SOC_DepositConfirmDialog mDepositDialog;
    public static String MyAvatarDir;
    private LoadingDialog mLoadingDialog;
    public String filePath = "";
    /**
     * Filled asynchronously by the callbacks started in execGetFtpClient; stays null until one of
     * them runs, which moreUploadToFtp checks before uploading.
     */
    private FtpInfo ftpInfo;
    boolean isPermission = false;
    /**
     * Set by execDeposit from isFileExists; deposit refuses to go on while it is false, and a
     * successful upload clears it again.
     */
    private boolean isUpload = false;
    private MediaScanner mMediaScanner;
    /**
     * Backing list of the image grid; after every update it holds only checked images, or exactly
     * one unchecked placeholder entry pointing at the icon_select drawable when no image is
     * checked.
     */
    private ArrayList<AlbumFile> mAlbumFiles;
    private Adapter mAdapter;

    /**
     * Formats picker times for mTvDate; deposit reads that text back, so this pattern and the
     * ":00" suffix must stay in step.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Static filters passed to PathConversion in mCameraAction.
     */
    public static Filter<Long> sSizeFilter;
    public static Filter<String> sMimeFilter;
    public static Filter<Long> sDurationFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The FTP info request starts before the layout is set; its callbacks only assign ftpInfo,
        // so the rest of setup does not wait for it.
        super.onCreate(savedInstanceState);
        execGetFtpClient();
        setContentView(R.layout.soc_depositactivity);
        // setViews must run before setListeners and initData because both use the view fields it
        // assigns.
        setViews();
        setListeners();
        initData();
        // initData runs first so mAlbumFiles and the adapter are created after the rest of the
        // form is filled.
        initRecyclerView();
        setStatusBarDrawable();
        brokerChangeBGUtils.changeTitleBar(mTopStatusBar,mRlTopBar,mIbBack);
    }

    /**
     * Builds the three-column image grid; tapping a tile either deletes, previews or opens the
     * chooser.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);

        // 创建一个布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        // 设置adapter
        mAlbumFiles = new ArrayList<>();
        // The list was just created empty, so the count stays zero here and the placeholder tile
        // is always added at start.
        int checkNum = 0;
        for (AlbumFile albumFile : mAlbumFiles) {
            if (albumFile.isChecked()) {
                checkNum = checkNum + 1;
            }
        }
        if (checkNum == 0) {
            AlbumFile albumFile = new AlbumFile();
            Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.drawable.icon_select)
                    + "/" + getResources().getResourceTypeName(R.drawable.icon_select) + "/" + getResources().getResourceEntryName(R.drawable.icon_select));
            albumFile.setPath(uri.toString());
            albumFile.setMediaType(1);
            mAlbumFiles.add(albumFile);
        }
        mAdapter = new Adapter(this, new OnItemClickListener() {
            // The delete icon and the tile body share one callback, told apart by the clicked view
            // id.
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Removes the tapped entry, then drops any unchecked entries, including an old
                    // placeholder, and re-adds the placeholder only if nothing is left; for
                    // example, deleting A from [A, B] leaves [B], while deleting B from [B] leaves
                    // [placeholder].
                    mAlbumFiles.remove(position);
                    ArrayList<AlbumFile> deleteAlbumFiles = new ArrayList<>();
                    for (AlbumFile albumFile : mAlbumFiles) {
                        if (!albumFile.isChecked()) {
                            deleteAlbumFiles.add(albumFile);
                        }
                    }
                    mAlbumFiles.removeAll(deleteAlbumFiles);
                    int checkNum = 0;
                    for (AlbumFile albumFile : mAlbumFiles) {
                        if (albumFile.isChecked()) {
                            checkNum = checkNum + 1;
                        }
                    }
                    if (checkNum == 0) {
                        AlbumFile albumFile = new AlbumFile();
                        Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.drawable.icon_select)
                                + "/" + getResources().getResourceTypeName(R.drawable.icon_select) + "/" + getResources().getResourceEntryName(R.drawable.icon_select));
                        albumFile.setPath(uri.toString());
                        albumFile.setMediaType(1);
                        mAlbumFiles.add(albumFile);
                    }
                    mAdapter.notifyDataSetChanged(mAlbumFiles);
                } else {
                    // A checked entry is a real image and opens the preview; the unchecked
                    // placeholder opens the camera/album chooser instead.
                    if (mAlbumFiles.get(position).isChecked()) {
                        previewImage(position);
                    } else {
                        clickFavicon();
                    }

                }
            }
        });
        mAdapter.notifyDataSetChanged(mAlbumFiles);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * No work is done on resume; the form state lives only in fields and views.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles both the form views and the chooser dialog buttons that clickFavicon wires to this
     * listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // topbar
        if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.tv_select_ccy) {
            execSelectCurrencyType();
        } else if (id == R.id.tv_select_bank) {
            execSelectBank();
        } else if (id == R.id.tv_deposit_type) {
            execSelectDepositType();
        } else if (id == R.id.bt_confirm) {
            execDeposit();
        } else if (id == R.id.tv_date) {
            mDialogAll.show(getSupportFragmentManager(), "all");
        } else if (id == R.id.photo_make) {
            // 照片选择 from camera
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                // A result of 0 means PERMISSION_GRANTED; without storage permission it only
                // requests it with REQUEST_CODE and leaves the chooser open, so the user must tap
                // again after granting.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);//请求STORAGE权限
            } else {
                try {
                    // The chooser is dismissed only when takePicture returns without throwing.
                    takePicture();
                    mChooseDialog.dismiss();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    // A SecurityException from launching the camera leads to a camera permission
                    // request under REQUEST_CODE_CAMERA, whose denial is routed to
                    // showCameraPermissDialog.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);//请求摄像头权限
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(e.toString());
                }

            }
        } else if (id == R.id.photo_select) {
            // from album
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                // The album path needs only storage permission; the camera permission is not
                // checked here.
                selectImage();
                mChooseDialog.dismiss();

            }
        } else if (id == R.id.photo_cancel) {
            // close
            mChooseDialog.dismiss();
        }
    }

    /**
     * Returns true only when at least one entry is checked and every checked entry's path exists
     * on disk; the placeholder is unchecked and ignored, so a list holding only the placeholder
     * gives false.
     */
    private boolean isFileExists(ArrayList<AlbumFile> albumFiles) {
        boolean isExists = false;
        int checkNum = 0;
        for (AlbumFile albumFile : albumFiles) {
            if (albumFile.isChecked()) {
                checkNum = checkNum + 1;
                File file = new File(albumFile.getPath());
                if (!file.exists()) {
                    // Returns at the first missing file, so one deleted image blocks the whole
                    // submission.
                    return false;
                }
            }
        }
        if (checkNum != 0) {
            isExists = true;
        }
        return isExists;
    }

    /**
     * Storage request code; listener.onFailed maps it to the storage settings dialog.
     */
    public static final int REQUEST_CODE = 200;
    /**
     * Camera request code; listener.onFailed maps it to the camera settings dialog.
     */
    public static final int REQUEST_CODE_CAMERA = 201;
    /**
     * Request code given to both settings dialogs.
     */
    public static final int REQUEST_CODE_REQUEST_PERMISSION = 300;

    /**
     * Success does nothing, so after granting the user repeats the tap; on failure a settings
     * dialog appears only when AndPermission reports a permission as always denied.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (REQUEST_CODE == requestCode) {
                if (AndPermission.hasAlwaysDeniedPermission(SOC_DepositActivity.this, deniedPermissions)) {
                    showRePermissDialog();
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                if (AndPermission.hasAlwaysDeniedPermission(SOC_DepositActivity.this, deniedPermissions)) {
                    showCameraPermissDialog();
                }
            }
        }
    };

    /**
     * Splits the results by index into granted and denied lists; a single denial sends only the
     * denied names to onFailed, and all granted sends every name to onSucceed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // AndPermission 1.1.2 has no static forward: the result goes to listener here.
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * Shown for a storage denial; guides the user to the system settings under
     * REQUEST_CODE_REQUEST_PERMISSION.
     */
    private void showRePermissDialog() {
        AndPermission.defaultSettingDialog(SOC_DepositActivity.this, REQUEST_CODE_REQUEST_PERMISSION)
                .setTitle(context.getResources().getString(R.string.soc_permission_reply_fail))
                .setMessage(context.getResources().getString(R.string.soc_reset_photo_permission))
                .setPositiveButton(context.getResources().getString(R.string.soc_ok_and_go_to_set))
                .show();
    }

    /**
     * Same as showRePermissDialog but with the camera permission message.
     */
    private void showCameraPermissDialog() {
        AndPermission.defaultSettingDialog(SOC_DepositActivity.this, REQUEST_CODE_REQUEST_PERMISSION)
                .setTitle(context.getResources().getString(R.string.soc_permission_reply_fail))
                .setMessage(context.getResources().getString(R.string.soc_take_photo_permission))
                .setPositiveButton(context.getResources().getString(R.string.soc_ok_and_go_to_set))
                .show();
    }

    /**
     * Recreated on each clickFavicon call; onClick dismisses whichever instance is current.
     */
    private CleanCacheDialog mChooseDialog;

    /**
     * 选择图像：照相机或相册
     */
    private void clickFavicon() {
        // Inflates a new chooser each time and points its three buttons at this activity's
        // onClick.
        View view = View.inflate(SOC_DepositActivity.this, R.layout.soc_personal_dialog_pic_bg, null);
        mChooseDialog = new CleanCacheDialog(SOC_DepositActivity.this, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);
        mChooseDialog.show();
        TextView mBtnMake = (TextView) view.findViewById(R.id.photo_make);
        TextView mBtnSelect = (TextView) view.findViewById(R.id.photo_select);
        TextView mBtnCancel = (TextView) view.findViewById(R.id.photo_cancel);

        mBtnMake.setOnClickListener(this);
        mBtnSelect.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    /***
     * 通过Uri获取真实路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Queries the MediaStore DATA column for the uri and reads the first row; the cursor is
        // closed in finally even when reading throws.
        String result;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    Bitmap bitmap = null;

    /**
     * 读取裁剪后的头像
     */
    private void saveCropAvator(Intent data) {
        // Looks for the image in this order: the "data" parcel in the extras, then the file at
        // filePath decoded at half size; without extras it uses the returned uri, through the
        // content resolver when it has an authority or as a file path otherwise, and falls back to
        // filePath when there is no uri.
        Bundle extras = data.getExtras();
        File photoFile = new File(filePath);// 自定义的裁剪文件路径
        if (extras != null) {
            bitmap = extras.getParcelable("data");
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each dimension, so a 2000x1500 file decodes as 1000x750, a
                // quarter of the pixels.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
            }
        } else {
            Uri resultUri = data.getData();
            if (resultUri != null) {
                if (!TextUtils.isEmpty(resultUri.getAuthority())) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(resultUri.getPath());
                }
            } else {// 没有返回Uri时，从指定路径读取
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
            }
        }
        Log.i("life", "avatar - bitmap = " + bitmap);
        if (bitmap != null && (bitmap.getWidth() < 50 || bitmap.getHeight() < 50)) {
            return;
        }
    }

    /**
     * 启动裁剪
     */
    private void startImageAction(Uri uri, int outputX, int outputY, int requestCode, boolean isCapture) {
        // isCapture picks the crop action; otherwise it sends a GET_CONTENT request for the same
        // uri with the same crop extras.
        Intent intent;
        if (isCapture) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        // Read grants on the uri are needed from API 24 for content uris handed to another app.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 输出X方向的像素
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The crop result is written back to the same uri it reads from.
        intent.putExtra("output", uri);
        // setFlags replaces every flag set so far, including the one from the version check, with
        // read and write grants.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same request as the Uri overload, but builds a FileProvider uri for the input and creates
     * the parent folders first.
     */
    private void startImageAction(File file, int outputX, int outputY, int requestCode, boolean isCapture) {
        try {
            Intent intent;
            if (isCapture) {
                intent = new Intent("com.android.camera.action.CROP");
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The authority is the package name plus ".fileprovider", which must match the
            // provider declared for this app.
            Uri imageUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 输出是X方向的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);// 输出X方向的像素
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file.getAbsoluteFile()));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("persondata", e.toString());
        }
    }

    private void setViews() {
        // topbar
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // Looks up every form view once; the ids come from soc_depositactivity, set just before in
        // onCreate.
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mTvCcy = (TextView) findViewById(R.id.tv_select_ccy);
        mTvBankName = (TextView) findViewById(R.id.tv_select_bank);
        mEtCash = (EditText) findViewById(R.id.et_deposit_cash);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mEtOrderId = (EditText) findViewById(R.id.et_orderid);
        mEtOrderMsg = (EditText) findViewById(R.id.et_ordermsg);
        mTvOrderId = (TextView) findViewById(R.id.tv_orderid);
        mRlCheck = (RelativeLayout) findViewById(R.id.rl_check);
        mTvDepositType = (TextView) findViewById(R.id.tv_deposit_type);
        mRlPhoto = (RelativeLayout) findViewById(R.id.rl_photo);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    /**
     * Wires the form views to onClick and limits what can be typed into the amount field.
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mTvCcy.setOnClickListener(this);
        mTvBankName.setOnClickListener(this);
        mTvDepositType.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mEtCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后只能输入两位
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    // A leading zero not followed by "." is cut back to "0"; for example, typing
                    // "05" leaves "0".
                    mEtCash.setText(s.subSequence(0, 1));
                    mEtCash.setSelection(1);
                    return;
                } else if (s.toString().startsWith(".")) {
                    // A leading "." becomes "0.", so ".5" turns into "0." and the cursor moves
                    // after the point.
                    mEtCash.setText("0.");
                    mEtCash.setSelection(2);
                    return;
                } else if (s.toString().contains(".")) {
                    // Keeps at most two digits after the point: for "1.234" the point is at index
                    // 1, 5 - 1 - 1 = 3 > 2, so the text is cut to its first 1 + 2 + 1 = 4
                    // characters, "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        // setText fires this watcher again, and the second pass finds nothing to
                        // trim.
                        mEtCash.setText(s);
                        mEtCash.setSelection(s.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the form defaults from resources and the global lists, and builds the date picker.
     */
    private void initData() {
        // The prompt text doubles as a marker: deposit compares mTvDate with it to tell whether a
        // date was picked.
        mTvDate.setText(getResources().getString(R.string.soc_deposit_date_warm));
        //数据管理类
        mDataService = SOC_TradeDataService.getInstance();
        // ccy
        mCurrencyList = new ArrayList<>();
        // The first currency in the resource array is the default.
        mCurrencyList = ResConfigHelper.getCurrencyList(this, R.array.soc_deposit_ccy_list);
        mCurrencyType = mCurrencyList.get(0);
        mTvCcy.setText(mCurrencyType.currencyName);

        // bank
        mBankList = new ArrayList<>();
        // Keeps banks whose entry contains the lower-cased currency code; for a code of "HKD",
        // only entries containing "hkd" remain.
        for (String bank : SOC_TradeGlobal.bankList) {
            if (!TextUtils.isEmpty(bank) && bank.contains(mCurrencyType.currencyCode.toLowerCase())) {
                mBankList.add(bank);
            }
        }
        if (mBankList != null && mBankList.size() > 0) {
            mCurrentBank = mBankList.get(0);
            mTvBankName.setText(StringHelper.getCNString(mCurrentBank));
        }

        // deposit type
        mDepositTypeList = new ArrayList<>();
        // Empty entries in the global list are skipped.
        for (String depositType : SOC_TradeGlobal.depositTypeList) {
            if (!TextUtils.isEmpty(depositType)) {
                mDepositTypeList.add(depositType);
            }
        }
        if (mDepositTypeList != null && mDepositTypeList.size() > 0) {
            mCurrentDepositType = mDepositTypeList.get(0);
            mTvDepositType.setText(StringHelper.getCNString(mCurrentDepositType));
        }

        // The four listed types hide the cheque row and order id field, and the cheque type shows
        // them; any other type leaves the views as the layout defines them.
        if (getResources().getString(R.string.soc_deposit_type_transfer)
                .equals(StringHelper.getCNString(mCurrentDepositType))
                || getResources().getString(R.string.soc_deposit_type_wire_transfer)
                .equals(StringHelper.getCNString(mCurrentDepositType))
                || getResources().getString(R.string.soc_deposit_type_cash)
                .equals(StringHelper.getCNString(mCurrentDepositType))
                || getResources().getString(R.string.soc_deposit_type_chats)
                .equals(StringHelper.getCNString(mCurrentDepositType))) {
            mRlCheck.setVisibility(View.GONE);
            mTvOrderId.setVisibility(View.GONE);
            mEtOrderId.setVisibility(View.GONE);
            mEtOrderId.setText("");
            mEtOrderId.setEnabled(false);
            mEtOrderMsg.setVisibility(View.INVISIBLE);
            mEtOrderMsg.setText("");
            mEtOrderMsg.setEnabled(false);
        } else if (getResources().getString(R.string.soc_deposit_type_check)
                .equals(StringHelper.getCNString(mCurrentDepositType))) {
            mRlCheck.setVisibility(View.VISIBLE);
            mTvOrderId.setVisibility(View.VISIBLE);
            mEtOrderId.setVisibility(View.VISIBLE);
            mEtOrderId.setText("");
            mEtOrderId.setEnabled(true);
            mEtOrderMsg.setVisibility(View.INVISIBLE);
            mEtOrderMsg.setText("");
            mEtOrderMsg.setEnabled(false);
        }
        mLoadingDialog = new LoadingDialog(this);
        // Builds a folder path on external storage and stores it in the public static MyAvatarDir.
        MyAvatarDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "soc" + "/pictrue/";
        // The range is ±10 years: (long) 10000 * 365 * 24 * 60 * 60 = 315,360,000,000 ms, that is
        // 315,360,000 s; the cast to long stops the product from overflowing int.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(getResources().getString(R.string.soc_cancle))
                .setSureStringId(getResources().getString(R.string.soc_commit))
                .setTitleStringId(getResources().getString(R.string.soc_title))
                .setYearText(getResources().getString(R.string.soc_year))
                .setMonthText(getResources().getString(R.string.soc_month))
                .setDayText(getResources().getString(R.string.soc_day))
                .setHourText(getResources().getString(R.string.soc_hour))
                .setMinuteText(getResources().getString(R.string.soc_minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 10000 * 365 * 24 * 60 * 60)
                .setMaxMillseconds(System.currentTimeMillis() + (long) 10000 * 365 * 24 * 60 * 60)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(android.R.color.holo_blue_light))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(android.R.color.black))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Closes the screen with the left-in/right-out transition, the reverse of the one used in
     * intentMe.
     */
    @Override
    public void back() {
        this.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * After a currency is picked, changeBank refilters the banks for it.
     */
    private void execSelectCurrencyType() {
        TradeCurrencyTypePopWindow window = new TradeCurrencyTypePopWindow(this, mTvCcy, mCurrencyList, new
                TradeCurrencyTypePopWindow.OnClickOkListener() {
                    @Override
                    public void onClickOk(int position, CurrencyItem item) {
                        mCurrencyType = item;
                        mTvCcy.setText(mCurrencyType.currencyName);
                        changeBank();
                    }
                });
        window.show(mTvCcy);
    }

    /**
     * When no bank matches the new currency, mCurrentBank and its label keep the previous bank.
     */
    public void changeBank() {
        if (null == mBankList) return;
        mBankList.clear();
        for (String bank : SOC_TradeGlobal.bankList) {
            if (!TextUtils.isEmpty(bank) && bank.contains(mCurrencyType.currencyCode.toLowerCase())) {
                mBankList.add(bank);
            }
        }

        if (mBankList != null && mBankList.size() > 0) {
            mCurrentBank = mBankList.get(0);
            mTvBankName.setText(StringHelper.getCNString(mCurrentBank));
        }
    }

    private void execSelectBank() {
        // With no banks for the currency the popup is not shown.
        if (0 == mBankList.size()) return;
        TradeBankTypePopWindow window = new TradeBankTypePopWindow(this, mTvBankName, StringHelper.getCNArray(mBankList), new
                TradeBankTypePopWindow.OnClickOkListener() {
                    @Override
                    public void onClickOk(int position, String item) {
                        // The popup returns display text, which maps back to the first raw entry
                        // containing it, so two entries sharing that text resolve to the first.
                        for (String bank : mBankList) {
                            if (bank.contains(item)) {
                                mCurrentBank = bank;
                                break;
                            }
                        }
                        mTvBankName.setText(item);
                    }
                });
        window.show(mTvBankName, R.dimen.trade_deposit_bank_popview_width);
    }

    /**
     * Same mapping as execSelectBank, then toggles the cheque fields by comparing the display text
     * with the type strings, as initData does.
     */
    private void execSelectDepositType() {
        TradeDepositTypePopWindow window = new TradeDepositTypePopWindow(this, mTvDepositType, StringHelper.getCNArray(mDepositTypeList), new
                TradeDepositTypePopWindow.OnClickOkListener() {
                    @Override
                    public void onClickOk(int position, String item) {
                        for (String type : mDepositTypeList) {
                            if (type.contains(item)) {
                                mCurrentDepositType = type;
                                break;
                            }
                        }
                        mTvDepositType.setText(item);
                        if (getResources().getString(R.string.soc_deposit_type_transfer)
                                .equals(item)
                                || getResources().getString(R.string.soc_deposit_type_wire_transfer)
                                .equals(item)
                                || getResources().getString(R.string.soc_deposit_type_cash)
                                .equals(item)
                                || getResources().getString(R.string.soc_deposit_type_chats)
                                .equals(item)) {
                            mRlCheck.setVisibility(View.GONE);
                            mTvOrderId.setVisibility(View.GONE);
                            mEtOrderId.setVisibility(View.GONE);
                            mEtOrderId.setText("");
                            mEtOrderId.setEnabled(false);
                            mEtOrderMsg.setVisibility(View.INVISIBLE);
                            mEtOrderMsg.setText("");
                            mEtOrderMsg.setEnabled(false);
                        } else if (getResources().getString(R.string.soc_deposit_type_check)
                                .equals(item)) {
                            mRlCheck.setVisibility(View.VISIBLE);
                            mTvOrderId.setVisibility(View.VISIBLE);
                            mEtOrderId.setVisibility(View.VISIBLE);
                            mEtOrderId.setText("");
                            mEtOrderId.setEnabled(true);
                            mEtOrderMsg.setVisibility(View.INVISIBLE);
                            mEtOrderMsg.setText("");
                            mEtOrderMsg.setEnabled(false);
                        }
                    }
                });
        window.show(mTvDepositType, R.dimen.trade_deposit_type_popview_width);
    }

    /**
     * Records in isUpload whether the checked images exist, before deposit reads it.
     */
    private void execDeposit() {
        if (!isFileExists(mAlbumFiles)) {
            isUpload = false;
        } else {
            isUpload = true;
        }
        deposit();
    }

    /**
     * Checks run in order: a date must be picked, images must exist, the cheque type needs an
     * order id, and the amount must parse to above zero; the first failure shows a message and
     * stops.
     */
    public void deposit() {
        String timeStr = mTvDate.getText().toString();
        if (getResources().getString(R.string.soc_deposit_date_warm).equals(timeStr)) {
            Toast.makeText(this, getResources().getString(R.string.soc_deposit_select_date), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isUpload) {
            Toast.makeText(this, getResources().getString(R.string.soc_deposit_upload_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        depositCash = mEtCash.getText().toString();
        orderId = mEtOrderId.getText().toString();
        // Appends ":00" so dateAndTime holds full seconds for DateHelper later.
        dateAndTime = mTvDate.getText().toString() + ":00";
        if (getResources().getString(R.string.soc_deposit_type_check)
                .equals(StringHelper.getCNString(mCurrentDepositType)) && TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, getResources().getString(R.string.soc_deposit_orderid_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // NumberUtil.getDouble gets 0.00 as its fallback value, so text that is not a number is
        // treated like zero and falls into the error dialog.
        if (!TextUtils.isEmpty(depositCash) && NumberUtil.getDouble(depositCash, 0.00) > 0) {
            // The dialog shows the amount kept to two decimals, while depositCash is sent as
            // typed.
            mDepositDialog = new SOC_DepositConfirmDialog(this, this.getResources().getString(R.string.soc_deposit_title),
                    mCurrencyType.currencyName, StringHelper.getCNString(mCurrentBank),
                    StringHelper.keepDecimal(depositCash, 2),
                    StringHelper.getCNString(mCurrentDepositType), orderId,
                    dateAndTime, new SOC_DepositConfirmDialog.onClickCrdDepositDialogListener() {
                @Override
                public void comfirm() {
                    mDepositDialog.dismiss();
                    // The request starts only when the user confirms the dialog.
                    depositThread();
                }

                @Override
                public void cancel() {
                    mDepositDialog.dismiss();
                }
            });
            mDepositDialog.show();
        } else {
            mAlertdialog = new SOC_AlertDialog2(this, this.getString(R.string.soc_deposit_err),
                    this.getString(R.string.soc_warm));
            mAlertdialog.setOnClickOkListener(new SOC_AlertDialog2.onClickCmiDialog2Listener() {
                @Override
                public void comfirm() {
                    mAlertdialog.dismiss();
                }
            });
            mAlertdialog.show();
        }
    }

    /**
     * Sends the deposit on the thread pool executor and starts the image upload when the server
     * answers "1".
     */
    private void depositThread() {
        new AsyncTask<Void, Void, SOC_OrderResult>() {

            @Override
            protected void onPreExecute() {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                // onPreExecute runs on the UI thread, so the remark is built from the current
                // views before the background call.
                String currentDepositTypeEng = StringHelper.getENGString(mCurrentDepositType);
                String be = StringHelper.getENGString(mCurrentBank);
                // Takes the part of the bank's English string before the first ":" and upper-cases
                // it; an entry "xyz:rest" gives "XYZ".
                String beforeEng = be.substring(0, be.indexOf(":")).toUpperCase();
                String time = DateHelper.getFormatDateTime(dateAndTime, "yyyyMMddHHmmss");
                Log.e("TAG", "onPreExecute: time is " + time);
                if (StringHelper.getCNString(mCurrentDepositType)
                        .equals(getResources().getString(R.string.soc_deposit_type_check))) {
                    // Cheque remarks look like "^^^XYZ,type,yyyyMMddHHmmss,CN" + order id + "^^^"
                    // + user remark; other types put "^^^" right after ",CN".
                    remark = "^^^" + beforeEng + ","
                            + StringHelper.getENGString(currentDepositTypeEng) + "," + time + ",CN"
                            + orderId + "^^^" + mEtRemark.getText().toString();
                } else {
                    remark = "^^^" + beforeEng + ","
                            + StringHelper.getENGString(currentDepositTypeEng) + "," + time + ",CN^^^"
                            + mEtRemark.getText().toString();
                }
                Log.e("TAG", "onPreExecute: remark is " + remark);
            }

            @Override
            protected SOC_OrderResult doInBackground(Void... params) {
                // Sends the login, currency code, amount and remark as CAN, PW, CRA, TA and TP; an
                // exception is printed and whatever was built so far is returned, which is null if
                // it came before orderResult was created.
                SOC_OrderResult orderResult = null;
                try {
                    Map<String, Object> requestParams = new HashMap<>();
                    requestParams.put("CAN", SOC_TradeGlobal.tradeLoginId);
                    requestParams.put("PW", SOC_TradeGlobal.tradeLoginPwd);
                    requestParams.put("CRA", mCurrencyType.currencyCode);
                    requestParams.put("TA", depositCash);
                    requestParams.put("TP", remark);
                    Map<String, Object> params2 = mDataService.deposit(requestParams);
                    Log.e("TAG", "doInBackground: requestParam keys are " + requestParams.keySet());
                    orderResult = new SOC_OrderResult();
                    // Concatenating with "" turns the result into a string even when it is not
                    // one.
                    orderResult.result = params2.get("result") + "";
                    if (!TextUtils.isEmpty(orderResult.result) && !"1".equals(orderResult.result)) {
                        String errInfoMsg = params2.get("system_errInfo").toString();
                        // Keeps the error text after the first colon, so "E01:message" becomes
                        // "message"; text without a colon is kept whole.
                        orderResult.errMsg = errInfoMsg.contains(":") ? errInfoMsg.substring(errInfoMsg.indexOf(":") + 1) : errInfoMsg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return orderResult;
            }

            @Override
            protected void onPostExecute(SOC_OrderResult orderResult) {
                // Runs on the UI thread and hides the loading dialog before showing any message.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                try {
                    if (orderResult != null && "1".equals(orderResult.result)) {
                        Toast.makeText(SOC_DepositActivity.this,
                                getString(R.string.soc_deposit_commit_success),
                                Toast.LENGTH_SHORT).show();
                        // The images are uploaded only after the deposit succeeds; the activity
                        // stays open until the upload finishes.
                        moreUploadToFtp(mAlbumFiles);
                    } else {
                        Toast.makeText(SOC_DepositActivity.this,
                                orderResult != null && !TextUtils.isEmpty(orderResult.errMsg) ? orderResult.errMsg : getString(R.string.soc_request_failed1),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //FTP上传
    public void uploadToFtp() {
        // Uploads the single file at filePath under the name loginId_yyyyMMddHHmmss.ext; with no
        // existing files or isUpload false it just finishes the activity.
        if (isFileExists(mAlbumFiles) && isUpload) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            new Thread(new Runnable() {
                FTPClientFunctions ftpClient;

                @Override
                public void run() {
                    String fileName = new File(filePath).getName();
                    // lastIndexOf gives -1 for a name without a point, so +1 yields index 0 and
                    // the whole name is used as the extension.
                    String ext = fileName.substring(fileName.lastIndexOf(".") + 1);//获取文件的类型后缀
                    String fileRename = SOC_TradeGlobal.tradeLoginId + "_" + DateHelper.getFormatDateTime(Calendar.getInstance(), "yyyyMMddHHmmss") + "." + ext;
                    System.out.println("ftpclient:" + ftpInfo.toString());
                    ftpClient = new FTPClientFunctions();
                    // DES uses an 8-byte key, so the key is cut to its first eight characters.
                    if (KEY.length()>8){
                        KEY = KEY.substring(0,8);
                    }
                    // The stored host, user and password are DES-decrypted with the key; the port
                    // is used as stored.
                    String serverIp = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.serverIp.trim().getBytes()));
                    int port = ftpInfo.port;
                    String userId = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.userId.trim().getBytes()));
                    String password = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.password.trim().getBytes()));
                    Log.e("TAG", "run: serverIp is " + serverIp);
                    if (ftpClient.ftpConnect(serverIp, userId, password, port)) {
                        boolean b = ftpClient.ftpUpload(filePath, fileRename, "");
                        if (b) {
                            System.out.println("上传成功");
                            // Disconnects only after a successful upload, then finishes on the UI
                            // thread.
                            if (ftpClient.ftpDisconnect()) {
                                System.out.println("关闭ftp连接成功");
                            } else System.out.println("关闭ftp连接失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(SOC_DepositActivity.this,
                                            getResources().getString(R.string.soc_upload_success),
                                            Toast.LENGTH_SHORT).show();
                                    isUpload = false;
                                    finish();
                                }
                            });
                        } else {
                            System.out.println("上传失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(SOC_DepositActivity.this,
                                            getResources().getString(R.string.soc_upload_failed),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else System.out.println("连接ftp服务器失败");
                }
            }).start();
        } else {
            isUpload = false;
            finish();
        }
    }

    //多文件同时上传 FTP上传

    public void moreUploadToFtp(ArrayList<AlbumFile> albumFiles) {
        // Uploads every entry of albumFiles in one FTP session, but the existence and isUpload
        // check runs on the mAlbumFiles field.
        if (isFileExists(mAlbumFiles) && isUpload) {
            // Without FTP info it shows the failure message and returns; the deposit has already
            // been sent, and the activity stays open.
            if (ftpInfo == null) {
                Toast.makeText(SOC_DepositActivity.this,
                        getResources().getString(R.string.soc_upload_failed),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            new Thread(new Runnable() {
                FTPClientFunctions ftpClient;

                @Override
                public void run() {
                    // The arrays have three slots; with fewer files the unused slots stay null
                    // when passed to moreFtpUpload.
                    String[] localFiles = new String[3];
                    String[] renameFiles = new String[3];
                    for (int i = 0; i < albumFiles.size(); i++) {
                        String filePath = albumFiles.get(i).getPath();
                        localFiles[i] = filePath;
                        String fileName = new File(filePath).getName();
                        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);//获取文件的类型后缀
                        // The 1-based index keeps names distinct inside one second; two images
                        // taken at one moment become loginId_TIME_1.ext and loginId_TIME_2.ext.
                        String fileRename = SOC_TradeGlobal.tradeLoginId + "_" + DateHelper.getFormatDateTime(Calendar.getInstance(), "yyyyMMddHHmmss") + "_" + (i + 1) + "." + ext;
                        renameFiles[i] = fileRename;
                    }
                    Log.e("TAG ftpclient: ", ftpInfo.toString());
                    ftpClient = new FTPClientFunctions();
                    // Same eight-character key cut as in uploadToFtp.
                    if (KEY.length()>8){
                        KEY = KEY.substring(0,8);
                    }
                    String serverIp = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.serverIp.trim().getBytes()));
                    int port = ftpInfo.port;
                    String userId = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.userId.trim().getBytes()));
                    String password = DES.byteToString(DES.decryptMode(KEY.getBytes(), ftpInfo.password.trim().getBytes()));
                    Log.e("222222", serverIp + " " + port + " " + userId);
                    // Each outcome, success, upload failure or connect failure, dismisses the
                    // loading dialog on the UI thread; only success clears isUpload and finishes.
                    if (ftpClient.ftpConnect(serverIp, userId, password, port)) {
                        boolean b = ftpClient.moreFtpUpload(localFiles, renameFiles, "");
                        if (b) {
                            Log.e("TAG ftp: ", "上传成功");
                            if (ftpClient.ftpDisconnect()) {
                                Log.e("TAG: ", "关闭ftp连接成功");
                            } else Log.e("TAG ftp: ", "关闭ftp连接失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(SOC_DepositActivity.this,
                                            getResources().getString(R.string.soc_upload_success),
                                            Toast.LENGTH_SHORT).show();
                                    isUpload = false;
                                    finish();
                                }
                            });
                        } else {
                            Log.e("TAG ftp: ", "上传失败");
                            // Upload failure closes the connection before the message is shown.
                            ftpClient.ftpDisconnect();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(SOC_DepositActivity.this,
                                            getResources().getString(R.string.soc_upload_failed),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        Log.e("TAG ftp: ", "连接ftp服务器失败");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                                Toast.makeText(SOC_DepositActivity.this,
                                        getResources().getString(R.string.soc_upload_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            isUpload = false;
            finish();
        }
    }

    /**
     * The context is cast to Activity to set the transition, so the caller must be an Activity.
     */
    public static void intentMe(Context context) {
        context.startActivity(new Intent(context, SOC_DepositActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The picked time replaces the prompt text, which lets deposit go past its date check.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        mTvDate.setText(text);
    }

    /**
     * Formats the millis with sf in the default time zone as "yyyy-MM-dd HH:mm".
     */
    public String getDateToString(long milSeconds) {
        Date date = new Date(milSeconds);
        return sf.format(date);
    }

    /**
     * Picks the UAT or production URL from the same flag for the FTP info request.
     */
    private void execGetFtpClient() {
        String trade_server_update_url;
        // The failure branch reads this flag again, so fallback credentials always match the
        // selected environment.
        if (ResConfigHelper.isUAT(this, R.bool.soc_is_uat)) {
            trade_server_update_url = getResources().getString(R.string.soc_trade_server_update_url_uat);
        } else {
            trade_server_update_url = getResources().getString(R.string.soc_trade_server_update_url);
        }
        String url = trade_server_update_url;
        mDataService = SOC_TradeDataService.getInstance();
        mDataService.getTradeFtpClient(url, new SOC_TradeDataService.SuccessFtpCallBack() {
            @Override
            public void success(FtpInfo info) {
                System.out.println("成功获取ftp数据");
                // Runs asynchronously; until it does, ftpInfo stays null.
                ftpInfo = info;
                Log.e("TAG", "success: 网络获取成功 ftpInfo is " + ftpInfo.toString());
            }
        }, new SOC_TradeDataService.FailedFtpCallBack() {
            @Override
            public void failed() {
                System.out.println("获取ftp数据失败");
                if (ResConfigHelper.isUAT(SOC_DepositActivity.this, R.bool.soc_is_uat)) {
                    // The resource values go through the same DES decryption at upload time, so
                    // they must be stored in encrypted form.
                    ftpInfo = new FtpInfo();
                    ftpInfo.setServerIp(getResources().getString(R.string.soc_ftpclient_serverip_uat));
                    // Integer.parseInt throws if the port resource is not a plain integer.
                    ftpInfo.setPort(Integer.parseInt(getResources().getString(R.string.soc_ftpclient_port_uat)));
                    ftpInfo.setUserId(getResources().getString(R.string.soc_ftpclient_userid_uat));
                    ftpInfo.setPassword(getResources().getString(R.string.soc_ftpclient_password_uat));
                } else {
                    ftpInfo = new FtpInfo();
                    ftpInfo.setServerIp(getResources().getString(R.string.soc_ftpclient_serverip));
                    ftpInfo.setPort(Integer.parseInt(getResources().getString(R.string.soc_ftpclient_port)));
                    ftpInfo.setUserId(getResources().getString(R.string.soc_ftpclient_userid));
                    ftpInfo.setPassword(getResources().getString(R.string.soc_ftpclient_password));
                }
                Log.e("TAG", "success: 本地获取成功 ftpInfo is " + ftpInfo.toString());
            }
        });
    }

    /**
     * Opens the album in multiple choice mode but allows one image, without its own camera, and
     * passes the current list as checked.
     */
    private void selectImage() {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(1)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The returned list replaces mAlbumFiles; unchecked entries are dropped,
                        // and the placeholder returns only when nothing is left.
                        mAlbumFiles = result;
                        ArrayList<AlbumFile> deleteAlbumFiles = new ArrayList<>();
                        for (AlbumFile albumFile : mAlbumFiles) {
                            if (!albumFile.isChecked()) {
                                deleteAlbumFiles.add(albumFile);
                            }
                        }
                        mAlbumFiles.removeAll(deleteAlbumFiles);
                        int checkNum = 0;
                        for (AlbumFile albumFile : mAlbumFiles) {
                            if (albumFile.isChecked()) {
                                checkNum = checkNum + 1;
                            }
                        }
                        if (checkNum == 0) {
                            AlbumFile albumFile = new AlbumFile();
                            Uri uri = Uri.parse(
                                    "android.resource://" + getResources().getResourcePackageName(R.drawable.icon_select)
                                            + "/" + getResources().getResourceTypeName(R.drawable.icon_select)
                                            + "/" + getResources().getResourceEntryName(R.drawable.icon_select)
                            );
                            albumFile.setPath(uri.toString());
                            albumFile.setMediaType(1);
                            mAlbumFiles.add(albumFile);
                        }
                        mAdapter.notifyDataSetChanged(mAlbumFiles);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }
    /**
     * Passes only checked images to the gallery; because the placeholder exists only when nothing
     * is checked, a tapped checked tile's index is also its index in rmAlbumFiles.
     */
    private void previewImage(int position) {
        if (mAlbumFiles == null || mAlbumFiles.size() == 0) return;
        ArrayList<AlbumFile> rmAlbumFiles = new ArrayList<>();

        for (AlbumFile albumFile : mAlbumFiles) {
            if (albumFile.isChecked()) {
                rmAlbumFiles.add(albumFile);
            }
        }
        Album.galleryAlbum(this)
                .checkable(true)
                .checkedList(rmAlbumFiles)
                .currentPosition(position)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {

                        // Same cleanup as in selectImage: unchecked entries are removed and the
                        // placeholder is re-added if the list is empty.
                        mAlbumFiles = result;
                        ArrayList<AlbumFile> deleteAlbumFiles = new ArrayList<>();
                        for (AlbumFile albumFile : mAlbumFiles) {
                            if (!albumFile.isChecked()) {
                                deleteAlbumFiles.add(albumFile);
                            }
                        }
                        mAlbumFiles.removeAll(deleteAlbumFiles);
                        int checkNum = 0;
                        for (AlbumFile albumFile : mAlbumFiles) {
                            if (albumFile.isChecked()) {
                                checkNum = checkNum + 1;
                            }
                        }
                        if (checkNum == 0) {
                            AlbumFile albumFile = new AlbumFile();
                            Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.drawable.icon_select)
                                    + "/" + getResources().getResourceTypeName(R.drawable.icon_select) + "/" + getResources().getResourceEntryName(R.drawable.icon_select));
                            albumFile.setPath(uri.toString());
                            albumFile.setMediaType(1);
                            mAlbumFiles.add(albumFile);
                        }
                        mAdapter.notifyDataSetChanged(mAlbumFiles);
                    }
                })
                .start();
    }

    /**
     * Handles the path of a newly taken photo and adds it to the grid as a checked image.
     */
    private Action<String> mCameraAction = new Action<String>() {
        @Override
        public void onAction(@NonNull String result) {

            // The scanner is created once, then asks the media store to index the new file.
            if (mMediaScanner == null) {
                mMediaScanner = new MediaScanner(SOC_DepositActivity.this);
            }
            mMediaScanner.scan(result);
            PathConversion conversion = new PathConversion(sSizeFilter, sMimeFilter, sDurationFilter);

            // Both callbacks are empty, so the grid uses the raw path below and not the converted
            // file.
            PathConvertTask convertTask = new PathConvertTask(conversion, new PathConvertTask.Callback() {
                @Override
                public void onConvertStart() {
                }

                @Override
                public void onConvertCallback(AlbumFile file) {
                }
            });
            convertTask.execute(result);

            // Removes the placeholder and any other unchecked entries before adding the new photo.
            ArrayList<AlbumFile> rmAlbumFiles = new ArrayList<>();
            for (AlbumFile albumFile : mAlbumFiles) {
                if (!albumFile.isChecked()) {
                    rmAlbumFiles.add(albumFile);
                }
            }
            mAlbumFiles.removeAll(rmAlbumFiles);

            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(result);
            albumFile.setMediaType(1);
            // Marked checked so that isFileExists counts it and a tap on it opens the preview.
            albumFile.setChecked(true);
            mAlbumFiles.add(albumFile);
            int checkNum = 0;
            for (AlbumFile eachAlbumFile : mAlbumFiles) {
                if (eachAlbumFile.isChecked()) {
                    checkNum = checkNum + 1;
                }
            }
            if (checkNum == 0) {
                AlbumFile albumFile2 = new AlbumFile();
                Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.drawable.icon_select)
                        + "/" + getResources().getResourceTypeName(R.drawable.icon_select) + "/" + getResources().getResourceEntryName(R.drawable.icon_select));
                albumFile2.setPath(uri.toString());
                albumFile2.setMediaType(1);
                mAlbumFiles.add(albumFile2);
            }
            mAdapter.notifyDataSetChanged(mAlbumFiles);
        }
    };

    /**
     * Starts the album library's camera; the path goes to mCameraAction, and cancelling does
     * nothing.
     */
    private void takePicture() {
        Album.camera(this)
                .image()
                .onResult(mCameraAction)
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }
}
