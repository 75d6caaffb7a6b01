/*
 * Turns the JSON text of account-related server responses into response objects: normal and
 * third-party login, third-party binding, watchlist groups, saved subject labels, user service
 * packages, broker account bindings and a binding result. Each public method parses the whole
 * string and copies the top-level result code and msg first. Apart from the broker list, the
 * nested data object is read only when the code equals 1. Missing keys are left at the opt-method
 * defaults rather than raising errors, and the shared instance keeps no parsing state, so the
 * methods can be called in any order.
 */
package com.evdevan.comm.service.account.impl;

import com.evdevan.comm.service.account.ResponseCollectionSubjectList;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.StockBlock;
import com.evdevan.comm.service.account.StockInBlock;
import com.evdevan.comm.service.response.ResponseBrokerBindingAccountList;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.service.response.ResponseThirdpartyBind;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * description: 账户相关的数据解析类。
 * </p>
 */
public class IJYB_Account_Perser {
    /**
     * Holds the single instance handed out by getInstance; it stays null until the first call.
     */
    private static IJYB_Account_Perser mIJYB_Account_Perser;

    /**
     * Creates the instance on the first call and returns that same object on later calls; since
     * the class keeps no per-call state, all callers can share it.
     */
    public static IJYB_Account_Perser getInstance() {
        if (mIJYB_Account_Perser == null) {
            mIJYB_Account_Perser = new IJYB_Account_Perser();
        }
        return mIJYB_Account_Perser;
    }

