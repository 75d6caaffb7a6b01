/*
 * Shows a web page, taken from the "url" extra, in a WebView with JavaScript on, a load progress
 * bar and support for image uploads. When the page asks for a file, the chrome client stores a
 * single-Uri callback in mUploadMessage and opens a chooser that offers a gallery pick and a
 * camera capture. The camera capture writes to a time-named file whose path is kept in
 * mCameraFilePath. onActivityResult then hands the picked Uri, or that camera file, to the stored
 * callback and clears it. The page title is kept in title, and after each page load a script sends
 * the page's meta description into discription through the "local_obj" bridge.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.tradebookmodule.base.BaseActivity;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.io.File;

public class SOC_OpenAccountWebViewActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Request code shared by every chooser launch and checked in onActivityResult, so only chooser
   * results reach the pending upload callback.
   */
  private static final int FILECHOOSER_RESULTCODE = 1;
  WebView mWebView;
  /**
   * Created with the activity on the main thread, so posting to it moves work from the progress
   * bar's background thread back to the UI thread.
   */
  Handler mHandler = new Handler();
  private ProgressBar bar;
  private String title;
  private String url;
  private String discription;
  /**
   * Pending upload callback, set by any chooser entry point and used once: onActivityResult
   * delivers a value and then nulls it.
   */
  private ValueCallback<Uri> mUploadMessage;
  /**
   * Path of the file the last camera intent writes to; onActivityResult uses it when the result is
   * OK but carries no data Uri.
   */
  private String mCameraFilePath = null;
  private TextView mTopStatusBar;
  private RelativeLayout mRlTopBar;
  private ImageButton mIbBack;
  private TextView mTvTitle;

  private WebChromeClient webChromeClient = new WebChromeClient()
  {
    public void onReceivedTitle(WebView view, String title)
    {
      super.onReceivedTitle(view, title);
      SOC_OpenAccountWebViewActivity.this.title = title;
    }

    // Wraps the array callback in a single-Uri callback so onActivityResult serves both entry
    // paths alike: null becomes a null array (a cancel), and any Uri becomes a one-element array.
    // Returning true tells the WebView that the app handles the request.
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
      mUploadMessage = new ValueCallback<Uri>() {
        public void onReceiveValue(Uri value) {
          filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
        }
      };
      startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
      return true;
    }

    // Each of these overloads returns without launching anything when the callback is null, and
    // each opens the same default chooser whatever type was asked for.
    public void openFileChooser(ValueCallback<Uri> uploadMessage)
    {
      if (uploadMessage == null) {
        return;
      }
      mUploadMessage = uploadMessage;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooser(ValueCallback uploadMessage, String acceptType)
    {
      System.out.println("2");
      if (uploadMessage == null) {
        return;
      }
      mUploadMessage = uploadMessage;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
      System.out.println("3");
      if (uploadMsg == null) {
        return;
      }
      mUploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
    }

    private Intent createDefaultOpenableIntent() {
      System.out.println("4");

      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      Intent chooser = createChooserIntent(new Intent[] { createCameraIntent() });
      chooser.putExtra(Intent.EXTRA_INTENT, i);
      return chooser;
    }

    private Intent createChooserIntent(Intent[] intents) {
      System.out.println("5");

      Intent chooser = new Intent(Intent.ACTION_CHOOSER);
      chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
      chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
      return chooser;
    }

    // The folder is created first, since mkdirs does nothing if it already exists. The file name
    // is the current time in milliseconds plus ".jpg", and the path is stored before the intent is
    // returned so the result handler can find the photo.
    private Intent createCameraIntent() {
      System.out.println("6");
      Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      String fileName = System.currentTimeMillis() + ".jpg";
      new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "openAccount-photo").mkdirs();
      File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "openAccount-photo" + File.separator + fileName);
      mCameraFilePath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "openAccount-photo" + File.separator + fileName);
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
      return cameraIntent;
    }

    private Intent createCamcorderIntent() {
      System.out.println("7");

      return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createSoundRecorderIntent() {
      System.out.println("8");

      return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    // At 100 the bar is hidden after a 200 ms sleep on a new thread, and the hide is posted
    // through mHandler because views must be touched on the UI thread. Any other value shows the
    // bar again if it was hidden, e.g. a new navigation reporting 10 after an earlier 100.
    public void onProgressChanged(WebView view, int newProgress)
    {
      bar.setProgress(newProgress);
      super.onProgressChanged(view, newProgress);
      if (newProgress == 100) {
        new Thread(new Runnable()
        {
          public void run() {
            try {
              Thread.sleep(200L);
            }
            catch (InterruptedException e) {
              e.printStackTrace();
            }
            mHandler.post(new Runnable()

            {
              public void run()
              {
                bar.setVisibility(View.INVISIBLE);
              }
            });
          }
        }).start();
      } else if (View.INVISIBLE == bar.getVisibility()) {
        bar.setVisibility(View.VISIBLE);
      }
    }
  };

  @SuppressWarnings("deprecation")
protected void onCreate(Bundle savedInstanceState)
  {
    // The layout must be set before findViews, and the views must be found before setListener and
    // initData use them.
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
    setContentView(R.layout.soc_open_account_webview_activity);
    findViews();
    setListener();

    initData();
    setStatusBarDrawable();
    brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
  }

  private void findViews() {
    mTopStatusBar = ((TextView)findViewById(R.id.tv_status_bar));
    // With a translucent bar the spacer view takes the status bar's height; otherwise it is
    // removed from the layout.
    if (mTranslucent)
      mTopStatusBar.getLayoutParams().height = getStatusBarHeight();
    else {
      mTopStatusBar.setVisibility(View.GONE);
    }
    mWebView = ((WebView)findViewById(R.id.wb_open_broker));
    mIbBack = ((ImageButton)findViewById(R.id.ib_back));
    mRlTopBar = ((RelativeLayout)findViewById(R.id.rl_title_bar));
    mTvTitle = ((TextView)findViewById(R.id.tv_title));
    bar = ((ProgressBar)findViewById(R.id.myProgressBar));
  }

  private void setListener() {
    mIbBack.setOnClickListener(this);
  }

  /**
   * A context that is not an Activity has no task to join, so it needs FLAG_ACTIVITY_NEW_TASK; the
   * slide transition is applied only when the caller is a BaseActivity.
   */
  public static void intentMe(Context context, String url)
  {
    Intent intent = new Intent(context, SOC_OpenAccountWebViewActivity.class);
    intent.putExtra("url", url);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    if ((context instanceof BaseActivity))
      ((BaseActivity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  @SuppressWarnings("deprecation")
private void initData()
  {
    // Expects extras to be present; a missing url becomes "", which is still loaded.
    url = getIntent().getExtras().getString("url");
    LogUtil.e("SOC_OpenAccountWebViewActivity  ::", url);
    if (url != null)
    {
      mWebView.loadUrl(url);
    } else {
      url = "";
      mWebView.loadUrl(url);
    }

    // Stays "" only if onReceivedTitle has not yet stored a page title.
    if (this.title == null) {
      this.title = "";
    }

    WebSettings settings = this.mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);

    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);

    settings.setPluginState(WebSettings.PluginState.ON);

    settings.setAllowFileAccess(true);

    settings.setDisplayZoomControls(false);

    this.mWebView.setWebChromeClient(this.webChromeClient);

    // Exposes InJavaScriptLocalObj to page scripts as window.local_obj; the script in
    // onPageFinished depends on this name.
    mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

    mWebView.setWebViewClient(new WebViewClient()
    {
      // Loading the URL here and returning true keeps every link inside this WebView instead of
      // handing it to another app.
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        view.loadUrl(url);

        return true;
      }

      public void onPageFinished(WebView view, String url)
      {
        // Runs after each page finishes. If the page has no description meta tag, querySelector
        // returns null and the script throws, so showSource is not called and discription keeps
        // its earlier value.
        view.loadUrl("javascript:window.local_obj.showSource(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");

        super.onPageFinished(view, url);
      }
    });
  }

  public void onClick(View v)
  {
    if (v.getId() == R.id.ib_back) {
      finish();
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // If the result is OK and has a data Uri (a gallery pick), that Uri is used. If it is OK with
    // no Uri (a camera shot), the stored camera file is used if it exists, and a media scan
    // broadcast adds it to the gallery. A cancel delivers null. The callback is then cleared so
    // the next chooser starts fresh.
    if (requestCode == FILECHOOSER_RESULTCODE) {
      System.out.println("9");
      if (mUploadMessage == null)
        return;
      Uri result = null;
      if ((intent != null) && (resultCode == Activity.RESULT_OK))
        result = intent.getData();
      if ((result == null) && (resultCode == Activity.RESULT_OK))
      {
        File cameraFile = new File(this.mCameraFilePath);
        if (cameraFile.exists()) {
          result = Uri.fromFile(cameraFile);

          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
        }

      }

      this.mUploadMessage.onReceiveValue(result);
      this.mUploadMessage = null;
    }
  }

  class InJavaScriptLocalObj
  {
    InJavaScriptLocalObj()
    {
    }

    /**
     * Only methods with this annotation can be called from page JavaScript; the page calls this
     * one with the description text.
     */
    @JavascriptInterface
    public void showSource(String html)
    {
      discription = html;
    }
  }

  Bitmap bitmap;
}
