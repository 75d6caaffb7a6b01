/*
 * Tells DiffUtil how two StockInList lists differ so only changed rows are rebound. Items match by
 * code and contents match by price, and each changed pair gets a Bundle payload.
 */
package com.velverio.market.module.portfolio.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.evdevan.comm.service.reportService.stockdata.StockInList;

import java.util.ArrayList;

//计算差异的类  可以局部更新，利于性能
public class MydiffCallback   extends DiffUtil.Callback {

     /**
      * Either list may be null, and the size methods then report 0.
      */
     private ArrayList<StockInList> newdata;
     private ArrayList<StockInList> oldData;

    public MydiffCallback(ArrayList<StockInList> newData, ArrayList<StockInList> oldData){
        this.newdata = newData;
        this.oldData = oldData;
    }

    @Override
    public int getOldListSize() {
        return (oldData==null)?0:oldData.size();
    }

    @Override
    public int getNewListSize() {
        return (newdata==null)?0:newdata.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil passes only indexes below the reported sizes, so a null list is never read
        // here.
        return oldData.get(oldItemPosition).getM_code().equals(newdata.get(newItemPosition).getM_code());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Asked only after the codes match. An unequal price marks the row as changed and leads to
        // getChangePayload.
        return oldData.get(oldItemPosition).getM_price() == newdata.get(newItemPosition).getM_price();
    }
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Every changed row gets the same Bundle keyed "payload". A binder can tell from it
            // that a partial update is requested, but not which field changed.
            String str="payload";
            Bundle bundle =new Bundle();
            bundle.putString("payload",str);
            return bundle;
        }

}
