/*
 * Shows or hides a network warning bar inside a given root view, driven either by a
 * NetworkStateEvent or by asking JNetUtil for the current network type. Tapping the bar opens the
 * app settings screen through AppHelper. changeSkin swaps the bar's icon, text color and
 * background between night and day. A page-title variant appends the wei_lian_jie string to a
 * title while offline and strips it once online. Only the two-argument constructor looks up the
 * bar views, so the bar and skin methods need it, while the title method needs only a context.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.utils.system.AppHelper;

public class NetWorkConnectChangeHelper {

  private View rootView;
  private RelativeLayout rlNetworkConnect;
  private ImageView ivNetworkConnect;
  private TextView tvNetworkConnectContent;
  private Context mContext;

  public NetWorkConnectChangeHelper(Context context, View rootView) {
    this.rootView = rootView;
    mContext = context;
    initView();
  }

  public NetWorkConnectChangeHelper(Context context) {
    mContext = context;
  }

  private void initView() {
    // With a null root view the bar fields stay null.
    if (rootView != null) {
      rlNetworkConnect = (RelativeLayout) rootView.findViewById(R.id.rlNetworkConnect);
      ivNetworkConnect = (ImageView) rootView.findViewById(R.id.ivNetworkConnect);
      tvNetworkConnectContent = (TextView) rootView.findViewById(R.id.tvNetworkConnectContent);
      rlNetworkConnect.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppHelper.goToAppSettingIntent(mContext);
        }
      });

    }
  }

  public void dealStateChangeEvent(NetworkStateEvent event) {
    // A null event leaves the bar as it is.
    if (event != null) {
      // 0 表示网络未连接
      if (event.getNetworkState() == JNetUtil.NETWORK_NONE) {
        onNetworkConnectChangeError();
      } else {
        onNetworkConnectChangeNormal();
      }
    }
  }


  public void onNetworkConnectChangeError() {
    rlNetworkConnect.setVisibility(View.VISIBLE);
  }


  public void onNetworkConnectChangeNormal() {
    rlNetworkConnect.setVisibility(View.GONE);
  }

  public void changeSkin(boolean night){
    if(mContext!=null){
      if(night){
        ivNetworkConnect.setImageResource(R.drawable.network_connect_state_error_dark);
        tvNetworkConnectContent.setTextColor(mContext.getResources().getColor(R.color.color_26FFDFAA));
        rlNetworkConnect.setBackgroundResource(R.color.color_372e2b);
      }else{
        ivNetworkConnect.setImageResource(R.drawable.network_connect_state_error_light);
        tvNetworkConnectContent.setTextColor(mContext.getResources().getColor(R.color.color_5E3F0B));
        rlNetworkConnect.setBackgroundResource(R.color.color_26DC7909);
      }
    }
  }

  public void dealResumeNetworkConnectChange() {
    // getNetworkType returning NETWORK_NONE is treated as no connection, matching dealStateChangeEvent.
    int netWorkState = JNetUtil.getNetworkType(mContext);
    if (netWorkState == JNetUtil.NETWORK_NONE) {
      onNetworkConnectChangeError();
    } else {
      onNetworkConnectChangeNormal();
    }
  }


  /**
   *
   * @param tvPageTitle 页面title
   */
  public void dealResumeNetworkConnectChangePageTitle(final TextView tvPageTitle) {
    int netWorkState = JNetUtil.getNetworkType(mContext);
    String oldTitle = tvPageTitle.getText().toString();
    String connectContentStr = mContext.getResources().getString(R.string.wei_lian_jie);
    if (netWorkState == JNetUtil.NETWORK_NONE) {
      // The contains check stops the text from being appended twice when this runs on each resume.
      if(oldTitle.contains(connectContentStr)){
        tvPageTitle.setText(oldTitle);
      }else{
        tvPageTitle.setText(oldTitle+connectContentStr);
      }
      tvPageTitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppHelper.goToAppSettingIntent(mContext);
        }
      });
    } else {
      if (oldTitle.contains(connectContentStr)){
        // Keeps the title before the first full-width "（", so the removal relies on that character
        // starting the appended text.
        tvPageTitle.setText(oldTitle.substring(0, oldTitle.indexOf("（")));
      }
      // An empty listener replaces the one set while offline, so tapping the title no longer opens
      // settings.
      tvPageTitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
      });
    }
  }

}
