/*
 * Stand-in for the Album library sample's picture grid adapter (com.yanzhenjie.album.adapter),
 * which the served library (album 2.1.3) doesn't hold: only the members that the app calls, written
 * from its callers. Each cell shows an AlbumFile's picture through the album's configured loader,
 * and a chosen one a delete mark (the app's id iv_delete); a tap on either is reported to the item
 * click listener with the cell's position.
 */
package com.yanzhenjie.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<AlbumFile> files = new ArrayList<>();

    public Adapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void notifyDataSetChanged(List<AlbumFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        delete.setId(context.getResources().getIdentifier("iv_delete", "id", context.getPackageName()));
        cell.addView(delete, new FrameLayout.LayoutParams(size / 4, size / 4, android.view.Gravity.END));
        return new Holder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AlbumFile file = files.get(position);
        Album.getAlbumConfig().getAlbumLoader().load(holder.image, file);
        holder.delete.setVisibility(file.isChecked() ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.delete.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView, ImageView image, View delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
