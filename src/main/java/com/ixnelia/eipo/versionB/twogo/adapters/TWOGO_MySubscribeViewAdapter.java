/*
 * Shows the user's subscription records as list rows, each with a hidden menu row that opens under
 * at most one row at a time. The expanded row's position is kept in currentItem; setData resets
 * it, and tapping a main row toggles it and redraws the list. The menu's detail and edit entries
 * start activities picked by the current broker key. The cancel entry asks for confirmation, sends
 * a background request, then shows a result dialog. Only after the user closes a success dialog is
 * the CancelListener told, so the owner can reload the list. Margin records ("M") are refused edit
 * and cancel with an error dialog.
 */
package com.ixnelia.eipo.versionB.twogo.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_EipoDataService;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.twogo.TWOGO_BaseModel;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TWOGO_MySubscribeViewAdapter extends BaseAdapter {

    /**
     * setData replaces this list as a whole, and getCount and getItem read it directly, so it must
     * not be null when the list lays out.
     */
    public ArrayList<TWOGO_MySubscribeStockInfo> mData = new ArrayList<TWOGO_MySubscribeStockInfo>();

    private Context context;

    private LayoutInflater inflater;
    /**
     * Position of the row whose menu is open, or -1 when none is; it is reset on new data because
     * an old index could point at a different record.
     */
    private int currentItem = -1;
    /**
     * Holds the record being bound in getView, which is the last row drawn; the click handlers
     * look up their own record by position instead.
     */
    private TWOGO_MySubscribeStockInfo stockInfo;
    /**
     * Must be set through setCancelListener before a cancel can succeed, since the success dialog
     * calls it without a check.
     */
    private CancelListener cancelListener;

    public TWOGO_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<TWOGO_MySubscribeStockInfo> data) {
        this.mData = data;
        // Collapses any open menu before the redraw, so the menu does not reappear on whatever
        // record now sits at the old index.
        currentItem = -1;
        notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a record across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.twogo_eipo_my_subscribe_item, parent, false);

            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode      = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay       = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockType      = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockPrice     = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount    = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockOperate   = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_operate);

			holder.stockMenuLayout  = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail       = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewEdit   = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
			holder.viewCancel    = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (TWOGO_MySubscribeStockInfo) getItem(position);

        // The position is stored on the main layout so its click handler can tell which row was
        // tapped; it is rewritten on every bind because a recycled view moves between positions.
        holder.stockMainLayout.setTag(Integer.valueOf(position));

        // Only the row equal to currentItem shows its menu; every other row is set to GONE so that
        // it collapses fully.
        if(currentItem == position){
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        holder.tvStockCode.setText(stockInfo.stockCode+".HK");
        holder.tvApplyDay .setText(stockInfo.getSubmissDate());
        // Financing codes map to labels: "M" gets the margin text, "C" the cash text, and any
        // other code is shown as it is.
        if("M".equals(stockInfo.finType)){
            holder.tvStockType.setText(context.getResources().getString(R.string.twogo_eipo_apply_type_margin_2));
        }else if("C".equals(stockInfo.finType)){
            holder.tvStockType.setText(context.getResources().getString(R.string.twogo_eipo_apply_type_cash_2));
        }else{
            holder.tvStockType.setText(stockInfo.finType);
        }
        holder.tvStockPrice.setText(stockInfo.totalAppCost);
        holder.tvStockAmount.setText(stockInfo.appQty);

        // The status text comes from a map built from a string array and keyed by the record's
        // attribute; an attribute not in the map gives null from Map.get.
        String status = TWOGO_ResHelper.getEipoStatusMap(context, R.array.twogo_eipo_status).get(stockInfo.attribute);
        holder.tvStockOperate.setText(status);

        // 明细
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				Intent i = new Intent(context, TWOGO_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				// The record is read again by the captured position at click time rather than from
				// the stockInfo field, which holds whichever row was bound last.
				TWOGO_MySubscribeStockInfo stockInfo = (TWOGO_MySubscribeStockInfo)getItem(position);
		        i.putExtra("STOCK_INFO", stockInfo);
		        context.startActivity(i);
			}
		});

        // 改单
		holder.viewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "改单");
                TWOGO_MySubscribeStockInfo stockInfo = (TWOGO_MySubscribeStockInfo)getItem(position);
                // 融资不允许改单
                if(stockInfo.finType.equals("M")) {
                    // 弹出提示不允许改单
                    showErrorDialog(context.getString(R.string.twogo_eipo_mysub_dialog_no_update_finanling));
                } else {
                    // 跳转到申购页面
                    Intent intent = new Intent(context, TWOGO_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    // Sends the record under "MY_SUB_STOCK_INFO" with IS_MODIFY true, so the fill
                    // screen edits an existing order rather than opening a new one.
                    intent.putExtra("MY_SUB_STOCK_INFO", stockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }
			}
		});

        // 撤单
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "撤销");
                TWOGO_MySubscribeStockInfo stockInfo = (TWOGO_MySubscribeStockInfo)getItem(position);
                // 融资不允许撤单
                if(stockInfo.finType.equals("M")) {
                    // 弹出提示不允许撤单
                    showErrorDialog(context.getString(R.string.twogo_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    // Goes through a confirmation dialog first; the request is sent only if the
                    // user confirms.
                    showCancelPopWin(stockInfo);
                }
			}
		});

		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with currentItem at -1, tapping row 2 sets it to 2 and shows that menu.
				// Tapping row 2 again sets it back to -1. Tapping row 3 while row 2 is open sets
				// it to 3.
				int newPosition = (Integer)v.getTag();
				if(newPosition == currentItem){
					currentItem = -1;
				}else{
					currentItem = newPosition;
				}

				// The whole list is redrawn so that the row that was open before collapses as well
				// as the new one opening.
				notifyDataSetChanged();
			}
		});
		return convertView;
    }

    private void showCancelPopWin(final TWOGO_MySubscribeStockInfo mySubscribeStockInfo) {

        // The prompt is the tip string followed by the stock code. Confirm closes the dialog and
        // then starts the request; cancel only closes it.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.twogo_eipo_cancel_order_popwin_cancel_tip)+mySubscribeStockInfo.stockCode);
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

    private void execCancelEipoOrder(final TWOGO_MySubscribeStockInfo mySubscribeStockInfo){
        // The request is built from the record's refId and detailRefId. It runs in doInBackground,
        // off the main thread, and the result dialogs are shown in onPostExecute on the UI thread.
        AsyncTask<Void, Void, TWOGO_BaseModel> cancelOrderTask = new AsyncTask<Void, Void, TWOGO_BaseModel>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TWOGO_BaseModel doInBackground(Void... unused) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("ARID", mySubscribeStockInfo.refId);
                paramMap.put("ADRID", mySubscribeStockInfo.detailRefId);
                return TWOGO_EipoDataService.getInstance().cancelIpo(paramMap);
            }

            @Override
            protected void onPostExecute(TWOGO_BaseModel bm) {
                super.onPostExecute(bm);
                // A null response shows the failure text and does not call the listener.
                if (null == bm) {
                    showErrorDialog(context.getString(R.string.twogo_eipo_cancel_order_result_fail));
                    return;
                }
                // Success means both result and errMsg are empty. Example: "" and "" shows the
                // success text. An errMsg of "X" shows "X". A non-empty result with an empty
                // errMsg shows the generic failure text.
                if(bm.result.equals("") && bm.errMsg.equals("")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.twogo_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The owner is told only after the user closes the success dialog, so
                            // the list reloads once the message has been seen.
                            cancelListener.cancelFinish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                }else{
                    String cancelMsg ="";
                    // A message from the server is shown in preference to the generic failure
                    // string.
                    if(!TextUtils.isEmpty(bm.errMsg)){
                        cancelMsg = bm.errMsg;
                    }else{
                        cancelMsg = context.getString(R.string.twogo_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, cancelMsg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();

                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                }
            }

        };
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        cancelOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Used for margin refusals and for a null response. It shows a dialog with no title and a
     * single OK button that closes it.
     */
    private void showErrorDialog(String errMsg){
        final EipoAlertDialog errorDialog = new EipoAlertDialog(context, errMsg, "");
        errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errorDialog.dismiss();
            }
        });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }


    /**
     * Caches a row's views in the row's tag so rebinding skips findViewById; the menu fields
     * belong to the row that opens beneath the main row.
     */
    class ViewHolder {

        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockType;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
		public TextView tvStockOperate;
        public LinearLayout stockMainLayout;
        //menu
		public LinearLayout stockMenuLayout;
		public View viewDetail;
		public View viewEdit;
		public View viewCancel;
    }

    /**
     * 撤单完成后，更新申购列表，提供回调接口
     * */
    public interface CancelListener{
        public void cancelFinish();
    }
}
