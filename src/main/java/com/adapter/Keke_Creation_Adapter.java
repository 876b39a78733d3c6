/*
 * Lists saved image paths as thumbnails and opens a share screen for the one tapped. Glide loads
 * each path without disk caching, so a file rewritten at the same path is read again instead of
 * being served from a disk cache. A tap sends the index (as a string) and the path to
 * Keke_ShareImageActivity, and then finishes the host, so the adapter must be built with a
 * Keke_MyCreationActivity as its context.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrovan.bodyshape.Keke_MyCreationActivity;
import com.velrovan.bodyshape.Keke_ShareImageActivity;
import com.velrovan.bodyshape.R;

import java.util.ArrayList;

public class Keke_Creation_Adapter extends RecyclerView.Adapter<Keke_Creation_Adapter.MyViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's own list, which is assigned and not copied,
     * and its size is the item count.
     */
    ArrayList<String> arr_lst1 = new ArrayList<>();
    int screenheight;
    int screenwidth;
    DisplayMetrics metrics;

    public Keke_Creation_Adapter(Context context, ArrayList<String> arr_lst) {
        this.arr_lst1 = arr_lst;
        this.context = context;
        metrics = context.getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView galleryImage, img;
        RelativeLayout layout_main;

        public MyViewHolder(View itemView) {
            super(itemView);

            galleryImage = itemView.findViewById(R.id.galleryImage);
            img = itemView.findViewById(R.id.img);
            layout_main = itemView.findViewById(R.id.main);


            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryImage.getLayoutParams();
            // On a 720 by 1280 screen both sides come out as 500*720/1080 = 333 and 500*1280/1920
            // = 333. The cell is square only when the screen's aspect matches 1080 by 1920.
            params.width = 500 * screenwidth / 1080;
            params.height = 500 * screenheight / 1920;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            galleryImage.setLayoutParams(params);
            // Both images receive the same params object, so they share one size and one centring
            // rule.
            img.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout_main.getLayoutParams();
            params1.width = 500 * screenwidth / 1080;
            params1.height = 500 * screenheight / 1920;
            // layout_main's params are cast to LinearLayout.LayoutParams, so the row layout must
            // place it directly inside a LinearLayout, otherwise this throws ClassCastException.
            params1.gravity = Gravity.CENTER;
            layout_main.setLayoutParams(params1);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keke_single_album_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Because disk caching is off, every bind decodes the file from its path again, including
        // rebinds during scrolling.
        Glide.with(context).load(arr_lst1.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.galleryImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Keke_ShareImageActivity.class);
                // The position is sent as a String, not an int, so the receiving screen has to
                // read it with getStringExtra.
                i.putExtra("position", String.valueOf(position));
                i.putExtra("imageID", arr_lst1.get(position));
                // Finishing after startActivity removes the list screen from the back stack. The
                // cast throws ClassCastException if the context is any other activity.
                context.startActivity(i);
                ((Keke_MyCreationActivity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr_lst1.size();
    }
}
