/*
 * Fills a list of rating agencies; each row shows the agency name, its rating text and a star bar
 * derived from a numeric score. A ViewHolder in the row tag caches the three views and the name's
 * text size as inflated, so reused rows are rebound without new lookups.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.service.newstockService.response.ResponseNewStockGradeList;

import java.util.List;

public class NewStockGradeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<ResponseNewStockGradeList.DataBean> list;

    public NewStockGradeAdapter(Context context, List<ResponseNewStockGradeList.DataBean> list){
       this.context=context;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.newstock_grade_fragment_item,null);
            holder.mGradeName=(TextView) convertView.findViewById(R.id.newstock_grade_name);
            // getTextSize returns pixels, so this keeps the layout's size for restoring later with
            // COMPLEX_UNIT_PX.
            holder.mGradeNameSize=holder.mGradeName.getTextSize();
            holder.mGradeRatingbar=(RatingBar) convertView.findViewById(R.id.newstock_grade_ratingbar);
            holder.mGradeText=(TextView) convertView.findViewById(R.id.newstock_grade_text);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.mGradeText.setText(list.get(position).getRating());
        String rating_name = list.get(position).getRatingagency();
        if (rating_name != null) {
            // Names over four characters drop to 12dip and shorter ones return to the layout size;
            // a null or empty name sets nothing and leaves the row's previous name text.
            if(rating_name.length()!=0){
            if (rating_name.length() > 4) {
                holder.mGradeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  12);

            } else {
                holder.mGradeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mGradeNameSize);
            }
            holder.mGradeName.setText(rating_name);
        }}
        int rating_star =list.get(position).getScore();

        // Scores map to stars in steps of ten: above 10 up to 20 gives 1.0, each further ten adds
        // 0.5, and 91 to 100 gives 5.0, so 55 gives 3.0. Scores of 10 or less, zero and negatives
        // included, get 0.5, and a score over 100 sets no rating, so the bar keeps its previous
        // value.
        if(rating_star!=0&&rating_star>10){
            if(rating_star>10&&rating_star<=20){
                holder.mGradeRatingbar.setRating(1.0F);
            }else if(rating_star>20&&rating_star<=30){
                holder.mGradeRatingbar.setRating(1.5F);
            }else if(rating_star>30&&rating_star<=40){
                holder.mGradeRatingbar.setRating(2.0F);
            }else if(rating_star>40&&rating_star<=50){
                holder.mGradeRatingbar.setRating(2.5F);
            }else if(rating_star>50&&rating_star<=60){
                holder.mGradeRatingbar.setRating(3.0F);
            }else if(rating_star>60&&rating_star<=70){
                holder.mGradeRatingbar.setRating(3.5F);
            }else if(rating_star>70&&rating_star<=80){
                holder.mGradeRatingbar.setRating(4.0F);
            }else if(rating_star>80&&rating_star<=90){
                holder.mGradeRatingbar.setRating(4.5F);
            }else if(rating_star>90&&rating_star<=100){
                holder.mGradeRatingbar.setRating(5.0F);
            }
        }else{
            holder.mGradeRatingbar.setRating(0.5F);
        }

        return convertView;
    }

    class ViewHolder{
        private TextView mGradeName,mGradeText;
        private RatingBar mGradeRatingbar;
        private float mGradeNameSize;
    }
}
