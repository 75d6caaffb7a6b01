package com.velverio.market.module.home.utils;

import android.content.Context;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponsePushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre's memory: the first page of push messages of each type (tpsMap, by tp), the
 * replies to the user (m_mypoints), and whether a message came that the user has not seen.
 */
public class MessageCenterUtils {
    private static final String KEY_HAS_NEW_MESSAGE = "message_center_has_new";
    private static final MessageCenterUtils ourInstance = new MessageCenterUtils();

    public static Map<String, List<ResponsePushMessage.DataBean>> tpsMap = new HashMap<>();
    public static ArrayList<MyPoint> m_mypoints = new ArrayList<>();

    public static MessageCenterUtils getInstance() {
        return ourInstance;
    }

    private MessageCenterUtils() {
    }

    public static boolean isIsHasNewMessage(Context context) {
        return JYB_User.getInstance(context).getBoolean(KEY_HAS_NEW_MESSAGE, false);
    }

    /** A push of type tp came: the message centre has something new. */
    public void addPushMessageByTp(String tp) {
        JYB_User.getInstance(BaseApplication.baseContext).setBoolean(KEY_HAS_NEW_MESSAGE, true);
    }

    /** The first start: what was sent before counts as read, so the centre has nothing new. */
    public void setAllMessageReadTimeFirst(Context context) {
        JYB_User.getInstance(context).setBoolean(KEY_HAS_NEW_MESSAGE, false);
    }

    /**
     * Fetches the newest topNum push messages of the user and keeps them by type; any message
     * marks the centre as having something new.
     */
    public void getAllMessage(final Context context, int topNum) {
        HomeService.getInstance().getPushSendLog(AccountUtils.getRequestSmart(context), topNum, 1, "", false,
                new BaseCallBack<ResponsePushMessage>() {
                    @Override
                    public void onSuccess(ResponsePushMessage response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        tpsMap.clear();
                        for (ResponsePushMessage.DataBean bean : response.data) {
                            List<ResponsePushMessage.DataBean> list = tpsMap.get(bean.tp);
                            if (list == null) {
                                list = new ArrayList<>();
                                tpsMap.put(bean.tp, list);
                            }
                            list.add(bean);
                        }
                        if (!response.data.isEmpty()) {
                            addPushMessageByTp(response.data.get(0).tp);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message, String detail) {
                    }
                });
    }
}
