/*
 * A RecyclerView holder for a home page section header with a title text, a "more" button, a
 * divider and a spacer view. Callers set the title, an optional left icon and what the "more"
 * button does, and call changSkin to restyle the views for the current night-skin flag.
 */
package com.velverio.market.module.home.newhome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

public class HomeTitleItemViewHolder extends  RecyclerView.ViewHolder {
    private ImageButton ib_more;
    private TextView tv_title;
    private RelativeLayout rl_title_container;
    private View spaceview;
    private View divider;
    public HomeTitleItemViewHolder(View itemView) {
        super(itemView);
        rl_title_container = (RelativeLayout) itemView.findViewById(R.id.rl_title_container);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        ib_more = (ImageButton) itemView.findViewById(R.id.ib_more);
        divider = itemView.findViewById(R.id.divider);
        spaceview = itemView.findViewById(R.id.spaceview);
    }

    /**
     * Passes the divider, title, container and spacer to the shared skin helper together with the
     * night-skin flag, so call it again whenever that flag changes.
     */
    public void changSkin(){
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_title_container,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(spaceview,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_title_container,MarketConfig.IS_NIGHT_SKIN);

    }

    public void setDrawableLeft(Context context, int drawableId){
        // Bounds have to be set by hand because setCompoundDrawables draws the drawable at its own
        // bounds; without them the icon would draw with zero size.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_title.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setTitle(int titleRid){
        tv_title.setText(titleRid);
    }

    /**
     * The button keeps a single click listener, so this and setMoreOnClickListener replace each
     * other and the later call wins.
     */
    public void setOnClickStartActivity(final Context context, final Class activityClass){
        ib_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, activityClass));
            }
        });
    }

    public void setMoreOnClickListener(View.OnClickListener onClickListener){
        ib_more.setOnClickListener(onClickListener);
    }



}
