/*
 * Shows the user's price alerts as a list in which rows can be marked for deletion, then deletes
 * the marked ones on the server. The rows are the beans list held by the PriceAlert2Logic
 * singleton, and the adapter keeps that same list reference, so each bean's isChooseDelete flag is
 * the selection state. mSelcetNum counts the flagged beans and drives both the select-all icon and
 * the delete label. On a success result the delete request's callback removes the sent codes from
 * the shared list, clears the remaining flags, resets the count and refreshes the list and
 * buttons.
 */
package com.velverio.market.module.personal.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.configService.RequestDeletePriceTip;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;
import com.velverio.market.module.personal.bean.BeanAlert;
import com.velverio.market.module.personal.logic.PriceAlert2Logic;
import com.velverio.market.service.market.MarketService;

import java.util.List;

/**
 * 价格提醒
 */
public class PersonEditPriceListActivity extends BasePersonalActivity {

    @BindView(R.id.ibtn_back)
    ImageButton mIbBack;

    @BindView(R.id.list_delete)
    ListView mList;

    @BindView(R.id.tv_status_bar)
    TextView mTvStatusBar;

    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;

    @BindView(R.id.text_select)
    TextView mText_select;

    @BindView(R.id.text_delete)
    TextView mText_delete;

    @BindView(R.id.bottom_ll)
    LinearLayout mLLBottomBtn;

    /**
     * Set as the ListView's empty view in initListView, so it shows only while the adapter count
     * is 0.
     */
    @BindView(R.id.emptyview)
    View blankView;//空布局
    @BindView(R.id.iv_blank)
    ImageView blankImage;//空布局
    @BindView(R.id.iv_fail)
    ImageView failImage;//空布局
    /**
     * Given the no-alerts message in initBlankView.
     */
    @BindView(R.id.tv_content)
    TextView TvMessage;

    /**
     * Created once in initListView around PriceAlert2Logic's list, not a copy of it.
     */
    private DeleteAdapter mAdapter;

    @BindView(R.id.divider)
    TextView divider;

    @BindView(R.id.horizontal_divider)
    TextView horizontal_divider;


    /*
    * 当前选中的数量
    * */
    private int mSelcetNum = 0;

    private Drawable mSelectedDrawable;// 选中
    private Drawable mSelectDrawable;// 非选中

