/*
 * Shows a list of broker contact entries read from a string-array resource, and on tap either
 * dials, opens a web page or copies text, depending on each entry's event code. onCreate binds
 * views first, then skin and listener, then loads the data. getMarketTab parses the resource into
 * beans that the adapter displays and the click listener reads by position.
 */
package com.evdevan.versionb.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.MyToast;
import com.evdevan.versionb.R;
import com.evdevan.versionb.adapter.BrokerPhoneNumberAdapter;
import com.evdevan.versionb.bean.BrokerPhoneNumberBean;

import java.util.ArrayList;

public class BrokerContactServiceActivity
    extends BaseActivity {

  private RelativeLayout rl_content;
  private ListView listView;
  private ArrayList<BrokerPhoneNumberBean> list;
  private BrokerPhoneNumberAdapter adapter;
  /**
   * Request code passed with the CALL_PHONE permission request.
   */
  private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
  private ClipboardManager clipboard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.versionb_activity_contact_service);
    // Kept for the copy action in the item click handler.
    clipboard = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
    setTitleBackPress();
    // Must run before changeViewSkin and setListener, which use the views it looks up.
    setView();
    changeViewSkin();
    setListener();
    initData();
  }

  private void changeViewSkin() {
    ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content, BaseConfig.IS_NIGHT_SKIN);
  }

  private void setListener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrokerPhoneNumberBean model = list.get(position);
        String phone = model.getM_CustomerPhone();
        String type = model.m_CustomerEvent();
        String name = model.getM_CustomerName();
        // Event code from the third field of the resource entry; codes other than "1", "2" and "3"
        // do nothing on tap.
        switch (type) {
          case "1": //Tel
            CallPhone(analysePhone(phone));
            break;
          case "2": //H5
            // For this event the phone field holds the page address, and the name becomes the page
            // title.
            BaseRouteConfig.startWebViewNoParameterActivity(phone, name);
            break;
          case "3": //拷贝
            MyToast.showMyToast(context);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", phone));
            break;
        }
      }
    });
  }

  private void initData() {
    // getIdentifier returns 0 when the array is absent, and getStringArray then throws
    // Resources.NotFoundException.
    int id = context.getResources().getIdentifier("brokerPhoneNumberArray", "array", context.getPackageName());
    list = getMarketTab(context, id);
    adapter = new BrokerPhoneNumberAdapter(context, list);
    listView.setAdapter(adapter);
  }

  private void setView() {
    rl_content = (RelativeLayout) findViewById(R.id.rl_content);
    listView = (ListView) findViewById(R.id.contact_service_listview);
  }

  private String analysePhone(String phone) {
    // For example "(852)12345678" becomes "(00852)12345678"; other numbers pass through unchanged.
    if (phone != null && phone.contains("(852)")) {
      return phone.replace("(852)", "(00852)");
    }
    return phone;
  }

  private void CallPhone(String phone) {
    // check permission
    if (ActivityCompat.checkSelfPermission(BrokerContactServiceActivity.this, Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      // This branch only asks for the permission and does not dial.
      ActivityCompat.requestPermissions(BrokerContactServiceActivity.this,
          new String[] { Manifest.permission.CALL_PHONE }, MY_PERMISSIONS_REQUEST_CALL_PHONE);
    } else {
      //call phone
      callPhone(phone);
    }
  }

  /**
   * call phone,jump to system interface
   */
  private void callPhone(String tele) {
    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tele));
    startActivity(intent);
  }

  public static ArrayList<BrokerPhoneNumberBean> getMarketTab(Context context, int id) {
    // Each entry is "phone|name|event" with an optional fourth "show" field, e.g. "123|Hotline|1"
    // gives phone 123, name Hotline, event 1 and no show value.
    String[] data = context.getResources().getStringArray(id);
    ArrayList<BrokerPhoneNumberBean> list = new ArrayList<>();
    for (int i = 0; i < data.length; i++) {
      BrokerPhoneNumberBean bean = new BrokerPhoneNumberBean();
      // The pipe is escaped because split takes a regex; an entry with fewer than three fields
      // throws ArrayIndexOutOfBoundsException.
      String[] d = data[i].split("\\|");
      bean.setM_CustomerPhone(d[0]);
      bean.setM_CustomerName(d[1]);
      bean.m_CustomerEvent = d[2];

      // Only exactly four fields set the show value; a fifth or later field is ignored.
      if (d.length == 4) {
        bean.m_CustomerShow = d[3];
      }
      list.add(bean);
    }
    return list;
  }



}
