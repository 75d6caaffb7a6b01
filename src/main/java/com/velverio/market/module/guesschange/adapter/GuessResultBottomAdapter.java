/*
 * Shows a single full-width button, 50dp tall, as the last block of the result screen, and passes
 * its taps to an OnSplashClickListener. The adapter holds no data; each bind only sets the
 * button's size and click handler, and the listener is read when the tap happens.
 */
package com.velverio.market.module.guesschange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.utils.ScreenUtils;
import com.velverio.market.R;

public class GuessResultBottomAdapter extends DelegateAdapter.Adapter<GuessResultBottomAdapter.GuessResultViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int count;

    public GuessResultBottomAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public GuessResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.guess_result_bottom_adapter_layout, null);
        return new GuessResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuessResultViewHolder holder, int position) {
        // The size is set on every bind from the current screen width, so the button spans the
        // screen whatever layout params the inflated row had.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.dip2px(50));
        holder.btSplash.setLayoutParams(params);
        // The field is read at click time, so a listener set after binding still gets taps, and
        // with none set a tap does nothing.
        holder.btSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSplashClickListener != null) {
                    onSplashClickListener.onSplashClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count from the constructor; no method here changes it.
        return count;
    }

    public class GuessResultViewHolder extends RecyclerView.ViewHolder {

        public Button btSplash;

        public GuessResultViewHolder(View itemView) {
            super(itemView);
            btSplash=(Button)itemView.findViewById(R.id.btSplash);
        }
    }

    /**
     * Optional; null is allowed and checked in the click handler.
     */
    private OnSplashClickListener onSplashClickListener;

    public void setOnSplashClickListener(OnSplashClickListener onSplashClickListener) {
        this.onSplashClickListener = onSplashClickListener;
    }

    public interface OnSplashClickListener {
        void onSplashClick();
    }

}