    /**
     * Icons for the delete label; updateDeleteBtn shows the first when mSelcetNum > 0 and the
     * second otherwise.
     */
    private Drawable mSelectedDeleteDrawable;
    private Drawable mSelectDeleteDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_edit_price_list_activity);
        // Views must be bound before the init calls below, because all of them touch bound fields.
        ButterKnife.bind(this);
        initBlankView();
        updateButtons();
        changeViewSkin();
        initListView();
        mSelectedDrawable = getResources().getDrawable(
                R.drawable.light_seat_delete);
        mSelectDrawable = getResources().getDrawable(
                R.drawable.light_seat_unselected);
        mSelectedDeleteDrawable = getResources().getDrawable(
                R.drawable.lajitonglan);
        mSelectDeleteDrawable = getResources().getDrawable(
                R.drawable.lajitonghui);

        // Position indexes straight into the adapter list, because the list has no header rows.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanAlert beanAlert = mAdapter.getBeans().get(position);
                // Flips this row's mark, then moves the count the same way. For example, with 3
                // rows and 2 already marked, marking the third makes the count 3, which equals the
                // size, so the select-all icon shows as selected.
                beanAlert.isChooseDelete = !mAdapter.getBeans().get(position).isChooseDelete;

                if (mAdapter.getBeans().get(position).isChooseDelete) {
                    mSelcetNum++;
                } else {
                    mSelcetNum--;
                }
                updateDeleteBtn();
                setTextViewDrawableLeft(mSelcetNum == mAdapter.getBeans().size());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies day or night colours to the title bar, dividers, bottom bar, list and labels
     * according to BaseConfig.IS_NIGHT_SKIN.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,
                mRlTitleBar, mIbBack);

        ChangeSkinUtils.getInstance().setBaseDividerColor(divider,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(horizontal_divider,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(
                mLLBottomBtn, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(blankView,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mList,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mText_select,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mText_delete,
                BaseConfig.IS_NIGHT_SKIN);
    }

    private void initListView() {
        if (mAdapter == null) {
            mAdapter = new DeleteAdapter(PriceAlert2Logic.getInstance(this).beans);
        }
        // The beans live in a singleton, so flags from an earlier visit could still be set;
        // clearing them makes the starting count of 0 true.
        if (mAdapter.getBeans() != null) {
            for (BeanAlert bean : mAdapter.getBeans()) {
                bean.isChooseDelete = false;
            }
        }
        mList.setAdapter(mAdapter);
        mList.setEmptyView(blankView);
    }

    //更新底部按钮的显示状态
    private void updateButtons() {
        // Hides the bottom action bar and its divider when there are no alerts, whether the list
        // is null or empty.
        if (PriceAlert2Logic.getInstance(this).beans == null || PriceAlert2Logic.getInstance(this).beans.size() == 0) {
            horizontal_divider.setVisibility(View.GONE);
            mLLBottomBtn.setVisibility(View.GONE);
        } else {
            horizontal_divider.setVisibility(View.VISIBLE);
            mLLBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initBlankView() {

        TvMessage.setText(context.getResources().getString(
                R.string.you_have_not_set_any_tip));
        failImage.setVisibility(View.GONE);

    }


    @OnClick({R.id.ibtn_back, R.id.delete_all, R.id.select_all})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                finish();
                break;
            case R.id.delete_all: {
                // delete() only sends the request, so this updateButtons call still sees the list
                // as it was; the success callback calls updateButtons again after removing rows.
                delete();
                updateButtons();
                break;
            }
            case R.id.select_all: {
                // Selects all unless every row is already marked, in which case it clears all.
                // With 5 rows and 2 marked, the count becomes 5; with 5 of 5 marked, it becomes 0.
                // An empty list gives 0 < 0, which is false, so the count stays 0.
                boolean select = mSelcetNum < mAdapter.getBeans().size();
                if (select) {
                    mSelcetNum = mAdapter.getBeans().size();
                } else {
                    mSelcetNum = 0;
                }
                for (int i = 0; i < mAdapter.getBeans().size(); i++) {
                    mAdapter.getBeans().get(i).isChooseDelete = select;
                }
                mAdapter.notifyDataSetChanged();
                updateDeleteBtn();
                setTextViewDrawableLeft(select);
                break;
            }

            default:
                break;
        }
    }

    private void setTextViewDrawableLeft(boolean select) {
        if (select) {
            setTextDrawable(mSelectedDrawable);
        } else {
            setTextDrawable(mSelectDrawable);
        }

    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are first set
     * to its minimum size. The drawable goes in the left slot of the select label.
     */
    private void setTextDrawable(Drawable topDrawable) {
        if (topDrawable != null) {
            // / 这一步必须要做,否则不会显示.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mText_select.setCompoundDrawables(topDrawable, null, null, null);
        }
    }

    private void setTextViewDeleteDrawableLeft(boolean select) {
        if (select) {
            setTextDeleteDrawable(mSelectedDeleteDrawable);
        } else {
            setTextDeleteDrawable(mSelectDeleteDrawable);
        }

    }

    private void setTextDeleteDrawable(Drawable topDrawable) {
        if (topDrawable != null) {
            // / 这一步必须要做,否则不会显示.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            mText_delete.setCompoundDrawables(topDrawable, null, null, null);
        }
    }

    /**
     * The label reads base_delete plus the count in brackets when any rows are marked; for
     * example, 3 marked rows give the base text followed by "(3)". With no rows, or nothing
     * marked, it shows the plain text and the unselected icon.
     */
    private void updateDeleteBtn() {
        List<BeanAlert> stocks = mAdapter.getBeans();
        if (stocks == null || stocks.size() == 0) {
            mText_delete.setText(context.getResources().getString(
                    R.string.base_delete));
            setTextViewDeleteDrawableLeft(false);
        } else {
            if (mSelcetNum > 0) {
                mText_delete.setText(context.getResources().getString(
                        R.string.base_delete)
                        + "("
                        + mSelcetNum
                        + ")");
                setTextViewDeleteDrawableLeft(true);
            } else {
                mText_delete.setText(context.getResources().getString(
                        R.string.base_delete));
                setTextViewDeleteDrawableLeft(false);
            }
        }
    }


    private void delete() {
        //调用删除接口
        //1. 收集code列表
        final RequestDeletePriceTip deletePriceTip = new RequestDeletePriceTip();
        List<BeanAlert> beans = mAdapter.getBeans();
        // Collects the code of every marked bean into the request; walking backwards only reverses
        // the order of the codes.
        for (int i = beans.size() - 1; i >= 0; i--) {
            BeanAlert bean = beans.get(i);
            if (bean.isChooseDelete) {
                deletePriceTip.listCode.add(bean.m_code);
            }
        }
//2. 删除
        MarketService.getInstance().deletePriceTip(AccountUtils.getRequestSmart(BaseApplication.baseContext), deletePriceTip, new BaseCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                // Walks the shared list backwards so that removing index i does not shift beans
                // not yet visited; beans that were not sent have their mark cleared.
                if (baseResponseBean.getResult() == 1) {//2.1 成功
                    //2.1.1 删除成功后更新列表
                    for (int i = PriceAlert2Logic.getInstance(PersonEditPriceListActivity.this).beans.size() - 1; i >= 0; i--) {
                        BeanAlert bean = PriceAlert2Logic.getInstance(PersonEditPriceListActivity.this).beans.get(i);
                        if (deletePriceTip.listCode.contains(bean.m_code)) {
                            PriceAlert2Logic.getInstance(PersonEditPriceListActivity.this).beans.remove(i);
                        } else {
                            bean.isChooseDelete = false;
                        }
                    }
                    //2.1.2 刷新列表
                    mAdapter.updateBeans(PriceAlert2Logic.getInstance(PersonEditPriceListActivity.this).beans);
                    mAdapter.notifyDataSetChanged();
                    //2.1.3 更新按钮
                    mSelcetNum = 0;
                    updateDeleteBtn();
                    setTextViewDrawableLeft(false);
                    //2.1.4 删除后更新底部按钮的显示状态
                    updateButtons();
                    //2.1.5 提示
                    JToast.toast(PersonEditPriceListActivity.this, getResources().getString(R.string.delete_success));
                } else {// 2.2 失败
                    JToast.toast(PersonEditPriceListActivity.this, getResources().getString(R.string.delete_fail));
                }
            }

            @Override
            protected void onFailure(int i, String s, String s1) {
                // A transport failure is only logged; no toast is shown, and the marks and count
                // stay as they were.
                LogUtil.i("delete", s1);
            }
        });
    }


    /**
     * Adapter over a list reference stored as given, which updateBeans can replace. Rows are read
     * live from that list, so changes made through getBeans show after notifyDataSetChanged.
     */
    class DeleteAdapter extends BaseAdapter {

        private List<BeanAlert> beans;

        public DeleteAdapter(List<BeanAlert> bs) {
            beans = bs;
        }

        public void updateBeans(List<BeanAlert> bs) {
            beans = bs;
            notifyDataSetChanged();
        }

        public List<BeanAlert> getBeans() {
            return beans;
        }

        @Override
        public int getCount() {
            // A null or empty list reports 0 rows, which lets the ListView show its empty view.
            if (beans != null && beans.size() > 0) {
                return beans.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and binds a new row only when no recycled view is offered; the holder rides
            // in the view's tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.personal_edit_tips_item,
                        null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StringHelper.myStockWidthAdpater(holder.tvName, beans.get(position).m_name);
            // The code is shown through StockUtil's formatting rather than as stored.
            holder.tvCode.setText(StockUtil.getStockCode(beans.get(position).m_code));

            convertView.setBackgroundResource(R.drawable.base_item_white_bg);

            // The icon is set on every bind because a recycled row still shows the mark of
            // whichever bean it showed before.
            if (beans.get(position).isChooseDelete) {
                holder.imgSelect.setImageResource(R.drawable.light_seat_delete);

            } else {
                holder.imgSelect.setImageResource(R.drawable.light_seat_unselected);
            }
            // 换肤
            changeSkin(holder);
            return convertView;
        }


        private void changeSkin(ViewHolder holder) {

            ChangeSkinUtils.getInstance().setBase333Color(holder.tvCode, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase333Color(holder.tvName, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll_main, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBaseDividerColor(holder.tv_line0, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBaseDividerColor(holder.line1, BaseConfig.IS_NIGHT_SKIN);
        }

        /**
         * Fields are filled by ButterKnife.bind from the row view and cleared by the matching
         * generated binding's unbind.
         */
        public class ViewHolder {

            @BindView(R.id.ll_main)
            LinearLayout ll_main;

            @BindView(R.id.img_select)
            ImageView imgSelect;

            @BindView(R.id.tv_name)
            TextView tvName;

            @BindView(R.id.tv_code)
            TextView tvCode;

            @BindView(R.id.tv_line0)
            TextView tv_line0;

            @BindView(R.id.line1)
            View line1;

            public ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }


        }
    }
}