    /**
     * 普通登录数据解析
     *
     * @param inString json字符串
     * @return 相关数据
     */
    public ResponseLogin perseLogin(String inString) {
        // Starts from an empty response so that any field whose JSON key is absent keeps its
        // constructor default.
        ResponseLogin result = new ResponseLogin();
        try {
            JSONObject json = new JSONObject(inString);
            // optInt and optString give 0 and an empty string when result or msg is missing, so a
            // body without a result key counts as a failure because 0 is not 1.
            result.m_result = json.optInt("result");
            result.m_msg = json.optString("msg");
            // Only code 1 counts as success; for any other code the caller gets just the code and
            // message, with session, user and package fields left untouched.
            if (result.m_result != 1) {
                return result;
            }

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.m_session = data.optString("session");
                result.m_userId = data.optString("uid");
                // profile, PkgData and passport are each optional; a missing block is skipped and
                // its fields keep their defaults instead of raising an error.
                JSONObject profile = data.optJSONObject("profile");
                if (profile != null) {
                    result.m_unn = profile.optString("unn");
                    result.m_head_url = profile.optString("head_url");
                }

                JSONObject pkgJson = data.optJSONObject("PkgData");
                if (pkgJson != null) {
                    result.m_GGT = pkgJson.optString("ggt");
                    result.m_PT = pkgJson.optString("pt");
                    result.m_PL = pkgJson.optString("pl");
                    result.country_id = pkgJson.optString("country_id");
                    // Each MarketPowerList entry becomes one MarketPowerListBean appended in array
                    // order, e.g. [{"Market":"HK","PowerType":1,"PowerLevel":2}] adds a single
                    // bean (HK, 1, 2); a missing key gives an empty market or 0.
                    JSONArray marketPowerList = pkgJson.optJSONArray("MarketPowerList");
                    if (marketPowerList != null) {
                        for (int i = 0; i < marketPowerList.length(); i++) {
                            // i is bounded by length(), so get(i) stays in range; the element is
                            // cast straight to JSONObject rather than read with optJSONObject.
                            JSONObject jsonMarketPowerListBean = (JSONObject) marketPowerList
                                    .get(i);
                            String m_Market = jsonMarketPowerListBean
                                    .optString("Market");
                            int PowerType = jsonMarketPowerListBean
                                    .optInt("PowerType");
                            int PowerLevel = jsonMarketPowerListBean
                                    .optInt("PowerLevel");
                            ResponseLogin.MarketPowerListBean marketPowerListBean = new ResponseLogin.MarketPowerListBean(
                                    m_Market, PowerType, PowerLevel);
                            result.marketPowerListBeen
                                    .add(marketPowerListBean);
                        }
                    }
                }

                // passport carries the phone number and mail with their verification flags as
                // ints, plus the user name and has_pass.
                JSONObject passport = data.optJSONObject("passport");
                if (passport != null) {
                    result.m_mobileNumber = passport.optString("ph");
                    result.m_mobileVerified = passport.optInt("ph_verified");
                    result.m_mail = passport.optString("mail");
                    result.m_mailVerified = passport.optInt("mail_verified");
                    result.m_un = passport.optString("un");
                    result.m_hasPass = passport.optInt("has_pass");
                    // _3rd_bind holds one sub-object per linked provider key (wb, fb, txz, trade,
                    // qq, hq, wx); only the keys present fill their uid and nickname pair, and the
                    // rest keep their defaults.
                    JSONObject _3rd_bind = passport.optJSONObject("_3rd_bind");
                    if (_3rd_bind != null) {
                        JSONObject wb = _3rd_bind.optJSONObject("wb");
                        if (wb != null) {
                            result.m_wb_uid = wb.optString("uid");
                            result.m_wb_nick = wb.optString("unn");
                        }
                        JSONObject fb = _3rd_bind.optJSONObject("fb");
                        if (fb != null) {
                            result.m_fb_uid = fb.optString("uid");
                            result.m_fb_nick = fb.optString("unn");
                        }
                        JSONObject txz = _3rd_bind.optJSONObject("txz");
                        if (txz != null) {
                            result.m_txz_uid = txz.optString("uid");
                            result.m_txz_nick = txz.optString("unn");
                        }
                        JSONObject trade = _3rd_bind.optJSONObject("trade");
                        if (trade != null) {
                            result.m_trade_uid = trade.optString("uid");
                            result.m_trade_nick = trade.optString("unn");
                        }
                        JSONObject qq = _3rd_bind.optJSONObject("qq");
                        if (qq != null) {
                            result.m_qq_uid = qq.optString("uid");
                            result.m_qq_nick = qq.optString("unn");
                        }
                        JSONObject hq = _3rd_bind.optJSONObject("hq");
                        if (hq != null) {
                            result.m_hq_uid = hq.optString("uid");
                            result.m_hq_nick = hq.optString("unn");
                        }
                        JSONObject wx = _3rd_bind.optJSONObject("wx");
                        if (wx != null) {
                            result.m_wx_uid = wx.optString("uid");
                            result.m_wx_nick = wx.optString("unn");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException, including text that is not a JSON object, discards the partly
            // filled response and replaces it with a fresh one carrying code -999, so callers
            // never get half-parsed data alongside a success code.
            e.printStackTrace();
            result = new ResponseLogin();
            result.m_result = -999;
            result.m_msg = "普通登陆json数据解析错误";
        }
        return result;
    }

    /**
     * 第三方登录json数据解析
     *
     * @param inString json字符串
     * @return ResponseThirdLogin 数据集
     */
    public ResponseThirdLogin perseLogin3rd(String inString) {
        // Follows the same path as perseLogin, but fills ResponseThirdLogin, whose field names
        // differ (m_userNickName, m_icon, m_userName, m_setedPassword).
        ResponseThirdLogin responseThirdLogin = new ResponseThirdLogin();
        try {
            JSONObject json = new JSONObject(inString);
            responseThirdLogin.m_result = json.optInt("result");
            responseThirdLogin.m_msg = json.optString("msg");
            // IsRegister is read before the success check, so it reaches the caller even when the
            // code is not 1; if the key is missing it defaults to false.
            responseThirdLogin.IsRegister = json.optBoolean("IsRegister");

            if (responseThirdLogin.m_result != 1) {
                return responseThirdLogin;
            }

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                responseThirdLogin.m_session = data.optString("session");
                responseThirdLogin.m_userId = data.optString("uid");

                JSONObject profile = data.optJSONObject("profile");
                if (profile != null) {
                    responseThirdLogin.m_userNickName = profile.optString("unn");
                    responseThirdLogin.m_icon = profile.optString("head_url");
                }

                JSONObject pkgJson = data.optJSONObject("PkgData");
                if (pkgJson != null) {
                    responseThirdLogin.m_GGT = pkgJson.optString("ggt");
                    responseThirdLogin.m_PT = pkgJson.optString("pt");
                    responseThirdLogin.m_PL = pkgJson.optString("pl");
                    responseThirdLogin.country_id = pkgJson.optString("country_id");

                    // Market power entries are built the same way as in perseLogin: one bean per
                    // array element, kept in array order.
                    JSONArray marketPowerList = pkgJson.optJSONArray("MarketPowerList");
                    if (marketPowerList != null) {
                        for (int i = 0; i < marketPowerList.length(); i++) {
                            JSONObject jsonMarketPowerListBean = (JSONObject) marketPowerList
                                    .get(i);
                            String m_Market = jsonMarketPowerListBean
                                    .optString("Market");
                            int PowerType = jsonMarketPowerListBean
                                    .optInt("PowerType");
                            int PowerLevel = jsonMarketPowerListBean
                                    .optInt("PowerLevel");
                            ResponseThirdLogin.MarketPowerListBean marketPowerListBean = new ResponseThirdLogin.MarketPowerListBean(
                                    m_Market, PowerType, PowerLevel);
                            responseThirdLogin.marketPowerListBeen
                                    .add(marketPowerListBean);
                        }
                    }
                }

                JSONObject passport = data.optJSONObject("passport");
                if (passport != null) {
                    responseThirdLogin.m_mobileNumber = passport.optString("ph");
                    responseThirdLogin.m_mobileVerified = passport
                            .optInt("ph_verified");
                    responseThirdLogin.m_mail = passport.optString("mail");
                    responseThirdLogin.m_mailVerified = passport
                            .optInt("mail_verified");
                    responseThirdLogin.m_userName = passport.optString("un");
                    responseThirdLogin.m_setedPassword = passport
                            .optInt("has_pass");

                    // Each provider sub-object is read independently, so the order of these blocks
                    // has no effect on the result.
                    JSONObject _3rd_bind = passport.optJSONObject("_3rd_bind");
                    if (_3rd_bind != null) {
                        JSONObject wb = _3rd_bind.optJSONObject("wb");
                        if (wb != null) {
                            responseThirdLogin.m_wb_uid = wb.optString("uid");
                            responseThirdLogin.m_wb_nick = wb.optString("unn");
                        }
                        JSONObject fb = _3rd_bind.optJSONObject("fb");
                        if (fb != null) {
                            responseThirdLogin.m_fb_uid = fb.optString("uid");
                            responseThirdLogin.m_fb_nick = fb.optString("unn");
                        }
                        JSONObject txz = _3rd_bind.optJSONObject("txz");
                        if (txz != null) {
                            responseThirdLogin.m_txz_uid = txz.optString("uid");
                            responseThirdLogin.m_txz_nick = txz.optString("unn");
                        }
                        JSONObject qq = _3rd_bind.optJSONObject("qq");
                        if (qq != null) {
                            responseThirdLogin.m_qq_uid = qq.optString("uid");
                            responseThirdLogin.m_qq_nick = qq.optString("unn");
                        }
                        JSONObject hq = _3rd_bind.optJSONObject("hq");
                        if (hq != null) {
                            responseThirdLogin.m_hq_uid = hq.optString("uid");
                            responseThirdLogin.m_hq_nick = hq.optString("unn");
                        }
                        JSONObject trade = _3rd_bind.optJSONObject("trade");
                        if (trade != null) {
                            responseThirdLogin.m_trade_uid = trade.optString("uid");
                            responseThirdLogin.m_trade_nick = trade
                                    .optString("unn");
                        }
                        JSONObject wx = _3rd_bind.optJSONObject("wx");
                        if (wx != null) {
                            responseThirdLogin.m_wx_uid = wx.optString("uid");
                            responseThirdLogin.m_wx_nick = wx.optString("unn");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the IsRegister value read earlier is lost too, because the whole
            // object is rebuilt with code -999.
            responseThirdLogin = new ResponseThirdLogin();
            responseThirdLogin.m_result = -999;
            responseThirdLogin.m_msg = "第三方登陆json数据解析错误";
        }

        return responseThirdLogin;
    }

    /**
     * 第三方绑定数据解析
     *
     * @param inString 待解析的数据源
     * @return ResponseThirdpartyBind类的一个实例对象
     */
    public ResponseThirdpartyBind perseBind3rd(String inString) {
        // A binding response fills no session or package fields, only the user id, the nickname
        // and the passport details.
        ResponseThirdpartyBind result = new ResponseThirdpartyBind();
        try {
            JSONObject json = new JSONObject(inString);
            result.m_result = json.optInt("result");
            result.m_msg = json.optString("msg");
            // Failure codes return right after result and msg are set.
            if (result.m_result != 1) {
                return result;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.m_userId = data.optString("uid");
                JSONObject profile = data.optJSONObject("profile");
                if (profile != null) {
                    result.m_userNickName = profile.optString("unn");
                }
                JSONObject passport = data.optJSONObject("passport");
                if (passport != null) {
                    result.m_mobileNumber = passport.optString("ph");
                    result.m_mobileVerified = passport.optInt("ph_verified");
                    result.m_mail = passport.optString("mail");
                    result.m_mailVerified = passport.optInt("mail_verified");
                    result.m_un = passport.optString("un");
                    result.m_has_pass = passport.optInt("has_pass");
                    // Linked-provider fields are filled exactly as in the login parsers; an absent
                    // provider key leaves its uid and nickname at the defaults.
                    JSONObject _3rd_bind = passport.optJSONObject("_3rd_bind");
                    if (_3rd_bind != null) {
                        JSONObject wb = _3rd_bind.optJSONObject("wb");
                        if (wb != null) {
                            result.m_wb_uid = wb.optString("uid");
                            result.m_wb_nick = wb.optString("unn");
                        }
                        JSONObject fb = _3rd_bind.optJSONObject("fb");
                        if (fb != null) {
                            result.m_fb_uid = fb.optString("uid");
                            result.m_fb_nick = fb.optString("unn");
                        }
                        JSONObject txz = _3rd_bind.optJSONObject("txz");
                        if (txz != null) {
                            result.m_txz_uid = txz.optString("uid");
                            result.m_txz_nick = txz.optString("unn");
                        }
                        JSONObject qq = _3rd_bind.optJSONObject("qq");
                        if (qq != null) {
                            result.m_qq_uid = qq.optString("uid");
                            result.m_qq_nick = qq.optString("unn");
                        }
                        JSONObject hq = _3rd_bind.optJSONObject("hq");
                        if (hq != null) {
                            result.m_hq_uid = hq.optString("uid");
                            result.m_hq_nick = hq.optString("unn");
                        }
                        JSONObject trade = _3rd_bind.optJSONObject("trade");
                        if (trade != null) {
                            result.m_trade_uid = trade.optString("uid");
                            result.m_trade_nick = trade.optString("unn");
                        }
                        JSONObject wx = _3rd_bind.optJSONObject("wx");
                        if (wx != null) {
                            result.m_wx_uid = wx.optString("uid");
                            result.m_wx_nick = wx.optString("unn");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Same -999 fallback as the login parsers, with its own message so the failing parser
            // can be told apart.
            result = new ResponseThirdpartyBind();
            result.m_result = -999;
            result.m_msg = "第三方绑定json数据解析错误";
        }
        return result;
    }

    /**
     * 获取我的自选股
     *
     * @param inString JSON字符串
     * @return 数据集
     */
    public ResponseMyStocks perseMyStock(String inString) {
        // Reads the user's watchlist: an optional trading summary, then a list of groups, each
        // built by perseStockBlock.
        ResponseMyStocks result = new ResponseMyStocks();
        try {
            JSONObject json = new JSONObject(inString);
            result.m_result = json.optInt("result");
            result.m_msg = json.optString("msg");
            if (result.m_result != 1) {
                return result;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.m_userId = data.optString("uid");
                result.m_chkCode = data.optString("chk_code");
                JSONObject trading = data.optJSONObject("trading");
                if (trading != null) {
                    result.m_total_amount = trading.optString("total_amount");
                    // The key total_revenue is stored in m_rate_profit. All three summary values
                    // are kept as strings, so numbers in the JSON come back as text, e.g. 1500.5
                    // becomes "1500.5".
                    result.m_rate_profit = trading.optString("total_revenue");
                    result.m_count = trading.optString("count");
                }
                JSONArray groups = data.optJSONArray("groups");
                if (groups != null) {
                    for (int i = 0; i < groups.length(); i++) {
                        // optJSONObject returns null for a non-object entry, which is skipped, so
                        // m_blocks can be shorter than the groups array but keeps the order of the
                        // valid entries.
                        JSONObject blockData = groups.optJSONObject(i);
                        if (blockData != null) {
                            StockBlock block = perseStockBlock(blockData);
                            result.m_blocks.add(block);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Same -999 fallback as the other catching parsers; any groups already added are
            // dropped with the old object.
            e.printStackTrace();
            result = new ResponseMyStocks();
            result.m_result = -999;
            result.m_msg = "获取自选股json数据解析错误";
        }
        return result;
    }

    /**
     * 解析自选股的单个分组
     *
     * @param blockData 待解析的分组数据
     * @return 解析后的数据
     */
    private StockBlock perseStockBlock(JSONObject blockData) {
        // Uses only opt calls, so it cannot throw JSONException; a group without an info block
        // leaves id and name at their defaults.
        StockBlock result = new StockBlock();
        JSONObject info = blockData.optJSONObject("info");
        if (info != null) {
            result.m_id = info.optInt("id");
            result.m_name = info.optString("name");
        }
        JSONArray list = blockData.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Non-object list entries are skipped, as with groups in perseMyStock, and the
                // remaining stocks keep their array order.
                JSONObject jsItemData = list.optJSONObject(i);
                if (jsItemData != null) {
                    StockInBlock item = perseStockInBlock(jsItemData);
                    result.m_items.add(item);
                }
            }
        }
        return result;
    }

    /**
     * 解析自选股单个分组内的每个股票
     *
     * @param itemData 待解析的股票
     * @return 解析后的结果
     */
    private StockInBlock perseStockInBlock(JSONObject itemData) {
        StockInBlock result = new StockInBlock();
        // code and note default to empty strings when absent, and the trading block below is
        // optional.
        result.m_itemcode = itemData.optString("code");
        result.m_note = itemData.optString("note");
        JSONObject trading = itemData.optJSONObject("trading");
        if (trading != null) {
            // Quantities are read with optLong, which gives 0 when a key is missing or not
            // numeric.
            result.m_Qty = trading.optLong("Qty");
            result.m_QtyT1 = trading.optLong("QtyT1");
            result.m_QtyT2 = trading.optLong("QtyT2");
            result.m_QtyOnHold = trading.optLong("QtyOnHold");
            // optDouble yields NaN for a missing price and the float cast keeps it NaN, so an
            // absent price shows up as NaN rather than 0; a present value loses precision in the
            // cast, e.g. 12.345678901 becomes about 12.345679f.
            result.m_avgPrice = (float) trading.optDouble("AvgPrice");
            result.m_prevclosePrice = (float) trading.optDouble("PrevClosePrice");
        }
        return result;
    }

    /**
     * 解析专题收藏列表数据
     *
     * @param inString JSON字符串
     * @return 数据集
     * @throws JSONException JSON解析异常
     */
    public ResponseCollectionSubjectList parseCollectionSubjectList(String inString) throws JSONException {
        // Unlike the catching parsers, this method lets a JSONException from malformed text
        // propagate, so the caller gets an exception instead of a -999 response.
        ResponseCollectionSubjectList result = new ResponseCollectionSubjectList();
        JSONObject json = new JSONObject(inString);

        int resultCode = json.optInt("result");
        String msg = json.optString("msg");
        // Both branches store the same code and message; only the success branch goes on to read
        // the name and labels.
        if (resultCode == 1) {
            result.m_result = resultCode;
            result.m_msg = msg;
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.m_name = data.optString("name");
                JSONArray labels = data.optJSONArray("labels");
                if (labels != null) {
                    // Each labels entry adds its name string to m_labels in array order, e.g.
                    // [{"name":"A"},{"name":"B"}] yields [A, B], and an entry without a name key
                    // adds an empty string.
                    for (int i = 0; i < labels.length(); i++) {
                        JSONObject label = labels.optJSONObject(i);
                        String name = label.optString("name");
                        result.m_labels.add(name);
                    }
                }
            }
        } else {
            result.m_result = resultCode;
            result.m_msg = msg;
        }
        return result;
    }

    /**
     * 解析用户服务
     *
     * @param inString 数据JSON字符串
     * @return 数据集
     * @throws JSONException JSON解析异常
     */
    public ResponseUserServicePkgs parseUserServicePkgs(String inString) throws JSONException {
        // Also lets a JSONException propagate instead of returning a -999 response.
        ResponseUserServicePkgs result = new ResponseUserServicePkgs();
        JSONObject json = new JSONObject(inString);

        int resultCode = json.optInt("result");
        String msg = json.optString("msg");

        // result and msg are stored before the code check, so a failed call still reports them.
        result.m_result = resultCode;
        result.m_msg = msg;

        JSONObject jsData = json.optJSONObject("data");

        if (resultCode != 1) {
            return result;
        } else {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // pl and pt are each read twice, as ints into m_pl and m_pt and as strings into pl
                // and pt; org.json converts between the two forms, so "pl":"2" gives m_pl 2 and pl
                // "2", while a non-numeric value gives m_pl 0.
                result.m_pl = data.optInt("pl");
                result.m_pt = data.optInt("pt");
                result.ggt = data.optString("ggt");
                result.pl = data.optString("pl");
                result.pt = data.optString("pt");

                result.country_id = data.optString("country_id");
                result.IPAddress = data.optString("IPAddress");
                result.ChinaUser = data.optString("ChinaUser");
                result.authorityMsg = data.optString("authorityMsg");

                JSONArray pkg = data.optJSONArray("pkg");
                if (pkg != null) {
                    for (int i = 0; i < pkg.length(); i++) {
                        // Each pkg entry becomes a PkgBean of id, date and total, appended in
                        // array order; total is 0 when missing.
                        JSONObject jsonPkgBean = (JSONObject) pkg.get(i);
                        String pkg_agg_id = jsonPkgBean.optString("id");
                        String pkg_agg_date = jsonPkgBean.optString("date");
                        int pkg_agg_total = jsonPkgBean.optInt("total");

                        ResponseUserServicePkgs.PkgBean pkgBean = new ResponseUserServicePkgs.PkgBean(pkg_agg_id, pkg_agg_date, pkg_agg_total);
                        result.pkg.add(pkgBean);
                    }
                }

                JSONArray mk = data.optJSONArray("mk");
                if (mk != null) {
                    for (int i = 0; i < mk.length(); i++) {
                        // Each mk entry is cast straight to String and appended as it is, keeping
                        // array order.
                        String bean = (String) mk.get(i);
                        result.mk.add(bean);
                    }
                }

                // MarketPowerList is parsed the same way as in perseLogin, but into
                // ResponseUserServicePkgs beans.
                JSONArray MarketPowerList = data.optJSONArray("MarketPowerList");
                if (MarketPowerList != null) {
                    for (int i = 0; i < MarketPowerList.length(); i++) {
                        JSONObject jsonBean = (JSONObject) MarketPowerList.get(i);
                        String Market = jsonBean.optString("Market");
                        int PowerType = jsonBean.optInt("PowerType");
                        int PowerLevel = jsonBean.optInt("PowerLevel");
                        ResponseUserServicePkgs.MarketPowerListBean bean = new ResponseUserServicePkgs.MarketPowerListBean(Market, PowerType, PowerLevel);
                        result.MarketPowerList.add(bean);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 绑定查询券商账户界面解析数据
     *
     * @param inString 字符串数据
     * @return 数据集
     */
    public ResponseBrokerBindingAccountList parseBrokerBindingList(String inString) {
        // This parser copies result and msg and then reads data whatever the code is, so a failure
        // response that still carries data fills quotatioId, mobile and the list too.
        ResponseBrokerBindingAccountList responseBrokerBindingAccountList = new ResponseBrokerBindingAccountList();

        JSONObject jsonRootObject = null;
        try {
            jsonRootObject = new JSONObject(inString);
            int resultCode = jsonRootObject.optInt("result");
            String msg = jsonRootObject.optString("msg");

            responseBrokerBindingAccountList.m_result = resultCode;
            responseBrokerBindingAccountList.m_msg = msg;

            JSONObject jsData = jsonRootObject.optJSONObject("data");

            if (jsData != null) {
                // Get the quotatio id in the "data"
                String quotatioId = jsData.optString("quotatioId");
                responseBrokerBindingAccountList.quotatioId = quotatioId;

                // Get the mobile number in the "data"
                String mobile = jsData.optString("mobile");
                responseBrokerBindingAccountList.mobile = mobile;

                // Iterate the jsonArray getting List of "list" data
                JSONArray list = jsData.optJSONArray("list");
                // Check if jsonArray is not null
                if (null != list) {
                    //Check if the length is more than 0
                    if (list.length() > 0) {
                        //Iterate the jsonArray and collect each json object into a ListBean
                        for (int i = 0; i < list.length(); i++) {
                            // Each list entry becomes a ListBean whose date, org and tradeId are
                            // set through its setters; absent keys give empty strings, e.g.
                            // {"org":"X","tradeId":"7"} leaves the date empty.
                            JSONObject jsonObject = (JSONObject) list.get(i);
                            String Date = jsonObject.optString("date");
                            String org = jsonObject.optString("org");
                            String tradeId = jsonObject.optString("tradeId");

                            ResponseBrokerBindingAccountList.ListBean listBean = new ResponseBrokerBindingAccountList.ListBean();
                            listBean.setTradeId(tradeId);
                            listBean.setOrg(org);
                            listBean.setDate(Date);
                            responseBrokerBindingAccountList.list.add(listBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rebuilt with code -999 on a parse error, which also drops any list entries added
            // before the failure.
            responseBrokerBindingAccountList = new ResponseBrokerBindingAccountList();
            responseBrokerBindingAccountList.m_result = -999;
            responseBrokerBindingAccountList.m_msg = "绑定券商账户json数据解析错误";
        }
        return responseBrokerBindingAccountList;
    }

    /**
     * 绑定数据解析
     *
     * @param inString json字符串
     * @return 解析数据集
     */
    public ResponseLogin perseBinding(String inString) {
        // Reuses ResponseLogin, but only the package-related fields are filled; session, profile
        // and passport fields stay at their defaults.
        ResponseLogin result = new ResponseLogin();
        try {
            JSONObject json = new JSONObject(inString);
            result.m_result = json.optInt("result");
            result.m_msg = json.optString("msg");
            if (result.m_result == 1) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // Here ggt, pt, pl and country_id sit directly in data rather than under a
                    // PkgData block as in perseLogin, so the same response type is filled from a
                    // flatter layout.
                    result.m_GGT = data.optString("ggt");
                    result.m_PT = data.optString("pt");
                    result.m_PL = data.optString("pl");
                    result.country_id = data.optString("country_id");

                    JSONArray marketPowerList = data.optJSONArray("MarketPowerList");
                    if (marketPowerList != null) {
                        for (int i = 0; i < marketPowerList.length(); i++) {
                            // Each element is cast straight to JSONObject and becomes one bean
                            // appended to marketPowerListBeen in array order.
                            JSONObject jsonMarketPowerListBean = (JSONObject) marketPowerList.get(i);
                            String m_Market = jsonMarketPowerListBean.optString("Market");
                            int PowerType = jsonMarketPowerListBean.optInt("PowerType");
                            int PowerLevel = jsonMarketPowerListBean.optInt("PowerLevel");
                            ResponseLogin.MarketPowerListBean marketPowerListBean = new ResponseLogin.MarketPowerListBean(m_Market, PowerType, PowerLevel);
                            result.marketPowerListBeen.add(marketPowerListBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Same -999 fallback as the other catching parsers, with a message naming the binding
            // parse.
            result = new ResponseLogin();
            result.m_result = -999;
            result.m_msg = "绑定的json数据解析错误";
        }
        return result;
    }
}
