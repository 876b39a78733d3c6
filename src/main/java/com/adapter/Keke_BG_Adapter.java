/*
 * Shows background drawables as cards and lets the user pick one for the hosting Keke_Edit_Text
 * screen. The chosen index is kept in the static Keke_Utils.bg_pos, so it outlives this adapter,
 * and any other code reading that field sees the same choice. A tap writes that index, rebinds
 * every row so the mark moves, and then passes the index to setBG. Each card's frame and images
 * are sized in the holder from the screen's pixel size, scaled against a 1080 by 1920 base.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrovan.bodyshape.Keke_Edit_Text;
import com.velrovan.bodyshape.Keke_Utils;
import com.velrovan.bodyshape.R;

public class Keke_BG_Adapter extends RecyclerView.Adapter<Keke_BG_Adapter.MyViewHolder> {
    Context context;
    /**
     * Drawable resource IDs, one per card. The array's length is the item count, and an index into
     * it is what setBG receives.
     */
    int[] ic_bg;
    int screenwidth;
    int screenheight;
    DisplayMetrics metrics;

    public Keke_BG_Adapter(Context context, int[] ic_bg) {
        this.context = context;
        this.ic_bg = ic_bg;

        // Screen size is read once here, and the holder constructor depends on these fields being
        // set before any row is created.
        metrics = context.getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keke_card_bg, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row whose index equals the shared bg_pos shows R.drawable.unselect, and every other
        // row shows R.drawable.select, so at most one row differs.
        if (Keke_Utils.bg_pos == position) {
            holder.img1.setImageResource(R.drawable.unselect);
        } else {
            holder.img1.setImageResource(R.drawable.select);
        }
        holder.img.setImageResource(ic_bg[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped holder is marked at once, and notifyDataSetChanged then rebinds all
                // rows against the new bg_pos so the previous pick loses its mark.
                holder.img1.setImageResource(R.drawable.unselect);
                Keke_Utils.bg_pos = position;
                // The cast that follows requires the context to be a Keke_Edit_Text, otherwise the
                // tap throws ClassCastException.
                notifyDataSetChanged();
                ((Keke_Edit_Text) context).setBG(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ic_bg.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView img1;

        RelativeLayout relative;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            img1 = itemView.findViewById(R.id.img1);
            relative = itemView.findViewById(R.id.relative);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relative.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Multiplying before dividing keeps the integer result close to the true ratio. On a
            // 720 by 1280 screen the frame is 168*720/1080 = 112 wide and 163*1280/1920 = 108 high
            // (108.67 truncated).
            params.width = 168 * screenwidth / 1080;
            params.height = 163 * screenheight / 1920;

            relative.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Against the base size the image is 160 by 155, 8 pixels under the 168 by 163 frame,
            // so when centred it leaves a thin margin, while img1 takes the full frame size.
            params1.width = 160 * screenwidth / 1080;
            params1.height = 155 * screenheight / 1920;
            img.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            params2.width = 168 * screenwidth / 1080;
            params2.height = 163 * screenheight / 1920;
            img1.setLayoutParams(params2);


        }
    }
}
