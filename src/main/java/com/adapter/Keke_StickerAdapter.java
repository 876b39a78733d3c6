/*
 * Shows sticker drawables in bordered cells, and each tap adds the tapped sticker by index. The
 * marked cell is tracked in this adapter's pos field, which starts at -1, so no cell is marked
 * until the first tap, and a new adapter starts unmarked again. Every tap sets pos, rebinds all
 * rows so only that cell shows select_borer, and then calls addSticker. Repeated taps on the same
 * cell therefore call addSticker again each time. Sizes are scaled in the holder from the screen's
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
import com.velrovan.bodyshape.R;

/**
 * Lists stickers. The context must be a Keke_Edit_Image, because a click calls its addSticker.
 */
public class Keke_StickerAdapter extends RecyclerView.Adapter<Keke_StickerAdapter.MyViewHolder> {
    Context context;
    /**
     * Drawable resource IDs. The index passed to addSticker is a position in this array, and its
     * length is the item count.
     */
    int[] stickerarr;
    int screenwidth;
    int screenheight;
    DisplayMetrics metrics;
    int pos;

    public Keke_StickerAdapter(Context context, int[] stickerarr) {
        this.context = context;
        this.stickerarr = stickerarr;
        // -1 matches no position from 0 upward, so every cell binds with unselect_border at first.
        pos = -1;
        metrics = context.getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keke_card_sticker, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the cell equal to pos gets the select_borer frame, and every other cell gets
        // unselect_border.
        if (pos == position) {
            holder.img_select.setImageResource(R.drawable.select_borer);
        } else {
            holder.img_select.setImageResource(R.drawable.unselect_border);
        }
        holder.img_sticker.setImageResource(stickerarr[position]);
        // The whole item view takes the tap here, so a tap on the frame's margin also adds the
        // sticker.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;
                // The tapped cell is marked at once, and the notifyDataSetChanged rebind then
                // clears the border from the previously tapped cell.
                holder.img_select.setImageResource(R.drawable.select_borer);
                notifyDataSetChanged();
                ((Keke_Edit_Image) context).addSticker(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerarr.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_sticker;
        ImageView img_select;
        RelativeLayout layout;


        public MyViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            img_sticker = itemView.findViewById(R.id.img_sticker);
            img_select = itemView.findViewById(R.id.img_select);

            // layout's params are cast to LinearLayout.LayoutParams, so the card layout must place
            // it directly inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.width = 180 * screenwidth / 1080;
            params.height = 180 * screenheight / 1920;
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_select.getLayoutParams();
            // On a 720 by 1280 screen the frame is 120 by 120 and the sticker is 93 by 93
            // (140*720/1080 and 140*1280/1920, each 93.3 truncated), which leaves about 13 pixels
            // of frame on each side.
            layoutParams.width = 180 * screenwidth / 1080;
            layoutParams.height = 180 * screenheight / 1920;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            img_select.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_sticker.getLayoutParams();
            layoutParams1.width = 140 * screenwidth / 1080;
            layoutParams1.height = 140 * screenheight / 1920;
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            img_sticker.setLayoutParams(layoutParams1);


        }
    }
}
