/*
 * Loads the comments for one news item and gives them to a NewsDiscussListView, split into a hot
 * group and a regular group. getHttpData and refreshHttpData send the same request. The first
 * shows data only when the response is usable. The second always calls updateListData, passing
 * null when the response is empty or the request fails. Both open the view's dialog before the
 * request and close it in every callback. The two gotoDiscuss overloads open NewsDiscussActivity
 * to write a new comment or a reply, and only do so for a logged-in user.
 */
package com.velverio.market.module.news.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsDiscussActivity;
import com.velverio.market.module.news.view.NewsDiscussListView;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;

import java.util.ArrayList;
import java.util.List;

public class NewsDiscussListPresenter {
    private NewsDiscussListView mView;
    private Context mContext;

    public NewsDiscussListPresenter(NewsDiscussListView view, Context context) {
        mContext = context;
        mView = view;
    }

    public void getHttpData(NewsInList mNews) {
        mView.showDailog();
        // Sends the news id, the fixed value 999 and an empty string, along with the request
        // object built from the application context.
        MarketService.getInstance().getNewsDiscussList(AccountUtils.getRequestSmart(BaseApplication.baseContext), mNews.m_nid, 999, "", new BaseCallBack<ResponseNewsDiscussBean>() {
            @Override
            public void onSuccess(ResponseNewsDiscussBean response) {
                mView.closeDailog();
                // If the response, its data or its list is null, nothing is shown and the view
                // keeps whatever it already had.
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    mView.showListData(setListType(response));
                }
            }

            @Override
            protected void onFailure(int message, String msg, String request) {
                mView.closeDailog();
                // The failure text comes straight from the callback's msg and is shown as a long
                // toast using the presenter's context.
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void refreshHttpData(NewsInList mNews) {
        mView.showDailog();
        MarketService.getInstance().getNewsDiscussList(AccountUtils.getRequestSmart(BaseApplication.baseContext),
                mNews.m_nid, 999, "", new BaseCallBack<ResponseNewsDiscussBean>() {
                    @Override
                    public void onSuccess(ResponseNewsDiscussBean response) {
                        mView.closeDailog();
                        if (response != null && response.getData() != null && response.getData().getList() != null) {
                            mView.updateListData(setListType(response));
                        } else {
                            // Unlike getHttpData, an empty response still reaches the view, so a
                            // refresh always ends with an update call.
                            mView.updateListData(null);
                        }
                    }

                    @Override
                    protected void onFailure(int message, String msg, String request) {
                        // A failed refresh also reports null to the view before the dialog closes,
                        // matching the empty-response case.
                        mView.updateListData(null);
                        mView.closeDailog();
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void gotoDiscuss(NewsInList m_news) {
        // When the user is not logged in, the login screen opens only if isTradeBook is true;
        // otherwise the tap does nothing.
        if (!AccountUtils.isLogin(mContext)) {
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(mContext, 4);
            }
            return;
        }
        Intent intent = new Intent(mContext, NewsDiscussActivity.class);
        Bundle bundle = new Bundle();
        // A new top-level comment carries only the news item, with isReplyOther false.
        bundle.putSerializable("news", m_news);
        bundle.putBoolean("isReplyOther", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    public void gotoDiscuss(NewsInList m_news, ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean) {
        if (!AccountUtils.isLogin(mContext)) {
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(mContext, 4);
            }
            return;
        }
        Intent intent = new Intent(mContext, NewsDiscussActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", m_news);
        bundle.putSerializable("discuss", discussBean);
        // The reply variant also passes the comment being answered under "discuss" and sets
        // isReplyOther true.
        bundle.putBoolean("isReplyOther", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 将服务器返回的列表数据进行整理
     *
     * @param response
     * @return
     */
    private List<NewsDiscussList> setListType(ResponseNewsDiscussBean response) {
        // Builds at most two groups, hot first and then regular. For example, three beans with
        // hotspots "1", "0", "1", where both hot ones share a mid, give one hot group of one bean
        // and one regular group of one bean.
        List<NewsDiscussList> list = new ArrayList<>();
        NewsDiscussList hotList = new NewsDiscussList();
        hotList.ishotspots = true;

        NewsDiscussList newList = new NewsDiscussList();
        newList.ishotspots = false;
        for (int i = 0; i < response.getData().getList().size(); i++) {
            ResponseNewsDiscussBean.DataBean.NewsDiscussBean bean = response.getData().getList().get(i);
            // Only the exact string "1" marks a hot comment; any other value goes to the regular
            // group, which is never de-duplicated.
            if (bean.getHotspots().equals("1")) {
                // hot comments are kept once per mid
                boolean consist = false;
                // A linear scan of the hot beans kept so far, so each hot bean is compared against
                // every earlier kept one.
                for (int j = 0; j < hotList.list.size(); j++) {
                    if (bean.getMid().equals(hotList.list.get(j).getMid())) {
                        consist = true;
                        break;
                    }
                }
                if (!consist) {
                    hotList.list.add(bean);
                }
            } else {
                newList.list.add(bean);
            }


        }
        // Empty groups are left out, so the result may hold zero, one or two groups.
        if (hotList.list.size() > 0) {
            list.add(hotList);
        }

        if (newList.list.size() > 0) {
            list.add(newList);
        }

        return list;
    }

    /**
     * One display group: the flag tells hot from regular, and its list starts empty and non-null,
     * so add can be called at once.
     */
    public static class NewsDiscussList {
        public boolean ishotspots;
        public List<ResponseNewsDiscussBean.DataBean.NewsDiscussBean> list = new ArrayList<>();
    }
}
