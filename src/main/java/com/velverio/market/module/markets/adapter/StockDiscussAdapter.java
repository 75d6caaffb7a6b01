/*
 * Backs a list of stock discussion comments: updateData replaces the list and addData appends a
 * page, and both precompute each comment's display time through handleTime. getView binds each
 * comment to a recycled row with its avatar, a reply prefix, highlighted @mentions and a praise
 * toggle. Praised state is read from the hosting StockDiscussActivity's myPraiseComment set, so
 * the context passed in must be that activity. Praise taps run execPraiseOrUnPraise, which needs a
 * non-anonymous login and on success updates the activity's set, the comment's like count and, if
 * the row still shows that comment, its icon and count. setStockCode should be called before
 * praise or row clicks, because both send that code.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.request.RequestStockPraise;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseStockPraise;
import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.markets.logic.StockDiscussLogic;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockDiscussAdapter extends BaseAdapter {

    private static final String TAG = "StockDiscussAdapter";

    public interface onStockDisscussCallBack {
        /**
         * @param context
         * @param stockComment
         * @param type         1:item_click
         * @param stockCode
         */
        void onClickStockDisscussCallBack(BaseActivity context, StockComment stockComment, int type, String stockCode);
    }

    /**
     * Receives row taps with type 1. It may stay null, and then row taps do nothing.
     */
    public onStockDisscussCallBack onStockDisscussCallBack;

    private LayoutInflater mInflater;
    /**
     * Each of updateData and addData builds a new Vector and swaps it in, so the adapter never
     * changes the list it is currently showing.
     */
    private Vector<StockComment> mDatas = new Vector<StockComment>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    HashSet<String> myPraiseComment= new HashSet<String>();
    private BaseActivity mContext;

    /**
     * Chosen once in the constructor from the skin flag. It is used while loading, for an empty
     * URI and on failure, and it does not follow a later skin change.
     */
    private final Drawable iconDrawable;
    /**
     * Holds the ViewHolder of the row bound last. changeViewSkin reads this field, so it has to
     * run inside getView right after the field is set. The click listeners capture their own copy
     * in holder_temp.
     */
    private ViewHolder holder;
    private String stockCode;
    private StockDiscussLogic stockDiscussLogic;

    public StockDiscussAdapter(BaseActivity context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        stockDiscussLogic = StockDiscussLogic.getInstance(context);

        if (BaseConfig.IS_NIGHT_SKIN) {
            iconDrawable = context.getResources().getDrawable(R.drawable.base_person_icon_night);
        } else {
            iconDrawable = context.getResources().getDrawable(R.drawable.base_person_icon_normal);
        }
        options = new DisplayImageOptions.Builder().showImageOnLoading(iconDrawable)
                .showImageForEmptyUri(iconDrawable).showImageOnFail(iconDrawable).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).
                        build();
    }

    public void updateData(ResponseCommentList rl) {
        // A null response leaves the current list and the view unchanged.
        if (rl == null) {
            return;
        }
        Vector<StockComment> list = new Vector<StockComment>();
        list.addAll(rl.m_list);
        handleTime(list);
        mDatas = list;
        notifyDataSetChanged();
    }

    public void addData(ResponseCommentList rl) {
        if (rl == null) {
            return;
        }
        Vector<StockComment> list = new Vector<StockComment>();
        // Old items come first and the new page after them. handleTime then reformats the time of
        // every item, including those already shown.
        list.addAll(mDatas);
        list.addAll(rl.m_list);
        handleTime(list);
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Delegates to the overload that takes the comment itself.
        return getView(mDatas.get(position), convertView, parent);
    }

    public View getView(final StockComment item_temp, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The inflated row is tagged with its holder, so recycled rows skip the findViewById
            // lookups.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.market_item_stock_discuss, null);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.mIbPraise = (ImageButton) convertView.findViewById(R.id.ib_praise);
            holder.mTvDivide = (TextView) convertView.findViewById(R.id.tv_divide_b);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL carries the session plus the commenter's uid as m_userId, so each
        // commenter gets a separate image URL for the loader's memory and disk cache.
        RequestSmart rs = new RequestSmart();
        rs = mContext.putSession(rs);
        rs.m_userId = item_temp.m_uid;
        String uri = new UrlBuilder()
                .setHost(ServerManager.getInstance().getJYBServer())
                .setPath("/jybapp/user-settings/headimg")
                .append(rs).build();
        imageLoader.displayImage(uri, holder.mIvHead, options);

        holder.mTvName.setText(item_temp.m_unm);
        holder.mTvTime.setText(item_temp.mTimeCache);
        SpannableStringBuilder sb = null;
        // A non-empty m_mid2 marks a reply. With m_unm2 "Bob" and m_dstr "nice", the text becomes
        // the localized reply label followed by "@Bob nice". The space after the name is what lets
        // nickNameMatch highlight "@Bob ".
        if (item_temp.m_mid2 != null && !item_temp.m_mid2.equals("")) {
            String strs = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY + "@" + item_temp.m_unm2 + " " + item_temp.m_dstr;
            sb = parseMessage(strs);
        } else {
            sb = parseMessage(item_temp.m_dstr);
        }
        holder.mTvContent.setText(sb);

        holder.mTvPraise.setText("" + item_temp.m_likes);
        // Whether this comment is praised is looked up by m_mid in the activity's set. The icon
        // set from the result is also chosen by skin.
        if (((StockDiscussActivity) mContext).myPraiseComment.contains(item_temp.m_mid)) {
            if (BaseConfig.IS_NIGHT_SKIN) {
                holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_ok_night);
            } else {
                holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_ok);
            }
        } else {
            if (BaseConfig.IS_NIGHT_SKIN) {
                holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_night);
            } else {
                holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise);
            }
        }

        final String midStr = item_temp.m_mid;
        final ViewHolder holder_temp = holder;
        // Tagging the button with the bound comment lets praise callbacks that finish later notice
        // that the row has been recycled for another comment.
        holder.mIbPraise.setTag(item_temp);

        // Listeners are set again on every bind, so each one captures the comment the row shows
        // now.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onStockDisscussCallBack != null) {
                    onStockDisscussCallBack.onClickStockDisscussCallBack(mContext, item_temp, 1, stockCode);
                }
            }
        });

        holder.mIbPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction of the toggle is decided when the tap happens, from the set as it
                // is at that moment, not from the icon drawn at bind time.
                if (((StockDiscussActivity) mContext).myPraiseComment.contains(midStr)) {
                    execPraiseOrUnPraise(false, item_temp, holder_temp);
                } else {
                    execPraiseOrUnPraise(true, item_temp, holder_temp);
                }
            }
        });
        changeViewSkin(convertView);
        return convertView;
    }

    /**
     * Colors the row's texts, divider and click background for the current skin, using the holder
     * field set in getView.
     */
    private void changeViewSkin(View convertView) {
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mTvPraise, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.mTvName, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.mTvContent, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.mTvDivide, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(convertView, BaseConfig.IS_NIGHT_SKIN);
    }

    public void setStockCode(String code) {
        stockCode = code;
    }

    class ViewHolder {

        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvPraise;
        ImageView mIvHead;
        ImageButton mIbPraise;
        TextView mTvDivide;

    }

    private SpannableStringBuilder parseMessage(String messageText) {

        // Mentions are found in the final text, so in a reply the "@name " that the reply prefix
        // adds is highlighted too.
        SpannableStringBuilder sb = new SpannableStringBuilder(messageText);
        sb = nickNameMatch(sb);

        return sb;
    }


    /**
     * 点赞接口.
     *
     * @param flag   true 点赞, false 取消点赞
     * @param item   点赞的评论
     * @param holder 评论所在的ViewHolder
     */
    public void execPraiseOrUnPraise(boolean flag, final StockComment item, final ViewHolder holder) {

        // Any login state other than US_NON_ANONYMOUS aborts; a missing key counts as US_UNLOGIN.
        // The login screen opens only when isTradeBook() is true; otherwise the tap is dropped
        // with no message.
        if (mContext.mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) {
            if(MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(mContext, 4);
            }
            return;
        }

        final RequestStockPraise req = new RequestStockPraise();
        req.m_code = stockCode;
        req.m_mid = item.m_mid;
        mContext.putSession(req);

        if (flag) {
            stockDiscussLogic.stockPraise(req, new ReqCallBack<ResponseStockPraise>() {
                @Override
                public void success(ResponseStockPraise praise) {
                    ((StockDiscussActivity) mContext).addPraiseComment(req.m_mid);
                    item.m_likes = praise.m_likes;
                    // Comparing by identity: if the button's tag is now another comment, that
                    // row's views are left alone.
                    if (holder.mIbPraise.getTag() != item) {
                        return;
                    }
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_ok_night);
                    } else {
                        holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_ok);
                    }
                    holder.mTvPraise.setText(""+praise.m_likes);
                }

                @Override
                public void fail(Response error) {
                    // The failure toast appends the server's result code and message to the
                    // localized text.
                    JToast.toast(mContext, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ZAN_FAIL + error.m_result + error.m_msg);
                }
            });
        } else {
            stockDiscussLogic.stockUnPraise(req, new ReqCallBack<ResponseStockPraise>() {
                @Override
                public void success(ResponseStockPraise praise) {
                    ((StockDiscussActivity) mContext).delPraiseComment(req.m_mid);
                    item.m_likes = praise.m_likes;
                    if (holder.mIbPraise.getTag() != item) {
                        return;
                    }
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise_night);
                    } else {
                        holder.mIbPraise.setImageResource(R.drawable.market_icon_stock_discuss_praise);
                    }
                    holder.mTvPraise.setText(""+praise.m_likes);
                }

                @Override
                public void fail(Response error) {
                    JToast.toast(mContext, mContext.getResources().getString(R.string.base_not_zan_fail) + error.m_result + error.m_msg);
                }
            });
        }


    }

    // 高亮 "@昵称 " 形式的提及
    private SpannableStringBuilder nickNameMatch(SpannableStringBuilder sb) {

        String matchStr = sb.toString();

        // Matches one '@', 1 to 15 non-whitespace characters and then exactly one whitespace
        // character. "@Bob hi" highlights "@Bob ". A name at the very end of the text, with no
        // space after it, is not highlighted, and neither is a name of 16 or more characters.
        Pattern p = Pattern.compile("@{1}\\S{1,15}\\s{1}");
        Matcher m = p.matcher(matchStr);

        while (m.find()) {
            int first = m.start();
            int second = m.end();
            // The span sets a fixed blue color with no underline on the matched range, including
            // the trailing space.
            sb.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(0xff3d76b8);
                    ds.linkColor = 0xff3d76b8;
                }

                @Override
                public void onClick(View widget) {
                }
            }, first, second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    private void handleTime(Vector<StockComment> list) {
        for (StockComment item : list) {
            // The formatted time is cached on the item, so getView only reads mTimeCache.
            item.mTimeCache = JDate.setTime(item.m_time);
        }
    }

    public void setOnClickStockDisscussCallBack(onStockDisscussCallBack click) {
        this.onStockDisscussCallBack = click;
    }

}
