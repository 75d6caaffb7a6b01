/*
 * Shows the signed-in user's avatar, nickname and account id, and lets the user replace the
 * avatar. onCreate binds the views, applies skin colours, wires the click handlers, asks for
 * camera permission and shows the account id, and onResume reloads the avatar and nickname.
 * Tapping the avatar row opens a chooser whose entries come back into onClick: the camera writes
 * to a timestamped file under MyAvatarDir, and the gallery returns a picked image. Either result
 * goes to a square crop request through startImageAction, and the crop result reaches
 * saveCropAvator, which decodes a bitmap, rejects small images and uploads the file. The fields
 * filePath, isFromDisk and bitmap carry state between these asynchronous steps, so each step
 * relies on the previous one having run.
 */
package com.velverio.market.module.personal.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUploadUserHeadImg;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.CircleImageView;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.util.CameraUriUtils;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonDataActivity extends BasePersonalActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. The camera and gallery codes share the values 1
	 * and 2 with the UPLOADAVATAR codes, and UPLOADAVATAR_CROP shares 3 with TAKE_LOCATION, so
	 * onActivityResult can tell only three outcomes apart: capture, gallery pick and crop.
	 */
	public static final int REQUESTCODE_TAKE_CAMERA = 0x1 ;	//拍照
	public static final int REQUESTCODE_TAKE_LOCAL = 0x2 ;	//本地图片
	public static final int REQUESTCODE_TAKE_LOCATION = 0x3 ;	//本地图片
	public final static int REQUESTCODE_UPLOADAVATAR_CAMERA = 1;//拍照修改头像  
	public final static int REQUESTCODE_UPLOADAVATAR_LOCATION = 2;//本地相册修改头像  
	public final static int REQUESTCODE_UPLOADAVATAR_CROP = 3;//系统裁剪头像  
	/**
	 * Subpath that init appends to the external storage root to build MyAvatarDir; it is static,
	 * so every instance shares it.
	 */
	static public String adress = JImageUtil.adress;
	public static String MyAvatarDir ;
	private TextView text_head;
	private TextView text_nick;
	private TextView text_id;
	private View divider1;
	private View divider2;
	private View divider3;
	private LinearLayout ll_content;
	private RelativeLayout rl_title_bar;
	private RelativeLayout mRlTx;
	private RelativeLayout mRlNc;
	private CircleImageView mCiFavicon;
	private TextView mTvNickName;
	private Handler mHandler = new  Handler() ;
	/**
	 * A new dialog is built on each avatar tap in clickFavicon. The tv_1 to tv_3 branches of
	 * onClick dismiss it, and those ids exist only in its layout, so it is already set when they
	 * run.
	 */
	private CleanCacheDialog mChooseDialog; 
	private RelativeLayout rl_txz;
	private TextView tv_txz_id;
	private TextView mTvStatusBar;
	private ImageButton mIbBack;
	private String imagePath = "";
	/**
	 * One request code ties together requestPermiss, the listener callbacks and the settings
	 * dialog in showRePermissDialog.
	 */
	private int REQUEST_CODE_REQUEST_PERMISSION = 200;
	private static final String TAG = null;
	// 用来监听权限请求结果。
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// 权限申请成功回调。
			if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 权限申请失败回调。
			// 是否有不再提示并拒绝的权限。
			if (AndPermission.hasAlwaysDeniedPermission(PersonDataActivity.this, deniedPermissions)) {
				showRePermissDialog();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_activity_faviconandnick);

		// setViews must run first, because changeViewSkin, setListeners and init all dereference
		// the fields it assigns.
		setViews();
		changeViewSkin();
		setListeners();
		init();
		
	}


	/**
	 * Applies day or night colours according to BaseConfig.IS_NIGHT_SKIN. The first call passes
	 * context to getInstance, and the later calls use the no-argument accessor on the same
	 * singleton.
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlTx, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlNc, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_txz, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_head,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_nick,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_id,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(mTvNickName,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tv_txz_id,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider3, BaseConfig.IS_NIGHT_SKIN);
	}

	private void setViews() {
		text_head=(TextView)findViewById(R.id.text_head);
		text_nick=(TextView)findViewById(R.id.text_nick);
		text_id=(TextView)findViewById(R.id.text_id);
		divider1=findViewById(R.id.divider1);
		divider2=findViewById(R.id.divider2);
		divider3=findViewById(R.id.divider3);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// mTranslucent comes from the base activity. When it is set, the placeholder view takes
		// the status bar height so the title bar sits below the system bar; otherwise the
		// placeholder is removed from layout.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlTx = (RelativeLayout) findViewById(R.id.rl_tx);
		mRlNc = (RelativeLayout) findViewById(R.id.rl_nc);
		rl_txz = (RelativeLayout) findViewById(R.id.rl_txz);
		mCiFavicon = (CircleImageView) findViewById(R.id.ci_favicon);
		mTvNickName = (TextView) findViewById(R.id.tv_nickname);
		tv_txz_id = (TextView) findViewById(R.id.tv_txz_id);
	}

	/**
	 * Only the back button and the two rows are wired here; the chooser entries are wired in
	 * clickFavicon once their dialog exists.
	 */
	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mRlTx.setOnClickListener(this);
		mRlNc.setOnClickListener(this);
	}

	private void init() {
		try {
			// If building the directory path or requesting permission throws, the error is printed
			// and the account id below is still shown.
			MyAvatarDir = Environment.getExternalStorageDirectory().getAbsolutePath() + adress;
			requestPermiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 初始化账号
		tv_txz_id.setText(AccountUtils.getUserId(context));
	}

	// 申请权限。
	private void requestPermiss() {
		// Asks only for CAMERA, and the results arrive in listener. When the library decides a
		// rationale is needed, the dialog's positive button resumes the pending request and its
		// negative button cancels it.
		AndPermission.with(this)
				.requestCode(REQUEST_CODE_REQUEST_PERMISSION)
				.permission(Manifest.permission.CAMERA)
				.callback(listener)
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
						AlertDialog.build(PersonDataActivity.this)
								.setTitle(context.getResources().getString(R.string.sorft_remind))
								.setMessage(context.getResources().getString(R.string.open_photo_permission_remind))
								.setPositiveButton(context.getResources().getString(R.string.permission_allow), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										rationale.resume();
									}
								})
								.setNegativeButton(context.getResources().getString(R.string.permission_disallow), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										rationale.cancel();
									}
								}).show();
					}
				}).send();
	}

	/**
	 * Reloading here rather than in onCreate means that returning from NickActivity or a crop
	 * shows the current avatar and nickname.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// 加载头像
			AccountUtils.updateFavicon(context, mCiFavicon);
			// 加载用户昵称
			if (BaseApplication.baseContext.getString(R.string.org_broker_key).equals("snp")){
				mTvNickName.setText(BaseTradeAgent.getLoginId(this,BaseApplication.baseContext.getString(R.string.org_broker_key)));//用户id
				ImageView iv2=(ImageView) findViewById(R.id.iv_2);
				iv2.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) mTvNickName.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mTvNickName.setLayoutParams(layoutParams);
			}else{
				mTvNickName.setText(mUserContext.getString("u_unn", ""));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.rl_tx) {
			clickFavicon();
		} else if (id == R.id.rl_nc) {
			if (BaseApplication.baseContext.getString(R.string.org_broker_key).equals("snp")){
				//点击什么也不做
			}else{
				intent = new Intent();
				intent.setClass(this, NickActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		} else if (id == R.id.tv_1) { // 相机
			// Marks the flow as a camera capture, so saveCropAvator uploads the file at filePath
			// instead of re-saving the bitmap first.
			isFromDisk = false;
			File file = new File(MyAvatarDir);
			if(!file.exists()){
				file.mkdirs();
			}
			// 判断SDK是否可用
			String sDStateString = Environment.getExternalStorageState();
			// Aborts with a toast when external storage is not mounted, since the capture must be
			// written to MyAvatarDir.
			if(!sDStateString.equals(android.os.Environment.MEDIA_MOUNTED)){
				JToast.toast(PersonDataActivity.this,LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
				return;
			}
			Intent takeIntent = null;
			try {
				// The pattern gives twelve digits down to the second, so two captures within the
				// same second get the same name and the later one overwrites the earlier.
				SimpleDateFormat dateFormat = new SimpleDateFormat( "yyMMddHHmmss");
				String fileName = dateFormat.format(new Date()) + ".png";// 给图片命名
				File imageFile = new File(file, fileName);// 图片保存路径
				// Kept in a field because the camera returns no path; onActivityResult and
				// saveCropAvator read the capture back from here.
				filePath = imageFile.getAbsolutePath();
				Uri imageUri;
				// 判断SDK版本是不是在7.0以上
				if (Build.VERSION.SDK_INT >= 24) {
					imageUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", imageFile);
				} else{
					imageUri = Uri.fromFile(imageFile);
				}
				takeIntent = new Intent();
				if (Build.VERSION.SDK_INT >= 24) {
					takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
				}
				takeIntent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(takeIntent,REQUESTCODE_TAKE_CAMERA);
				mChooseDialog.dismiss();
			} catch (SecurityException e) {
				e.printStackTrace();
				showRePermissDialog();
			}catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		} else if (id == R.id.tv_2) { // 图库
			isFromDisk = true;
			final Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			// 设置文件类型
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, REQUESTCODE_TAKE_LOCAL);
			mChooseDialog.dismiss();
		} else if (id == R.id.tv_3) { // 取消
			mChooseDialog.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// 处理用户拒绝后的弹框提醒
	private void showRePermissDialog() {
		// Uses the library's default settings dialog, which offers to open the app's permission
		// settings, with the same request code as the original request.
		AndPermission.defaultSettingDialog(PersonDataActivity.this, REQUEST_CODE_REQUEST_PERMISSION)
				.setTitle(context.getResources().getString(R.string.permission_reply_fail))
				.setMessage(context.getResources().getString(R.string.reset_photo_permission))
				.setPositiveButton(context.getResources().getString(R.string.ok_and_go_to_set))
				.show();

	}


	boolean isFromCamera = false;  // 区分拍照旋转
	/**
	 * Holds the camera output path or the resolved gallery path; saveCropAvator decodes it as a
	 * fallback and uploads it.
	 */
	public String filePath = ""; //拍照或相册选择后的路径

	/**
	* 返回键关闭页面
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like ib_back, with the same slide-out animation; other keys fall
		// through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	// 点击头像
	private void clickFavicon() {
		// Builds a fresh bottom dialog on each tap and points its three entries at this activity,
		// so every choice is handled in onClick.
		View view = View.inflate(this, R.layout.personal_dialog_pic_bg, null);
		mChooseDialog = new CleanCacheDialog(this, view, R.style.mydialog);
		mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
		mChooseDialog.setCanceledOnTouchOutside(true);
		mChooseDialog.show();

		TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv_3);

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
	}

	/**
	 * Set to true after a gallery pick. saveCropAvator then writes the bitmap out through
	 * JImageUtil.saveBitmap, uploads that file and resets the flag.
	 */
	private boolean isFromDisk = false;  // 区分从本地选择
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUESTCODE_TAKE_CAMERA: // 拍照
				// A cancelled capture does nothing further, but filePath still holds the
				// timestamped path that was never written.
				if (resultCode != RESULT_OK) {
					break;
				}
				isFromCamera = true;
				// Both branches crop to 200x200. The File overload wraps the path in a
				// FileProvider URI for API 24 and up, while older versions pass a file URI
				// directly.
				if(Build.VERSION.SDK_INT>=24){
					final File file = new File(filePath);
					startImageAction(file,200,200, REQUESTCODE_UPLOADAVATAR_CROP,true);
				}else{
					final Uri uri = Uri.fromFile(new File(filePath));
					startImageAction(uri,200,200, REQUESTCODE_UPLOADAVATAR_CROP,true);
				}
				break;
			case REQUESTCODE_TAKE_LOCAL:// 从图库选择
				// A null result, as after backing out of the picker, returns before resultCode is
				// checked.
				if (data == null) {
					return;
				}
				if (resultCode == RESULT_OK) {
					// 判断SDK是否可用
					String sDStateString = Environment.getExternalStorageState();
					if(!sDStateString.equals(android.os.Environment.MEDIA_MOUNTED)){
						JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.sd_card_can_not_used));
						return;
					}
					isFromCamera = false;
					Uri uri = data.getData();
					LogUtil.e(TAG, "Dev@test@uri"+uri);
					if(Build.VERSION.SDK_INT>=24){
						// From API 24 the picked content URI is resolved to a filesystem path so
						// it can be re-exposed through FileProvider to the crop app; an empty path
						// ends with the picture_failed toast. Older versions store uri.getPath()
						// and crop the original URI.
						filePath = CameraUriUtils.formatUri(this , uri);
						if(!TextUtils.isEmpty(filePath)){
							startImageAction(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath)),200,200, REQUESTCODE_UPLOADAVATAR_CROP,true);
						}else{
							JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.picture_failed));
						}
					}else{
						filePath = uri.getPath();
						startImageAction(uri,200,200, REQUESTCODE_UPLOADAVATAR_CROP,true);
					}
				}else{
					JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.picture_failed));
				}
				break;
			case REQUESTCODE_UPLOADAVATAR_CROP:// 裁剪后取得的数据
				// The cropped result is handled only when it is OK and carries an Intent; any
				// exception thrown while saving or uploading is printed and swallowed.
				if (resultCode == RESULT_OK) {
					if (data == null) {
						return;
					}
					try {
						saveCropAvator(data);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			
		}

	}

	Bitmap bitmap = null ;
	/**
	 * Picks the bitmap source in this order. If there are extras, it uses the "data" bitmap that
	 * return-data requests, and otherwise decodes filePath at inSampleSize 2, which halves each
	 * side, so a 4000x3000 file decodes as 2000x1500. If there are no extras, it reads a returned
	 * URI with an authority through the content resolver, decodes a URI without one by its path,
	 * and decodes filePath when there is no URI.
	 */
	private void saveCropAvator(Intent data) {
		Bundle extras = data.getExtras();
		File file = new File(filePath);
		if (extras != null) {
			bitmap = extras.getParcelable("data");
			if (bitmap == null) {
				BitmapFactory.Options options = new  BitmapFactory.Options();
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(file.getPath(),options);
			}
		}else {
			Uri uri = data.getData();
			if(uri!=null){
				// 判断URI
				if(!TextUtils.isEmpty(uri.getAuthority())){
					try {
						bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				}
			}else{
				BitmapFactory.Options options = new  BitmapFactory.Options();
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(file.getPath(),options);
			}

		}
		try {
			LogUtil.e(TAG, "Dev@test@file"+filePath);
			// For gallery picks, the upload file is replaced by the bitmap saved as usericon.jpg.
			// Camera captures upload the file at filePath.
			if(isFromDisk){
				//是从本地选择
				file = JImageUtil.saveBitmap(context,bitmap,"usericon.jpg");
				isFromDisk = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("life", "avatar - bitmap = " + bitmap);
		// Both sides must be at least 50 pixels: a 200x200 crop passes, while 49x200 is refused
		// with a toast and nothing is uploaded.
		if (bitmap != null && (bitmap.getWidth()<50 || bitmap.getHeight()<50)) {
			JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.picture_to_small));
			return ;
		}
		// The loading dialog is closed in the error callback and in the response callback.
		showLoadingDialog();
		// The session fields put into the request by AccountUtils are appended to the URL by
		// UrlBuilder, against the price server host.
		RequestUploadUserHeadImg request = new RequestUploadUserHeadImg();
		request = AccountUtils.putSession(context, request);
		String url = new UrlBuilder()
				.setHost(ServerManager.getInstance().getPriceServer())
				.setPath("/jybapp/user-settings/up-userhead")
				.append(request)
				.build();

		// Multipart POST with the image under the part name "profile_picture" plus fixed form
		// fields; connect, read and write each time out after 20 seconds.
		OkHttpUtils.post()
				.addFile("profile_picture", "profile_picture.jpg", file)
				.url(url)
				.addParams("username", "demo user")
				.addParams("password", "PASSWORD_PLACEHOLDER")
				.addParams("email", "user@mail.example")
				.build()
				.connTimeOut(20000)
				.readTimeOut(20000)
				.writeTimeOut(20000)
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						closeLoadingDialog();
						JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.save_head_picture_failed));
					}

					@Override
					public void onResponse(String response, int id) {
						closeLoadingDialog();
						LogUtil.i("response",response);
						LogUtil.i("Dev@Test","Dev@Test结果"+response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							int result = jsonObject.optInt("result");
							String msg = jsonObject.optString("msg");
							if(result==1){
								// 保存头像到本地
								AccountUtils.saveUserBitmap(context, bitmap);
								mCiFavicon.setImageBitmap(bitmap);
								JImageUtil.saveUserPic(bitmap,AccountUtils.getUserId(context)+"usericon.jpg");
								SimpleDateFormat dateFormat = new SimpleDateFormat( "yyMMddHHmmss");
								String fileName = dateFormat.format(new Date()) + ".png";// 给图片命名
								path = MyAvatarDir + fileName;// 图片保存路径
								if (bitmap != null && bitmap.isRecycled()) {
									bitmap.recycle();
								}
								closeLoadingDialog();
								JToast.toast(PersonDataActivity.this,context.getResources().getString(R.string.save_head_picture_success));
							}else{
								JToast.toast(PersonDataActivity.this,result+msg);
							}
						} catch (Exception e) {
							closeLoadingDialog();
							e.printStackTrace();
						}
					}
				});
	}

	String path ;

	/**
	 * Used for gallery picks and for camera captures below API 24; every call here passes isCrop
	 * true, so the system crop action is started. The extras ask for a 1:1 crop scaled to outputX
	 * by outputY, written back to the same URI and also returned as a JPEG bitmap in the "data"
	 * extra, with face detection off.
	 */
	private void startImageAction(Uri uri, int outputX, int outputY, int requestCode,boolean isCrop) {
		Intent intent = null;
		if (isCrop) {
			intent = new Intent("com.android.camera.action.CROP");
		}
		else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
		if(Build.VERSION.SDK_INT>=24){
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("output",uri);
		// setFlags replaces every flag, including the read grant added above, with both read and
		// write grants, so the crop app can read the source and write the output to the same URI.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}


	/**
	 * Used for camera captures on API 24 and up. The input is a FileProvider content URI with a
	 * read grant, and the output extra is a plain file URI for the same file. No return-data extra
	 * is set, so saveCropAvator can fall back to decoding filePath, and any error is logged under
	 * "persondata".
	 */
	private void startImageAction(File file, int outputX, int outputY, int requestCode,boolean isCrop) {
		try {
			Intent intent = null;
			if (isCrop) {
				intent = new Intent("com.android.camera.action.CROP");
			}
			else {
				intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			}
			// 创建父目录
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			intent.putExtra("scale", true);
			intent.putExtra("output", Uri.fromFile(file.getAbsoluteFile()));
			intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("persondata",e.toString());
		}
	}
	
	
	
}
