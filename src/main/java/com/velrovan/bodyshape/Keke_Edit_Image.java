/*
 * Lets the user decorate a picture read from a file path with emoji stickers, text stickers and a
 * see-through overlay, then writes the result over that same file and opens the share screen.
 * onCreate decodes the picture, scales the toolbar to the screen and wires the buttons. The
 * adapters call back into setOverLay and addSticker with a list position, and the text screen
 * returns through onActivityResult. Stickers go into relative_mask, which is sized to the
 * picture's pixel size, and one selected sticker of each kind is tracked. Saving snapshots
 * relative_main through its drawing cache, sometimes after an interstitial ad is closed.
 */
package com.velrovan.bodyshape;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.Keke_OverLayAdapter;
import com.adapter.Keke_StickerAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sticker.Keke_StickerView;
import com.sticker.Keke_TextSticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Keke_Edit_Image extends AppCompatActivity {
    /**
     * Request code for the text screen; onActivityResult matches on it to know that a text sticker
     * may be waiting.
     */
    private static final int TEXT = 111;
    /**
     * Sticker drawables in display order; getStickerBmp decodes them into stickerList at the same
     * indices, so an adapter position maps straight to a bitmap.
     */
    static int[] sticker_arr = {R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04, R.drawable.emoji_05,
            R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08, R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11,
            R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16, R.drawable.emoji_17,
            R.drawable.emoji_18, R.drawable.emoji_19};
    /**
     * Overlay drawables; entry 0 is the none choice, which setOverLay treats as clearing the
     * overlay instead of showing a resource.
     */
    static int[] overlay_arr = {R.drawable.none, R.drawable.overlay_01, R.drawable.overlay_02,
            R.drawable.overlay_03, R.drawable.overlay_04, R.drawable.overlay_05, R.drawable.overlay_06, R.drawable.overlay_07,
            R.drawable.overlay_08, R.drawable.overlay_09, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12,
            R.drawable.overlay_13, R.drawable.overlay_14, R.drawable.overlay_15};
    /**
     * Sticker views now on the picture; appends and raises both put a view last, and onCreate
     * swaps in empty lists each time the screen is created.
     */
    public static ArrayList<View> mViews_stickers;
    public static ArrayList<View> mViews_TextSticker;
    public ArrayList<Bitmap> stickerList;
    ImageView img_main, img_over;
    ImageView img_sticker, img_text, img_overlay, img_back, img_done;
    RecyclerView rcv_sticker, rcv_overlay;
    RelativeLayout relative_sticker, relative_overlay;
    /**
     * The selected text sticker and selected image sticker are kept apart, so one of each can be
     * in edit mode at once; both are switched off before a snapshot.
     */
    Keke_TextSticker text_currentView;
    Keke_StickerView mCurrentView;
    /**
     * Each flag flips only when its own button is pressed, so it holds that button's last toggle
     * state.
     */
    boolean is_sticker = false, is_overlay = false;
    RelativeLayout relative_mask, relative_main;
    DisplayMetrics metrics;
    int screenwidth, screenheight;
    /**
     * Decoded source picture; its pixel width and height size both the overlay view and the
     * sticker mask.
     */
    Bitmap bmp;
    /**
     * Path of the source picture, which store() also writes the finished image to.
     */
    String path;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keke_activity_edit);
        // Loading starts before the layout is set up so the ad may be ready by the time Done is
        // pressed.
        loadInterstitial();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        rcv_sticker = findViewById(R.id.rcv_sticker);
        rcv_overlay = findViewById(R.id.rcv_overlay);
        relative_overlay = findViewById(R.id.relative_overlay);
        relative_mask = findViewById(R.id.relative_mask);
        relative_main = findViewById(R.id.relative_main);
        relative_sticker = findViewById(R.id.relative_sticker);

        img_main = findViewById(R.id.img_main);
        img_over = findViewById(R.id.img_over);
        img_sticker = findViewById(R.id.img_sticker);
        img_text = findViewById(R.id.img_text);
        img_overlay = findViewById(R.id.img_overlay);
        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);

        // Sizes scale from a 1080 by 1920 layout; on a 720 by 1280 screen the back icon becomes
        // 720*88/1080 = 58 by 1280*88/1920 = 58 pixels, integer division dropping the fraction.
        // One params object serves both back and done.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        params1.width = (screenwidth * 88) / 1080;
        params1.height = (screenheight * 88) / 1920;
        params1.gravity = Gravity.CENTER;
        img_back.setLayoutParams(params1);
        img_done.setLayoutParams(params1);
        // The three tool icons share one params object: 200/1080 of the screen width by 180/1920
        // of its height.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) img_sticker.getLayoutParams();
        params2.width = (screenwidth * 200) / 1080;
        params2.height = (screenheight * 180) / 1920;
        params2.gravity = Gravity.CENTER;
        img_sticker.setLayoutParams(params2);
        img_text.setLayoutParams(params2);
        img_overlay.setLayoutParams(params2);


        // Both panels take the overlay panel's params: full screen width, as 1080/1080 is 1, and
        // 220/1920 of the height, centred.
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) relative_overlay.getLayoutParams();
        params3.width = (screenwidth * 1080) / 1080;
        params3.height = (screenheight * 220) / 1920;
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        relative_sticker.setLayoutParams(params3);
        relative_overlay.setLayoutParams(params3);
        // Decoded once here so each later addSticker call only indexes into the list.
        getStickerBmp();
        mViews_stickers = new ArrayList<>();
        mViews_TextSticker = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller passes the file path under imageID; decodeFile gives null for a missing
            // or unreadable file, which the check below catches.
            path = bundle.getString("imageID");
            bmp = BitmapFactory.decodeFile(path);
            img_main.setImageBitmap(bmp);
        }
        // Without a readable picture there is nothing to edit.
        if (bmp == null) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The overlay view gets the bitmap's raw pixel size, the same size addSticker gives the
        // sticker mask.
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) img_over.getLayoutParams();
        params4.width = bmp.getWidth();
        params4.height = bmp.getHeight();
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_over.setLayoutParams(params4);

        img_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press shows the sticker panel and hides the overlay panel; the next press
                // hides both.
                if (is_sticker == false) {
                    is_sticker = true;
                    relative_overlay.setVisibility(View.GONE);
                    relative_sticker.setVisibility(View.VISIBLE);
                } else {
                    is_sticker = false;
                    relative_sticker.setVisibility(View.GONE);
                    relative_overlay.setVisibility(View.GONE);
                }
                // A new adapter and horizontal layout manager are set on every press, including
                // the press that hides the panel.
                Keke_StickerAdapter sticker_adapter = new Keke_StickerAdapter(Keke_Edit_Image.this, sticker_arr);
                rcv_sticker.setAdapter(sticker_adapter);
                LinearLayoutManager sticker_linearLayoutManager = new LinearLayoutManager(Keke_Edit_Image.this, LinearLayoutManager.HORIZONTAL, false);
                rcv_sticker.setLayoutManager(sticker_linearLayoutManager);
            }
        });
        img_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for stickers, using the overlay flag and showing the overlay
                // panel.
                if (is_overlay == false) {
                    is_overlay = true;
                    relative_overlay.setVisibility(View.VISIBLE);
                    relative_sticker.setVisibility(View.GONE);

                } else {
                    is_overlay = false;
                    relative_sticker.setVisibility(View.GONE);
                    relative_overlay.setVisibility(View.GONE);
                }
                Keke_OverLayAdapter over_adapter = new Keke_OverLayAdapter(Keke_Edit_Image.this, overlay_arr);
                rcv_overlay.setAdapter(over_adapter);
                LinearLayoutManager over_linearLayoutManager = new LinearLayoutManager(Keke_Edit_Image.this, LinearLayoutManager.HORIZONTAL, false);
                rcv_overlay.setLayoutManager(over_linearLayoutManager);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Keke_Edit_Image.this, Keke_Edit_Text.class);
                // The result arrives in onActivityResult under request code TEXT.
                startActivityForResult(intent, TEXT);
            }
        });
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, saving waits until the user closes it; otherwise the same
                // steps run at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Edit mode is switched off and both panels hidden first, so the
                            // snapshot is taken with no sticker selected and no tool strip
                            // showing.
                            if (mCurrentView != null)
                                mCurrentView.setInEdit(false);
                            if (text_currentView != null)
                                text_currentView.setInEdit(false);
                            relative_sticker.setVisibility(View.GONE);
                            relative_overlay.setVisibility(View.GONE);

                            relative_main.setDrawingCacheEnabled(true);
                            relative_main.buildDrawingCache();
                            // The snapshot is written over the source file at path, then the
                            // overlay and background positions in Keke_Utils are reset to 0.
                            Bitmap bitmap = Bitmap.createBitmap(relative_main.getDrawingCache());
                            store(bitmap, path);
                            Keke_Utils.overlay = 0;
                            Keke_Utils.bg_pos = 0;
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (mCurrentView != null)
                        mCurrentView.setInEdit(false);
                    if (text_currentView != null)
                        text_currentView.setInEdit(false);
                    relative_sticker.setVisibility(View.GONE);
                    relative_overlay.setVisibility(View.GONE);

                    relative_main.setDrawingCacheEnabled(true);
                    relative_main.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(relative_main.getDrawingCache());
                    store(bitmap, path);
                    Keke_Utils.overlay = 0;
                    Keke_Utils.bg_pos = 0;
                }
            }
        });
    }

    /**
     * All stickers are decoded up front. The index in stickerList matches the index in
     * sticker_arr, which addSticker() relies on when given an adapter position.
     */
    public void getStickerBmp() {
        stickerList = new ArrayList<>();
        for (int i = 0; i < sticker_arr.length; i++) {
            // Each decode is full size, and all 19 bitmaps stay referenced from stickerList.
            Bitmap tBitmap = BitmapFactory.decodeResource(getResources(), sticker_arr[i]);
            stickerList.add(tBitmap);
        }
    }

    /**
     * Takes an overlay_arr position. Position 0 clears the image by passing resource id 0; any
     * other shows that drawable at 40% opacity, so position 3 shows overlay_03. Alpha is set only
     * on the non-zero branch, so it stays 0.4 once set.
     */
    public void setOverLay(int position) {
        if (position == 0) {
            img_over.setImageResource(0);
        } else {
            img_over.setAlpha(0.4f);
            img_over.setImageResource(overlay_arr[position]);
        }
    }

    /**
     * Puts a new image sticker from stickerList at the adapter position, records it and selects
     * it. A position outside 0 to 18 throws from ArrayList.get.
     */
    public void addSticker(int position) {
        final Keke_StickerView stickerView = new Keke_StickerView(this);
        stickerView.setStickerBitmap(stickerList.get(position));
        stickerView.setOperationListener(new Keke_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting drops the view from both the tracking list and the mask.
                mViews_stickers.remove(stickerView);
                relative_mask.removeView(stickerView);
            }

            @Override
            public void onEdit(Keke_StickerView stickerView) {
                // addSticker sets mCurrentView at its end, so once a sticker exists it is
                // non-null; the old selection leaves edit mode before the new one enters it.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(Keke_StickerView stickerView) {
                // Raising moves the sticker to the end of mViews_stickers, so [A, B, C] with A
                // raised becomes [B, C, A]; this listener changes only the list.
                int position = mViews_stickers.indexOf(stickerView);
                Keke_StickerView stickerTemp = (Keke_StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerTemp);
            }
        });
        // The mask is resized to the bitmap's pixel size and the same params object is handed to
        // the sticker, so each sticker view spans the whole mask.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relative_mask.getLayoutParams();
        params.width = bmp.getWidth();
        params.height = bmp.getHeight();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relative_mask.setLayoutParams(params);
        relative_mask.addView(stickerView, params);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one image sticker in edit mode: the previous one is switched off before the
     * new one is recorded.
     */
    private void setCurrentEdit(Keke_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT) {
            // bg_pos becomes -1 whenever the text screen returns, even on cancel; only RESULT_OK
            // adds a sticker. System.gc only asks the runtime to collect.
            Keke_Utils.bg_pos = -1;
            System.gc();
            if (resultCode == RESULT_OK) { //update text sticker
                addTextSticker();
            }
        }
    }

    /**
     * Same flow as addSticker, but the bitmap is read from the static field
     * Keke_Edit_Text.textSticker, and text stickers use their own list and selection.
     */
    private void addTextSticker() {
        final Keke_TextSticker stickerView = new Keke_TextSticker(this);
        stickerView.setStickerBitmap(Keke_Edit_Text.textSticker);
        stickerView.setOperationListener(new Keke_TextSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews_TextSticker.remove(stickerView);
                relative_mask.removeView(stickerView);
            }

            @Override
            public void onEdit(Keke_TextSticker stickerView) {
                // addTextSticker sets text_currentView at its end, so once a text sticker exists
                // it is non-null here.
                text_currentView.setInEdit(false);
                text_currentView = stickerView;
                text_currentView.setInEdit(true);
            }

            @Override
            public void onTop(Keke_TextSticker stickerView) {
                // Moves the text sticker to the end of mViews_TextSticker, changing only the list
                // order.
                int position = mViews_TextSticker.indexOf(stickerView);
                Keke_TextSticker stickerTemp = (Keke_TextSticker) mViews_TextSticker.remove(position);
                mViews_TextSticker.add(mViews_TextSticker.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relative_mask.getLayoutParams();
        params.width = bmp.getWidth();
        params.height = bmp.getHeight();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relative_mask.setLayoutParams(params);
        relative_mask.addView(stickerView, params);
        mViews_TextSticker.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Text selection is independent of image selection; this clears only the previous text
     * sticker's edit mode.
     */
    private void setCurrentEdit(Keke_TextSticker stickerView) {
        if (text_currentView != null) {
            text_currentView.setInEdit(false);
        }
        text_currentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Writes bm as JPEG at quality 100 to fileName, asks the media scanner to index it and, when
     * compression worked, opens the share screen with the saved path.
     */
    private void store(Bitmap bm, String fileName) {
        final File file = new File(fileName);
        // An existing file is deleted first; opening a FileOutputStream would also truncate it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            final boolean compress = bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // The scan request is sent whether or not compression worked.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            // The app moves to the share screen only when compression succeeded. On failure the
            // user stays on this screen; when the file cannot be opened, a message says so.
            if (compress) {
                // When an ad is loaded, the share screen opens only after it is closed; otherwise
                // it opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Keke_Edit_Image.this, Keke_ShareImageActivity.class);
                            i.putExtra("imageID", file.getAbsolutePath());
                            // CLEAR_TOP with NEW_TASK starts the share screen, and finish() takes
                            // this editor off the back stack.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();

                            Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                        }
                    });
                    interstitialAd.show();

                }else{
                    Intent i = new Intent(Keke_Edit_Image.this, Keke_ShareImageActivity.class);
                    i.putExtra("imageID", file.getAbsolutePath());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();

                    Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                }
            }
            try {
                // The stream is flushed and closed after the navigation calls; a failure here is
                // only logged.
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            // Thrown when the file cannot be opened for writing; the user sees a message and stays
            // on this screen.
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_LONG).show();
        }
    }
    private void loadInterstitial() {
        // Creates the interstitial for the fullscreen_id unit and starts loading it with a request
        // from ConsentSDK.getAdRequest; isLoaded() stays false until loading ends, which is why
        // Done and store() check it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
}
