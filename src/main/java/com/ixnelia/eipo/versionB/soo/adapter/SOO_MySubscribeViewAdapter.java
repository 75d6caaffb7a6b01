/*
 * List adapter for a user's IPO subscriptions. Each row shows the stock name, the code with ".HK",
 * the price and the quantity. Tapping a row expands its action menu; only one row is open at a
 * time, tracked by currentItem. The menu opens a detail screen chosen by the current broker key,
 * or asks to cancel. A cancel goes from a confirmation dialog to a background updateIpo request
 * and then a result dialog, and UpdateListener is notified once the user dismisses a success
 * message.
 */
package com.ixnelia.eipo.versionB.soo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 我的认购列表适配器
 */
public class SOO_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    /**
     * Replaced wholesale by setData; getCount calls size() on it, so it must not be null.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the item most recently bound in getView; click handlers re-read their item by
     * position instead.
     */
    private AYERS_MySubscribeStockInfo stockInfo;
    /**
     * -1 means no row is expanded.
     */
    private int currentItem = -1;// 当前展开的item
    /**
     * Optional; checked for null before use.
     */
    protected UpdateListener updateListener;

    public SOO_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> stocks) {
        // The given list itself becomes mData. The expanded position is reset because it pointed
        // into the old list.
        this.mData = stocks;
        currentItem = -1;
        this.notifyDataSetChanged();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the data changes.
        return position;
    }


	/**
	 * Inflates the row and caches its views in a ViewHolder on the first call, then reuses the
	 * holder stored in the view's tag. Every field and listener is rebound on each call, so a
	 * recycled row shows nothing from its previous position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View rootview = null;
		if (convertView == null) {
			vh = new ViewHolder();
			rootview = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);

			vh.stockMainLayout = (LinearLayout) rootview.findViewById(R.id.eipo_mystock_main_group);
			vh.tvStockName = (TextView) rootview.findViewById(R.id.eipo_tv_mystock_name);
			vh.tvStockCode = (TextView) rootview.findViewById(R.id.eipo_tv_mystock_code);
			vh.tvStockPrice = (TextView) rootview.findViewById(R.id.eipo_tv_mystock_price);
			vh.tvStockAmount = (TextView) rootview.findViewById(R.id.eipo_tv_mystock_amount);

			vh.stockMenuLayout = (LinearLayout) rootview.findViewById(R.id.eipo_mystock_menu_group);
			vh.viewDetail = rootview.findViewById(R.id.eipo_tv_mystock_area_detail);
			vh.viewCancel = rootview.findViewById(R.id.eipo_tv_mystock_area_change);
			rootview.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
			rootview = convertView;
		}

		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
		// The click handler reads the position back from this tag, not from a captured variable.
		vh.stockMainLayout.setTag(position);
		// Visibility is set both ways because a recycled view may still have the menu of another
		// row open.
		if (currentItem == position)
			vh.stockMenuLayout.setVisibility(View.VISIBLE);
		else
			vh.stockMenuLayout.setVisibility(View.GONE);

		vh.tvStockName.setText(stockInfo.stockName);
		vh.tvStockCode.setText(stockInfo.stockCode + ".HK");
		// Price and quantity strings go through NumberUtil.getDouble with 0.0 as the default, then
		// through StringHelper.decimalFormat with precision 3 for the price and 0 for the
		// quantity.
		vh.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0.0), 3));
		vh.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0.0), 0));

		vh.viewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BrokerLogUtil.e("", "明细");
				// The activity class is resolved from EipoConfig.currentBrokerKey at click time;
				// the item is passed under the "STOCK_INFO" extra.
				Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory
						.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
				context.startActivity(intent);
			}
		});

		vh.viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("", "撤销");
				AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
				showCancelPopWin(mySubscribeStockInfo);
			}
		});

		vh.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle example: with currentItem -1, tapping row 2 sets it to 2 and tapping row
				// 2 again sets it back to -1. Tapping row 4 while row 2 is open sets it to 4, and
				// the rebind hides row 2's menu.
				int itemNum = (Integer) v.getTag();
				if (itemNum == currentItem) {
					currentItem = -1;
				} else {
					currentItem = itemNum;
				}
				notifyDataSetChanged();
			}
		});

		return rootview;
	}

    /**
     * Only the confirm button leads to a cancellation request; either button dismisses the dialog
     * first.
     */
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                cancelDialog.dismiss();
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        // doInBackground runs the network call off the UI thread, while onPostExecute shows the
        // result dialogs on the UI thread.
        AsyncTask<Void, Void, AYERS_BaseModel> updateTask = new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Login id of the current broker, sent as the account field of the request.
                String cAC = BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey);
                map.put("CAC", cAC);//证券账号
                map.put("ID", mySubscribeStockInfo.id);//申请编号
                map.put("EC", mySubscribeStockInfo.marketCode);//交易所
                map.put("PC", mySubscribeStockInfo.stockCode);//股票代码

                AYERS_EipoDataService dataService = AYERS_EipoDataService.getInstance();
                AYERS_BaseModel updateModel = dataService.updateIpo(map);

                return updateModel;
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel updateModel) {
                super.onPostExecute(updateModel);
                // A null response shows the failure text.
                if (updateModel == null) {
                    final EipoAlertDialog updateDialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
                    updateDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            updateDialog.dismiss();
                        }
                    });
                    updateDialog.setTitleVisiable(false);
                    updateDialog.show();
                    return;
                }
                // Only the result "1" counts as success; any other value takes the error branch.
                if (updateModel.result.equals("1")) {
                    final EipoAlertDialog updateDialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    updateDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            updateDialog.dismiss();
                            // The listener fires only after the user confirms the success message,
                            // so the host refreshes after the dialog is closed.
                            if (updateListener != null)
                                updateListener.onUpdate();
                        }
                    });
                    updateDialog.setTitleVisiable(false);
                    updateDialog.show();
                } else {
                    // A non-empty server error message wins; otherwise the generic failure text is
                    // shown.
                    String updateError = "";
                    if (!TextUtils.isEmpty(updateModel.errMsg)) {
                        updateError = updateModel.errMsg;
                    } else {
                        updateError = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog updateDialog = new EipoAlertDialog(context, updateError, "");
                    updateDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            updateDialog.dismiss();
                        }
                    });
                    updateDialog.setTitleVisiable(false);
                    updateDialog.show();
                }
            }
        };

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial default.
        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

	class ViewHolder {
		public LinearLayout stockMainLayout;
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;

		public LinearLayout stockMenuLayout;
		public View viewDetail;
		public View viewCancel;

	}

    /**
     * Implemented by the host to react to a successful cancellation, for example by reloading the
     * list.
     */
    public interface UpdateListener {
        void onUpdate();
    }

}
