/*
 * Connects the guess screens to a remote guess service and to two stock data services. Each fetch
 * method builds a URL from a host chosen by the production flag and a system property, sets the
 * stored JWT as a global Authorization header, sends an asynchronous OkGo request, and passes the
 * parsed result or a failure message to the view listener it belongs to. getJWT fetches that token
 * and saves it under the key "JWT", and addHeaders reads it back before each later guess-service
 * call, so a token must be fetched before those calls are authorised. Guess-service replies share
 * one envelope of result, msg and data, and only result 1 counts as success. Callbacks read the
 * listener fields when a reply arrives, so a listener cleared in the meantime drops the result.
 */
package com.velverio.market.module.guesschange.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.request.RequestStockPicks;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.guesschange.domain.GuessChangeReasonInfo;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.domain.PostUserGuessRequest;
import com.velverio.market.module.guesschange.domain.SurplusStockInfo;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.module.markets.utils.GuessChangeSPUtils;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.view.column.GuessDistData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one optional listener per screen. Any number of them may be set on one instance, and each
 * request reports only to the listener its callbacks read.
 */
public class GuessChangeLogic {


    /**
     * Static so it can be called without an instance. In production it reads the guess.api
     * property, otherwise guess.api.test, and falls back to a loopback address when the property
     * is unset. getJWT appends /token to this host.
     */
    public static String getGuessTokenBaseHostUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.api", "http://127.0.0.1:18090");
        } else {
            return System.getProperty("guess.api.test", "http://127.0.0.1:18090");
        }
    }

    /**
     * Host for the guess data endpoints. In production it is the guess.api value plus /guess, but
     * the test branch reads guess.base.test and adds no suffix, so in test any path prefix comes
     * only from that property's value.
     */
    public String getGuessBaseHostUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.api", "http://127.0.0.1:18090") + "/guess";
        } else {
            return System.getProperty("guess.base.test", "http://127.0.0.1:18090");
        }
    }

    /**
     * Share-page URLs use the guess.h5 host (guess.h5.test outside production) followed by a hash
     * fragment. The three share getters differ only in what follows /guess/#.
     */
    public String getGuessShareGuessIndexUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.h5", "http://127.0.0.1:18090") + "/guess/#";
        } else {
            return System.getProperty("guess.h5.test", "http://127.0.0.1:18090") + "/guess/#";
        }
    }

    public String getGuessShareGuessScattergramUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.h5", "http://127.0.0.1:18090") + "/guess/#/display";
        } else {
            return System.getProperty("guess.h5.test", "http://127.0.0.1:18090") + "/guess/#/display";
        }
    }

    public String getGuessShareGuessResultUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.h5", "http://127.0.0.1:18090") + "/guess/#/chart";
        } else {
            return System.getProperty("guess.h5.test", "http://127.0.0.1:18090") + "/guess/#/chart";
        }
    }

    /**
     * This getter and the next one build page URLs under /guessLift on the same h5 host, without a
     * hash fragment.
     */
    public String getGuessIndexGuiZeUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.h5", "http://127.0.0.1:18090") + "/guessLift/ruler";
        } else {
            return System.getProperty("guess.h5.test", "http://127.0.0.1:18090") + "/guessLift/ruler";
        }
    }

    public String getGuessTiXianUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.h5", "http://127.0.0.1:18090") + "/guessLift";
        } else {
            return System.getProperty("guess.h5.test", "http://127.0.0.1:18090") + "/guessLift";
        }
    }

    /**
     * Returns a full endpoint rather than a bare host. getTXJLLQ passes it to setHost with an
     * empty path and adds bonusId and uid as query parameters.
     */
    public String getGuessTXPostUrl() {
        if (MarketApplication.isProduct) {
            return System.getProperty("guess.api", "http://127.0.0.1:18090") + "/guess/user/bonus/receive";
        } else {
            return System.getProperty("guess.api.test", "http://127.0.0.1:18090") + "/guess/user/bonus/receive";
        }
    }

    /**
     * 加载更多
     */
    public static final int REQUEST_TYPE_LOADMORE = 2;

    /**
     * 刷新数据
     */
    public static final int REQUEST_TYPE_REFRESH = 1;

    /**
     * Static, so it is created once when the class is first loaded, from the application-wide base
     * context rather than the constructor's context. getJWT reads the session string from it and
     * does nothing when it is null.
     */
    private static JYB_User mUserContext = JYB_User.getInstance(BaseApplication.baseContext);

    /**
     * Index-screen listener: it receives the newest records, the record count and the outcome of a
     * submitted guess. Any listener field may stay null, and each callback checks its own field
     * before using it.
     */
    private GuessChangeIndexActivityView guessChangeIndexActivityView;
    /**
     * Result-screen listener, shared by getRankTop5 and getUserRankInfo. Both requests can be in
     * flight at once and their replies may arrive in either order.
     */
    private GuessChangeResultView guessChangeResultView;
    /**
     * The two paged-list listeners get back the requestType passed by the caller on success and on
     * every failure path.
     */
    private GuessChangeNewRankView guessChangeNewRankView;
    private GuessChangeRankAllView guessChangeRankAllView;
    private GuessChangeScattergramView guessChangeScattergramView;
    private GuessChangeCheckStockStateView guessChangeCheckStockStateView;
    private GuessChangeReasonListView guessChangeReasonListView;
    private SurplusStockCountView surplusStockCountView;
    /**
     * Receives the token from getJWT. Without it, the token is neither delivered nor saved.
     */
    private GuessChangeTokenView guessChangeTokenView;
    private GuessChangeQueryStockBirefView guessChangeQueryStockBirefView;
    private GuessChangeStockQueryView guessChangeStockQueryView;
    /**
     * Used for failure-message string resources, for opening GuessChangeSPUtils storage, and by
     * AccountUtils for the user id and session. Callbacks use it after the reply returns, so it
     * must stay usable for as long as a request is pending.
     */
    private Context context;


    public GuessChangeReasonListView getGuessChangeReasonListView() {
        return guessChangeReasonListView;
    }

    /**
     * Setters only store the reference. Setting null stops later deliveries to that view, because
     * pending callbacks read the field when they fire.
     */
    public void setGuessChangeReasonListView(GuessChangeReasonListView guessChangeReasonListView) {
        this.guessChangeReasonListView = guessChangeReasonListView;
    }

    public void setGuessChangeCheckStockStateView(GuessChangeCheckStockStateView guessChangeCheckStockStateView) {
        this.guessChangeCheckStockStateView = guessChangeCheckStockStateView;
    }

    public void setGuessChangeQueryStockBirefView(GuessChangeQueryStockBirefView guessChangeQueryStockBirefView) {
        this.guessChangeQueryStockBirefView = guessChangeQueryStockBirefView;
    }

    public void setGuessChangeTokenView(GuessChangeTokenView guessChangeTokenView) {
        this.guessChangeTokenView = guessChangeTokenView;
    }

    public void setSurplusStockCountView(SurplusStockCountView surplusStockCountView) {
        this.surplusStockCountView = surplusStockCountView;
    }

    public void setGuessChangeStockQueryView(GuessChangeStockQueryView guessChangeStockQueryView) {
        this.guessChangeStockQueryView = guessChangeStockQueryView;
    }

    public void setGuessChangeIndexActivityView(GuessChangeIndexActivityView guessChangeIndexActivityView) {
        this.guessChangeIndexActivityView = guessChangeIndexActivityView;
    }

    public void setGuessChangeNewRankView(GuessChangeNewRankView guessChangeNewRankView) {
        this.guessChangeNewRankView = guessChangeNewRankView;
    }

    public void setGuessChangeScattergramView(GuessChangeScattergramView guessChangeScattergramView) {
        this.guessChangeScattergramView = guessChangeScattergramView;
    }

    public void setGuessChangeRankAllView(GuessChangeRankAllView guessChangeRankAllView) {
        this.guessChangeRankAllView = guessChangeRankAllView;
    }

    public void setGuessChangeResultView(GuessChangeResultView guessChangeResultView) {
        this.guessChangeResultView = guessChangeResultView;
    }

    /**
     * Only the context is required. Listeners are attached afterwards through the setters, and a
     * request sent before its listener is set still delivers if the listener is set before the
     * reply arrives.
     */
    public GuessChangeLogic(Context context) {
        this.context = context;
    }

    /**
     * Reads the saved JWT, or an empty string if none is stored, and registers it as a common
     * header on the shared OkGo instance. It therefore applies to every later OkGo request in the
     * process, not only to this class's. Calling it before each request picks up any token that
     * getJWT has saved since the last call.
     */
    private void addHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", GuessChangeSPUtils.getInstance(context).getString("JWT", ""));
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * Skips the request unless MarketApplication.isTradeBook() returns true, and also when the
     * static user store is null; in both cases no listener is told. This method does not call
     * addHeaders, so the token request carries whatever common headers were registered earlier.
     */
    public void getJWT() {
        if (!MarketApplication.isTradeBook()) {
            return;
        }
        if (mUserContext != null) {
            // A missing session is sent as an empty sessionId value. The uid comes from
            // AccountUtils instead of the user store.
            String sessionId = mUserContext.getString("session","");
            String userId = AccountUtils.getUserId(context);
            OkGo.get(new UrlBuilder()
                    .setHost(getGuessTokenBaseHostUrl())
                    .setPath("/token")
                    .append("sessionId", sessionId)
                    .append("uid", userId)
                    .build())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Returns before the save below, so a reply that arrives with no token
                            // listener attached leaves the stored JWT unchanged.
                            if (guessChangeTokenView == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optInt yields 0 when result is missing or not numeric, so such
                                // replies take the failure branch. msg is an empty string when
                                // absent. Every guess-service callback below reads the envelope
                                // the same way.
                                int resultN = jsonObject.optInt("result");
                                String msg = jsonObject.optString("msg");
                                if (resultN == 1) {
                                    String jwt = jsonObject.optString("data");
                                    // Saving before notifying lets the listener start other
                                    // requests at once, and addHeaders will already send the new
                                    // token.
                                    GuessChangeSPUtils.getInstance(context).setString("JWT", jwt);
                                    guessChangeTokenView.onGuessTokenGeted(jwt);
                                } else {
                                    guessChangeTokenView.onGuessTokenGetedFail(msg);
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object ends up here. The listener gets
                                // the generic parse-failure string instead of a server message.
                                guessChangeTokenView.onGuessTokenGetedFail(context.getString(R.string.getdata_fail_tips2));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (guessChangeTokenView == null) {
                                return;
                            }
                            // Transport and HTTP errors report the service-error string, and then
                            // the super call runs OkGo's own error handling.
                            guessChangeTokenView.onGuessTokenGetedFail(context.getString(R.string.base_service_error));
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    /**
     * Fetches the newest guess records for one stock for the index listener. addHeaders runs
     * before OkGo.get so the request is built while the current token is registered.
     */
    public void getNew5GuessRecordData(String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/queryNewestGuessRecord").append("stockId", m_stockId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeIndexActivityView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String new5GuessRecordDatas = jsonObject.optString("data");
                        // data is read back as JSON text and parsed again by Gson. The anonymous
                        // TypeToken keeps the generic element type so Gson builds GuessRecordData
                        // objects. If data is absent, optString returns "" and Gson returns null,
                        // so the listener can receive a null list.
                        List<GuessRecordData> list = new Gson().fromJson(new5GuessRecordDatas, new TypeToken<List<GuessRecordData>>() {}.getType());
                        guessChangeIndexActivityView.onNew5GuessRecordDataGeted(list);
                    } else {
                        guessChangeIndexActivityView.onNew5GuessRecorderDataGetFail(msg);
                    }
                } catch (JSONException e) {
                    guessChangeIndexActivityView.onNew5GuessRecorderDataGetFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeIndexActivityView == null) {
                    return;
                }
                guessChangeIndexActivityView.onNew5GuessRecorderDataGetFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Fetches all records for a stock, 50 per request, and passes historyId through unchanged as a
     * query parameter. requestType is final so the anonymous callback can capture it. Callers pass
     * REQUEST_TYPE_REFRESH (1) or REQUEST_TYPE_LOADMORE (2), and the value is echoed back so the
     * listener can tell which kind of reply it is.
     */
    public void getAllGuessRecordByPage(String m_stockId, String m_historyId, final int requestType) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/queryAllGuessRecordByPage")
                .append("size", String.valueOf(50))
                .append("stockId", m_stockId).append("historyId", m_historyId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A reply is dropped before parsing when the new-rank listener is unset, so no
                // list is built for nobody.
                if (guessChangeNewRankView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String newRankByPage = jsonObject.optString("data");
                        List<GuessRecordData> list = new Gson().fromJson(newRankByPage, new TypeToken<List<GuessRecordData>>() {}.getType());
                        guessChangeNewRankView.onNewRankByPageDataGeted(list, requestType);
                    } else {
                        guessChangeNewRankView.onNewRankByPageDataGetFail(msg, requestType);
                    }
                } catch (JSONException e) {
                    if (guessChangeNewRankView == null) {
                        return;
                    }
                    guessChangeNewRankView.onNewRankByPageDataGetFail(context.getString(R.string.getdata_fail_tips2), requestType);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error path has no early return, so super.onError runs even when no listener
                // is attached.
                if (guessChangeNewRankView != null)
                    guessChangeNewRankView.onNewRankByPageDataGetFail(context.getString(R.string.base_service_error), requestType);
                super.onError(call, response, e);
            }
        });
    }
    /**
     * Fetches a single integer count for the stock and delivers it to the index listener.
     */
    public void getGuessRecordCountByStockId(String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/queryGuessRecordCountByStockId")
                .append("stockId", m_stockId)
                .build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeIndexActivityView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        // A missing or non-numeric data field becomes 0 through optInt, so the
                        // listener cannot tell it apart from a real count of zero.
                        int count = jsonObject.optInt("data");
                        guessChangeIndexActivityView.onQueryGuessRecordCountByStockIdGeted(count);
                    } else {
                        guessChangeIndexActivityView.onQueryGuessRecordCountByStockIdGetFail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeIndexActivityView == null) {
                        return;
                    }
                    guessChangeIndexActivityView.onQueryGuessRecordCountByStockIdGetFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeIndexActivityView != null)
                    guessChangeIndexActivityView.onQueryGuessRecordCountByStockIdGetFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Fetches distribution points for the scattergram listener.
     */
    public void getGuessDists(String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/dist/guessDist").append("stockId", m_stockId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeScattergramView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String guessDist = jsonObject.optString("data");
                        // Parsed directly into GuessDistData items from the chart view package,
                        // with no reshaping here. As with the other lists, an absent data field
                        // gives a null list.
                        List<GuessDistData> list = new Gson().fromJson(guessDist, new TypeToken<List<GuessDistData>>() {}.getType());
                        guessChangeScattergramView.onGetGuessDistsGeted(list);
                    } else {
                        guessChangeScattergramView.onGetGuessDistsGetFail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeScattergramView == null) {
                        return;
                    }
                    guessChangeScattergramView.onGetGuessDistsGetFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeScattergramView != null) {
                    guessChangeScattergramView.onGetGuessDistsGetFail(context.getString(R.string.base_service_error));
                }
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Same paging scheme as getAllGuessRecordByPage (50 per page, historyId passed through), but
     * it calls the rankTop path and reports to the rank-all listener. requestType is echoed back
     * on every path.
     */
    public void getAllGuessRecordRankByPage(String m_stockId, String m_historyId, final int requestType) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/rankTop")
                .append("size", String.valueOf(50))
                .append("stockId", m_stockId).append("historyId", m_historyId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeRankAllView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String guessRankTop = jsonObject.optString("data");
                        List<GuessRecordData> list = new Gson().fromJson(guessRankTop, new TypeToken<List<GuessRecordData>>() {}.getType());
                        guessChangeRankAllView.onGuessChangeRankAllDataGeted(list, requestType);
                    } else {
                        guessChangeRankAllView.onGuessChangeRankAllDataGetFail(msg, requestType);
                    }
                } catch (JSONException e) {
                    if (guessChangeRankAllView == null) {
                        return;
                    }
                    guessChangeRankAllView.onGuessChangeRankAllDataGetFail(context.getString(R.string.getdata_fail_tips2), requestType);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeRankAllView != null) {
                    guessChangeRankAllView.onGuessChangeRankAllDataGetFail(context.getString(R.string.base_service_error), requestType);
                }
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Fetches the top-five ranking for a stock and reports it to the result listener. It takes no
     * paging parameters.
     */
    public void getRankTop5(String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/rankTop5").append("stockId", m_stockId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeResultView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String rankTop5 = jsonObject.optString("data");
                        List<GuessRecordData> list = new Gson().fromJson(rankTop5, new TypeToken<List<GuessRecordData>>() {}.getType());
                        guessChangeResultView.onGetRankTop5(list);
                    } else {
                        guessChangeResultView.onGetRankTop5Fail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeResultView == null) {
                        return;
                    }
                    guessChangeResultView.onGetRankTop5Fail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeResultView != null)
                    guessChangeResultView.onGetRankTop5Fail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Looks up one user's standing for a stock. It shares the result listener with getRankTop5.
     */
    public void getUserRankInfo(String uid, String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/userRankInfo")
                .append("uid", uid)
                .append("stockId", m_stockId)
                .build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeResultView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String userRankInfoStr = jsonObject.optString("data");
                        // data holds a single object rather than a list, so a plain class literal
                        // is enough for Gson here and no TypeToken is needed.
                        UserRankInfo userRankInfo = new Gson().fromJson(userRankInfoStr, UserRankInfo.class);
                        guessChangeResultView.onGetUserRankInfo(userRankInfo);
                    } else {
                        guessChangeResultView.onGetUserRankInfoFail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeResultView == null) {
                        return;
                    }
                    guessChangeResultView.onGetUserRankInfoFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeResultView != null)
                    guessChangeResultView.onGetUserRankInfoFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Changes the caller's request object: it stores the stock id, sets m_dataType to 0, then adds
     * session data through AccountUtils. All of this has to happen before toParams serialises the
     * object into the JSON body, or those fields would be left out. Reusing the same object for
     * another stock overwrites these fields.
     */
    public void postUserGuess(PostUserGuessRequest guessRequest, String m_stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/guess/record/userGuess").build();
        guessRequest.m_stockId = m_stockId;
        guessRequest.m_dataType = 0;
        addHeaders();
        AccountUtils.putSession(context, guessRequest);
        String guessRequestJSON = guessRequest.toParams();
        // Sent as a POST with a JSON body. The JWT header is added the same way as for the GET
        // requests.
        OkGo.post(url).upJson(guessRequestJSON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeIndexActivityView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        // On success, only the server's msg is passed on, because this reply
                        // carries no data to parse.
                        guessChangeIndexActivityView.onPostUserGuessFinished(msg);
                    } else {
                        guessChangeIndexActivityView.onPostUserGuessFailue(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeIndexActivityView == null) {
                        return;
                    }
                    guessChangeIndexActivityView.onPostUserGuessFailue(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeIndexActivityView != null)
                    guessChangeIndexActivityView.onPostUserGuessFailue(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });


    }

    /**
     * 查询竞猜股票实时数据
     */
    public void queryStockInfo(String m_stockId) {
        // Uses the shared BaseService instead of the guess service, so the envelope parsing above
        // does not apply. The same user id fills both the session wrapper and the picks request.
        RequestSmart smart = new RequestSmart();
        String user_id = AccountUtils.getUserId(context);
        smart.m_userId = user_id;
        AccountUtils.putSession(context, smart);
        RequestStockPicks requestStockPicks = new RequestStockPicks();
        List<String> list = new ArrayList<>();
        // The service takes a list of stock ids, so the single id is wrapped in a one-element
        // list. matchno is sent as an empty string.
        list.add(m_stockId);
        requestStockPicks.setList(list);
        requestStockPicks.setMatchno("");
        requestStockPicks.setUid(user_id);
        BaseService.getInstance().getStockPicks(smart, requestStockPicks, new BaseCallBack<ResponseStockPicks>() {

            @Override
            public void onSuccess(ResponseStockPicks responseStockPicks) {
                if (guessChangeStockQueryView != null)
                    guessChangeStockQueryView.onStockInfoGeted(responseStockPicks);
            }

            // Of the three failure values, only the third string reaches the listener; the integer
            // and the first string are dropped.
            @Override
            protected void onFailure(int i, String s, String s1) {
                if (guessChangeStockQueryView != null)
                    guessChangeStockQueryView.onStockInfoGetFail(s1);
            }
        });
    }

    /**
     * Gets its session wrapper ready-made from AccountUtils.getRequestSmart, while queryStockInfo
     * builds and fills its own. The reply goes unchanged to the brief-info listener.
     */
    public void queryStockBriefInfo(String stockId){
        NewStockService.getInstance().getNewStockDetailsBrief(AccountUtils.getRequestSmart(context), stockId, new BaseCallBack<ResponseNewStockDetailsBrief>() {
            @Override
            public void onSuccess(ResponseNewStockDetailsBrief briefData) {
                if(guessChangeQueryStockBirefView != null){
                    guessChangeQueryStockBirefView.onGuessChangeQueryStockBirefGeted(briefData);
                }
            }

            // As in queryStockInfo, only the third failure string is passed on.
            @Override
            protected void onFailure(int i, String s, String s1) {
                if (guessChangeQueryStockBirefView != null)
                    guessChangeQueryStockBirefView.onGuessChangeQueryStockBirefFail(s1);
            }
        });
    }

    /**
     * Per-user query on the /stock path of the guess host, keyed by uid rather than stock id. The
     * reply is parsed into SurplusStockInfo items for the surplus listener.
     */
    public void querySurplusStockCountDatas(String uid) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/stock/surplusStockCount").append("uid", uid).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (surplusStockCountView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String surplusDatas = jsonObject.optString("data");
                        List<SurplusStockInfo> surplusStockInfoList = new Gson().fromJson(surplusDatas,new TypeToken<List<SurplusStockInfo>>() {}.getType());
                        surplusStockCountView.onSurplusStockDatasGeted(surplusStockInfoList);
                    } else {
                        surplusStockCountView.onSurplusStockDatasFail(msg);
                    }
                } catch (JSONException e) {
                    if (surplusStockCountView == null) {
                        return;
                    }
                    surplusStockCountView.onSurplusStockDatasFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (surplusStockCountView != null)
                    surplusStockCountView.onSurplusStockDatasFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Fetches the stock's status as a raw integer and passes it on uninterpreted. A missing or
     * non-numeric data field arrives as 0.
     */
    public void checkStockState(String stockId) {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl()).setPath("/stock/status").append("stockId", stockId).build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeCheckStockStateView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        int state = jsonObject.optInt("data");
                        guessChangeCheckStockStateView.onCheckStockStateSuccess(state);
                    } else {
                        guessChangeCheckStockStateView.onCheckStockStateFail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeCheckStockStateView == null) {
                        return;
                    }
                    guessChangeCheckStockStateView.onCheckStockStateFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeCheckStockStateView != null)
                    guessChangeCheckStockStateView.onCheckStockStateFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Takes no arguments and always sends device=android. The reply is parsed into
     * GuessChangeReasonInfo items for the reason-list listener.
     */
    public void getGuessChangeReasonList() {
        String url = new UrlBuilder().setHost(getGuessBaseHostUrl())
                .setPath("/guess/reason/reasonList")
                .append("device", "android")
                .build();
        addHeaders();
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (guessChangeReasonListView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int resultN = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (resultN == 1) {
                        String reasonListData = jsonObject.optString("data");
                        List<GuessChangeReasonInfo> reasonListDatas = new Gson().fromJson(reasonListData, new TypeToken<List<GuessChangeReasonInfo>>() {}.getType());
                        guessChangeReasonListView.onReasonListDataGeted(reasonListDatas);
                    } else {
                        guessChangeReasonListView.onReasonListDataFail(msg);
                    }
                } catch (JSONException e) {
                    if (guessChangeReasonListView == null) {
                        return;
                    }
                    guessChangeReasonListView.onReasonListDataFail(context.getString(R.string.getdata_fail_tips2));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (guessChangeReasonListView != null)
                    guessChangeReasonListView.onReasonListDataFail(context.getString(R.string.base_service_error));
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Unlike the other requests, it uses no listener field and does no envelope parsing. The
     * caller's AbsCallback gets the raw response and must handle success and errors itself.
     * addHeaders still runs first, so the saved JWT goes with the request.
     */
    public void getTXJLLQ(String bonusId, String uid, AbsCallback absCallback) {
        String url = new UrlBuilder()
                .setHost(getGuessTXPostUrl())
                .setPath("")
                .append("bonusId", bonusId)
                .append("uid", uid)
                .build();
        addHeaders();
        OkGo.get(url).execute(absCallback);
    }
}
