/*
 * Shows overlay drawables as thumbnails and lets the user apply one to the image being edited. The
 * chosen index is kept in the static Keke_Utils.overlay, so the mark carries over when a new
 * adapter is built and follows any other code that sets that field. Tapping a thumbnail writes
 * that index, rebinds all rows so the bordered frame moves, and calls setOverLay on the hosting
 * Keke_Edit_Image with the index. Thumbnail and frame are sized in the holder from the screen's
 * pixel size against a 1080 by 1920 base.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrovan.bodyshape.Keke_Edit_Image;
import com.velrovan.bodyshape.Keke_Utils;
import com.velrovan.bodyshape.R;

public class Keke_OverLayAdapter extends RecyclerView.Adapter<Keke_OverLayAdapter.MyViewHolder> {
    Context context;
    /**
     * Drawable resource IDs. The array's length is the item count, and an index into it is what
     * setOverLay receives.
     */
    int[] overlayarr;
    int screenwidth;
    int screenheight;
    DisplayMetrics metrics;
    int pos;

    public Keke_OverLayAdapter(Context context, int[] overlayarr) {
        this.context = context;
        this.overlayarr = overlayarr;
        pos = 0;
        metrics = context.getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keke_card_overlay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The row matching Keke_Utils.overlay gets select_borer and every other row gets
        // unselect_border, so at most one row is marked.
        if (Keke_Utils.overlay == position) {
            holder.img_select.setImageResource(R.drawable.select_borer);
        } else {
            holder.img_select.setImageResource(R.drawable.unselect_border);
        }
        holder.img_overlay.setImageResource(overlayarr[position]);

        // The listener sits on img_overlay, not on the whole item, so a tap counts only when it
        // lands inside the thumbnail's bounds.
        holder.img_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Keke_Utils.overlay = position;
                // The tapped row is marked at once, and the full rebind after it returns the
                // previous pick to unselect_border. The cast below requires the context to be a
                // Keke_Edit_Image.
                holder.img_select.setImageResource(R.drawable.select_borer);
                notifyDataSetChanged();
                ((Keke_Edit_Image) context).setOverLay(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return overlayarr.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_overlay;
        ImageView img_select;
        RelativeLayout layout;


        public MyViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            img_overlay = itemView.findViewById(R.id.img_overlay);
            img_select = itemView.findViewById(R.id.img_select);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // On a 720 by 1280 screen the cell is 180*720/1080 = 120 wide and 180*1280/1920 = 120
            // high.
            params.width = 180 * screenwidth / 1080;
            params.height = 180 * screenheight / 1920;
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);
            // CENTER_CROP fills the whole cell and trims the edges of drawables whose aspect
            // differs, instead of leaving empty bands.
            img_overlay.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_overlay.getLayoutParams();
            layoutParams.width = 180 * screenwidth / 1080;
            layoutParams.height = 180 * screenheight / 1920;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            img_overlay.setLayoutParams(layoutParams);
            // Both images share this one params object, so the selection frame always covers
            // exactly the thumbnail's area.
            img_select.setLayoutParams(layoutParams);

        }
    }
}
