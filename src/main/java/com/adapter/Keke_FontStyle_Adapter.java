/*
 * Shows a sample of each font from the assets font folder and lets the user choose one for the
 * hosting Keke_Edit_Text. The chosen index is kept in this adapter's own pos field, which starts
 * at 0, so the first font is marked until a tap moves the mark, and a new adapter starts at 0
 * again. A tap updates pos, rebinds all rows so only the chosen row shows img1, and calls
 * setFontStyle with the index. Card sizes are scaled in the holder from the screen's pixel size
 * against a 1080 by 1920 base.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrovan.bodyshape.Keke_Edit_Text;
import com.velrovan.bodyshape.R;

public class Keke_FontStyle_Adapter extends RecyclerView.Adapter<Keke_FontStyle_Adapter.MyViewHolder> {

    Context context;
    /**
     * File names relative to the font/ asset folder. The array's length is the item count.
     */
    String[] fontstyle;
    /**
     * Reused on every bind to hold the asset path of the row currently being bound.
     */
    String ttf;
    int screenwidth;
    int screenheight;
    DisplayMetrics metrics;

    /**
     * Index of the marked font. Starting at 0 marks the first font before any tap.
     */
    int pos = 0;

    public Keke_FontStyle_Adapter(Context context, String[] fontstyle) {
        this.context = context;
        this.fontstyle = fontstyle;

        metrics = this.context.getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

    }


    @Override
    public int getItemCount() {
        return fontstyle.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the row equal to pos shows img1. The other rows set it to GONE, so it takes no
        // layout space there.
        if (pos == position) {
            holder.img1.setVisibility(View.VISIBLE);
        } else {

            holder.img1.setVisibility(View.GONE);
        }

        ttf = "font/" + fontstyle[position];
        // A new Typeface is loaded from assets on every bind, including the full rebind after each
        // tap. A name with no matching asset makes createFromAsset throw a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ttf);
        holder.tv_font.setTypeface(typeface);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null context the tap does nothing, not even moving the mark. Otherwise
                // the cast below requires the context to be a Keke_Edit_Text.
                if (context != null) {
                    holder.img1.setVisibility(View.VISIBLE);
                    pos = position;
                    notifyDataSetChanged();
                    ((Keke_Edit_Text) context).setFontStyle(position);
                }

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keke_card_font_style, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_font;
        RelativeLayout main;
        ImageView img1, img;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_font = itemView.findViewById(R.id.tv_font);
            main = itemView.findViewById(R.id.main);
            img1 = itemView.findViewById(R.id.img1);
            img = itemView.findViewById(R.id.img);


            // main's params are cast to LinearLayout.LayoutParams, so its parent in the card
            // layout must be a LinearLayout. On a 720 by 1280 screen main becomes 112 by 108.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) main.getLayoutParams();
            params1.width = 168 * screenwidth / 1080;
            params1.height = 163 * screenheight / 1920;
            params1.gravity = Gravity.CENTER;

            main.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            params2.width = 160 * screenwidth / 1080;
            params2.height = 155 * screenheight / 1920;
            // img is 160 by 155 against the base, 8 pixels under the 168 by 163 used for main and
            // img1, so it sits inset inside them.
            img.setLayoutParams(params2);

            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            params3.addRule(RelativeLayout.CENTER_IN_PARENT);
            params3.width = 168 * screenwidth / 1080;
            params3.height = 163 * screenheight / 1920;
            img1.setLayoutParams(params3);


        }
    }


}
