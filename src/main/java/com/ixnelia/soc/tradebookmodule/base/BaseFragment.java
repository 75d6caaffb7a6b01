/*
 * Base fragment for the trade screens. It keeps the attaching activity as context and fills
 * request objects with session, org, version and network fields. The user store is fetched again
 * on each call, so values are read fresh. It holds one loading dialog, shown and cancelled in
 * pairs.
 */
package com.ixnelia.soc.tradebookmodule.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixnelia.soc.R;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.request.Broker_Request;
import com.fennoto.basebrokers.request.Broker_RequestSmart;

public class BaseFragment extends Fragment {

    protected Context context;

    protected int NODATA = 1;
    protected int FAILURE = 0;

    private Broker_User mUserContext;
    private LoadingDialog loading;
    
    
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Broker_Request putSession(Broker_Request broker_Request) {
        mUserContext = Broker_User.getInstance(context);
        broker_Request.m_session = mUserContext.getString("session", "");
        // org is built from a string resource in lower case; a key of "ABC" gives "org_abc_mob".
        // Fragment.getString needs the fragment attached.
        broker_Request.m_org = "org_" + getString(R.string.soc_private_broker_key).toLowerCase() + "_mob";
        broker_Request.m_version = getString(R.string.version_name);
        broker_Request.m_network = JNetUtil.getNetType(getActivity());
        return broker_Request;
    }

    public Broker_RequestSmart putSession(Broker_RequestSmart broker_RequestSmart) {
        // Same fields as the overload above plus m_userId, with strings read through context, not
        // the fragment.
        mUserContext = Broker_User.getInstance(context);
        broker_RequestSmart.m_userId = mUserContext.getString("uid", "");
        broker_RequestSmart.m_session = mUserContext.getString("session", "");
        broker_RequestSmart.m_org = "org_" + context.getString(R.string.soc_private_broker_key).toLowerCase() + "_mob";
        broker_RequestSmart.m_version = context.getString(R.string.version_name);
        broker_RequestSmart.m_network = JNetUtil.getNetType(getActivity());
        return broker_RequestSmart;
    }

    /**
     * Builds a new request rather than filling one, with the org fixed as "org_jyb_mob" instead of
     * taken from the resource.
     */
    public Broker_RequestSmart getRequestSmart() {
        Broker_RequestSmart broker_RequestSmart = new Broker_RequestSmart();
        mUserContext = Broker_User.getInstance(context);
        broker_RequestSmart.m_userId = mUserContext.getString("uid", "");
        broker_RequestSmart.m_session = mUserContext.getString("session", "");
        broker_RequestSmart.m_org = "org_" + "jyb".toLowerCase() + "_mob";
        broker_RequestSmart.m_version = context.getString(R.string.version_name);
        broker_RequestSmart.m_network = JNetUtil.getNetType(context);
        return broker_RequestSmart;
    }

    /**
     * Returns the stored uid, or the empty string when none is stored.
     */
    public String getUseId() {
        mUserContext = Broker_User.getInstance(getActivity());
        String uid = mUserContext.getString("uid", "");
        if (TextUtils.isEmpty(uid)) {
            return uid;
        } else {
            return uid;
        }
    }
    
    /*** -------------------- 顯示Loading Bar --------------------***/
	protected void showLoadingDialog(Context context){
		// As in BaseActivity, each call replaces loading; an earlier dialog still showing is cancelled first.
		if (loading != null && loading.isShowing()) {
			loading.cancel();
		}
		loading = new LoadingDialog(context);
		if (!loading.isShowing()) {
			loading.show();
		}
	}
	protected void closeLoadingDialog(){
		if(loading != null){
			loading.cancel();
		}
	}
}
