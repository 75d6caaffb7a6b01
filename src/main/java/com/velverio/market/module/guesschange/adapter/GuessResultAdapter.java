/*
 * Shows one card with the user's own guess result: the guessed change, the rank, a rank GIF with a
 * matching line of text, and the reward. The card's content comes from the last non-null
 * UserRankInfo passed to setNewData, and setLoginState decides whether a blurred overlay with a
 * login button covers it. Both setters trigger a full rebind, so they can be called in either
 * order. Taps on the login button go to the registered GuessResultAdapterListener.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.view.BlurringView;

public class GuessResultAdapter extends DelegateAdapter.Adapter<GuessResultAdapter.GuessResultViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Item count reported to the layout; every item binds the same state no matter its position.
     */
    private int count;
    private UserRankInfo userRankInfo;
    private boolean isLogin;
    /**
     * Indexed by rankType after it is clamped to at most 7, so this table and guessRankDes must
     * each hold at least eight entries.
     */
    private int[] gifIds;
    private String[] guessRankDes;

    public GuessResultAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        // Loaded once here and read by index on every bind.
        guessRankDes = this.context.getResources().getStringArray(R.array.guess_change_rank_des_array);
        gifIds = new int[]{R.drawable.guess_change_rank_type_0, R.drawable.guess_change_rank_type_1, R.drawable.guess_change_rank_type_2
                , R.drawable.guess_change_rank_type_3, R.drawable.guess_change_rank_type_4, R.drawable.guess_change_rank_type_5
                , R.drawable.guess_change_rank_type_6, R.drawable.guess_change_rank_type_7};
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public GuessResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the root's XML layout attributes are not turned into layout
        // params here.
        View view = View.inflate(context, R.layout.guess_result_adapter_layout, null);
        return new GuessResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        RelativeLayout rlContent = holder.rlContent;
        BlurringView blurringView = holder.blurringView;
        Button btLogin = holder.btLogin;
        ImageView ivImg = holder.ivImg;
        // Set again on each bind; the field is read at click time, so a listener registered after
        // binding still gets the tap.
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessResultAdapterListener != null) {
                    guessResultAdapterListener.onLoginButtonClick();
                }
            }
        });
        // When logged in the overlay is hidden; otherwise the blurring view is pointed at the
        // content and redrawn before the overlay is shown, so the content appears blurred under
        // it.
        if (isLogin) {
            holder.rlFrame.setVisibility(View.GONE);
        } else {
            blurringView.setBlurredView(rlContent);
            blurringView.invalidate();
            holder.rlFrame.setVisibility(View.VISIBLE);
        }

        if (userRankInfo != null) {
            int rankNum = userRankInfo.getRankNum();
            int dataType = userRankInfo.getDataType();
            int rankType = userRankInfo.getRankType();
            int bonusType = userRankInfo.getBonusType();
            // Example: 1.234 gives "+1.23" and later "+1.23%"; -0.5 gives "-0.50%". Zero counts as
            // non-negative and gets "+". String.format uses the default locale, so the decimal
            // separator can vary.
            String guessNumText = "";
            double guessNum = userRankInfo.getGuessNum();
            if (guessNum >= 0) {
                guessNumText = "+" + String.format("%.2f", guessNum);
                guessNumText = String.valueOf(guessNumText);
            } else {
                guessNumText = String.format("%.2f", guessNum);
            }
            holder.tvCZD.setText(String.valueOf(guessNumText + "%"));
            // Hidden here because only the no-data branch uses this first description line.
            holder.tvRankDes0.setVisibility(View.GONE);
            int isRanking = userRankInfo.getIsRanking();
            // A value of 0 shows the percentage row, the rank number and the rankType GIF and
            // text; any other value shows the fixed GIF and placeholder text, with rank shown as a
            // fixed string.
            if (isRanking == 0) {
                holder.llPersent.setVisibility(View.VISIBLE);
                holder.tvPersent.setText(String.valueOf(userRankInfo.getOvercomeNum() + "%"));
                holder.tvRank.setText(String.valueOf(rankNum));
                // Example: rankType 9 is clamped to 7, so the last GIF and description are used.
                if (rankType > 7) {
                    rankType = 7;
                }
                holder.tvRankDes1.setText(guessRankDes[rankType]);
                ImageLoaderUtil.displayGifDrawable(context, holder.ivImg, gifIds[rankType]);
            } else {
                holder.llPersent.setVisibility(View.GONE);
                ImageLoaderUtil.displayGifDrawable(context, holder.ivImg, R.drawable.guess_change_rank_type_x);
                holder.tvRankDes1.setText("我会静静的关注你们发财");
                holder.tvRank.setText("无");
            }

            // Type 1 hands formatting to GuessChangeUtils with mode 0 (the rank list passes 1);
            // types 2 and 3 set fixed two-line text at 11dp, centered; any other value leaves tvXJ
            // as it was.
            if (bonusType == 1) {
                GuessChangeUtils.dealBonusType(context, userRankInfo.getBonusType(), userRankInfo.getBonusNum(), 0, holder.tvXJ);
            } else if (bonusType == 2) {
                holder.tvXJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.tvXJ.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                holder.tvXJ.setText("1个月港股\n高级行情");
            } else if (bonusType == 3) {
                holder.tvXJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.tvXJ.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                holder.tvXJ.setText("1次新股\n订阅服务");
            }

        } else {
            // With no rank info yet, every field gets fixed placeholder text and the first rank
            // GIF.
            ImageLoaderUtil.displayGifDrawable(context, holder.ivImg, R.drawable.guess_change_rank_type_0);
            holder.tvRankDes0.setVisibility(View.VISIBLE);
            holder.tvRankDes0.setText("曾经有一段真挚的爱情摆在我的面前");
            holder.tvRankDes1.setText("我没有珍惜");
            holder.tvRank.setText("无");
            holder.tvCZD.setText("不敢猜");
            holder.tvXJ.setText("无");
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * A null argument keeps the previous info but still rebinds, so once info is set the no-data
     * branch is never shown again.
     */
    public void setNewData(UserRankInfo userRankInfo) {
        if (userRankInfo != null)
            this.userRankInfo = userRankInfo;
        notifyDataSetChanged();
    }

    public void setLoginState(boolean isLogin) {
        this.isLogin = isLogin;
        notifyDataSetChanged();
    }

    /**
     * Looks up all views once so each bind can reuse them.
     */
    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlContent;
        public BlurringView blurringView;
        public Button btLogin;
        public ImageView ivImg;
        public TextView tvPersent, tvRank, tvXJ, tvCZD;
        public LinearLayout llPersent;
        public TextView tvRankDes0, tvRankDes1;
        public RelativeLayout rlFrame;

        public GuessResultViewHolder(View itemView) {
            super(itemView);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
            blurringView = (BlurringView) itemView.findViewById(R.id.blurringView);
            btLogin = (Button) itemView.findViewById(R.id.btLogin);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            tvPersent = (TextView) itemView.findViewById(R.id.tvPersent);
            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            tvXJ = (TextView) itemView.findViewById(R.id.tvXJ);
            tvCZD = (TextView) itemView.findViewById(R.id.tvCZD);
            llPersent = (LinearLayout) itemView.findViewById(R.id.llPersent);
            tvRankDes0 = (TextView) itemView.findViewById(R.id.tvRankDes0);
            tvRankDes1 = (TextView) itemView.findViewById(R.id.tvRankDes1);
            rlFrame = (RelativeLayout) itemView.findViewById(R.id.rlFrame);
        }
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    private GuessResultAdapterListener guessResultAdapterListener;

    public void setGuessResultAdapterListener(GuessResultAdapterListener guessResultAdapterListener) {
        this.guessResultAdapterListener = guessResultAdapterListener;
    }

    public interface GuessResultAdapterListener {
        void onLoginButtonClick();
    }

}
