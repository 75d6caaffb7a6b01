/*
 * Row holder that looks up a fixed set of views once at construction and keeps them in public
 * fields, and can fetch any other view by id through a per-holder cache. It listens for click and
 * long click on the whole row and forwards both, with the row's adapter position, to an optional
 * listener. The same holder can serve layouts that hold only some of these ids; fields whose id is
 * not found stay null.
 */
package com.velverio.market.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

public class CommonViewHolder extends RecyclerView.ViewHolder  implements View.OnLongClickListener ,View.OnClickListener{
    /**
     * Cache for getView keyed by view id, one per holder, so repeated lookups while binding skip
     * the tree search.
     */
    private SparseArray<View> viewSparseArray;

    public LinearLayout ll_bg;
    public LinearLayout ll_ll;
    public LinearLayout ll2;
    public TextView tv_name2;
    public TextView tv_code2;
    public TextView tv_moni2;
    public LinearLayout move_layout;
    public TextView tv_dzf;
    public TextView tv_zde;
    public TextView tv_xj;
    public TextView tv_jinkai;
    public TextView tv_zuoshou;
    public TextView tv_cje;
    public TextView tv_msje;
    public TextView tv_zuigao;
    public TextView tv_zuidi;
    public TextView tv_zf;
    public TextView tv_syl;
    public TextView tv_zxl;
    public TextView tv_hsl;
    public TextView tv_cjl;
    public TextView tv_sz;
    public TextView tv_msgs;
    public RelativeLayout stock_rl;
    public RelativeLayout titleContainer;
    public TextView headerTitleTv;
    public TextView head_divider;

    public TextView stock_divide_line;

    public ImageView stock_delayed2;
    public ImageView stock_bbi;
    public ImageView stock_aih;

    public RelativeLayout full_empty_rl;
    public ViewStub viewstub_pt;

    public CommonViewHolder(View itemView) {
        super(itemView);
        holde_findviewbyid(this, itemView);
        // Both listeners go on the whole row, so a tap anywhere in it that no child consumes
        // reaches onClick or onLongClick.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        viewSparseArray = new SparseArray<>();
    }

    /**
     * 通过View的id来获取View，泛型T可以为任意View的子类
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId){
        View view = viewSparseArray.get(viewId);
        // A null result is stored too, but SparseArray.get returns null for it as well, so an id
        // missing from the row is searched again on every call.
        if (view == null){
            //通过itemView拿到上下文，拿到id对应的资源
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides it, and a wrong type fails with
        // ClassCastException at the assignment in the caller.
        return (T) view;
    }

    /**
     * 给文本控件设置文本
     * @param viewId 文本控件id
     * @param text 文本
     * @return
     */
    public CommonViewHolder setText(int viewId, CharSequence text){
        // If the id is not in this row, getView returns null and setText throws
        // NullPointerException.
        TextView textView = getView(viewId);
        textView.setText(text);
        // Returning this lets calls chain, as in holder.setText(a, x).setText(b, y).
        return this;
    }

    public onItemCommonClickListener commonClickListener;

    public void setCommonClickListener(onItemCommonClickListener commonClickListener) {
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed
        // or before a pending layout, so listeners should check it before indexing data.
        if (commonClickListener != null)
            commonClickListener.onItemClickListener(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (commonClickListener != null)
            commonClickListener.onItemLongClickListener(getAdapterPosition(), this);
        // Returning true consumes the long press, so onClick does not also fire when the finger
        // lifts; this holds even when no listener is set.
        return true;
    }

    public interface onItemCommonClickListener{
        void onItemClickListener(int pos);
        void onItemLongClickListener(int pos, RecyclerView.ViewHolder holder);
    }

    /**
     * findViewById returns null for an id absent from the inflated layout and the cast passes null
     * through, so such fields stay null rather than failing here.
     */
    private void holde_findviewbyid(CommonViewHolder h, View v) {
        h. ll_bg = (LinearLayout) v.findViewById(R.id.ll_bg);
        h.  ll_ll = (LinearLayout) v.findViewById(R.id.ll_ll);
        h.ll2 = (LinearLayout) v.findViewById(R.id.ll_stockinfo2);
        h.    tv_name2 = (TextView) v.findViewById(R.id.tv_name2);
        h.   tv_code2 = (TextView) v.findViewById(R.id.tv_code2);
        h.  tv_moni2 = (TextView) v.findViewById(R.id.tv_moni2);
        h. move_layout = (LinearLayout) v.findViewById(R.id.id_move_layout);
        h.    tv_dzf = (TextView) v.findViewById(R.id.tv_dzf);
        h.   tv_zde = (TextView) v.findViewById(R.id.tv_zde);
        h.   tv_xj = (TextView) v.findViewById(R.id.tv_xj);
        h.   tv_jinkai = (TextView) v.findViewById(R.id.tv_jinkai);
        h.   tv_zuoshou = (TextView) v.findViewById(R.id.tv_zuoshou);
        h.   tv_cje = (TextView) v.findViewById(R.id.tv_cje);
        h.   tv_msje = (TextView) v.findViewById(R.id.tv_msje);
        h.   tv_zuigao = (TextView) v.findViewById(R.id.tv_zuigao);
        h.   tv_zuidi = (TextView) v.findViewById(R.id.tv_zuidi);
        h.   tv_zf = (TextView) v.findViewById(R.id.tv_zf);
        h.   tv_syl = (TextView) v.findViewById(R.id.tv_syl);
        h.    tv_zxl = (TextView) v.findViewById(R.id.tv_zxl);
        h.    tv_hsl = (TextView) v.findViewById(R.id.tv_hsl);
        h.    tv_cjl = (TextView) v.findViewById(R.id.tv_cjl);
        h.    tv_sz = (TextView) v.findViewById(R.id.tv_sz);
        h.    tv_msgs = (TextView) v.findViewById(R.id.tv_msgs);
        h.  stock_rl = (RelativeLayout) v.findViewById(R.id.stock_rl);
        h.  titleContainer = (RelativeLayout) v.findViewById(R.id.title_container);
        h.  headerTitleTv = (TextView) v.findViewById(R.id.header_title_tv);
        h.  head_divider = (TextView) v.findViewById(R.id.head_divider);

        h.  stock_divide_line = (TextView) v.findViewById(R.id.stock_divide_line);

        h.  stock_delayed2 = (ImageView) v.findViewById(R.id.stock_delayed_image2);
        h.  stock_bbi = (ImageView) v.findViewById(R.id.stock_bbi);
        h.  stock_aih = (ImageView) v.findViewById(R.id.stock_aih);

        // The field name and the id differ: full_empty_rl holds the view with id bubble_rl.
        h.  full_empty_rl = (RelativeLayout) v.findViewById(R.id.bubble_rl);
        h.  viewstub_pt = (ViewStub) v.findViewById(R.id.viewstub_pt);

    }
}
