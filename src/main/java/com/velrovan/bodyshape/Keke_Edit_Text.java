/*
 * Builds a text sticker: the user types text, styles it with color, font, size, shadow and a
 * background, then the styled TextView is drawn into a bitmap that is returned through a static
 * field. onCreate scales the views to the screen, wires every control and opens the add-text
 * panel. The tool icons switch between six panels through hidePanels, and most tools refuse to
 * open until text has been copied into tv_text. setBG and setFontStyle are public and take a
 * position into bg_arr and font_list. makeSticker ends the screen with RESULT_OK, while the back
 * icon and the back key end it with RESULT_CANCELED.
 */
package com.velrovan.bodyshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.Keke_BG_Adapter;
import com.adapter.Keke_FontStyle_Adapter;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.IOException;

public class Keke_Edit_Text extends AppCompatActivity {
    ImageView img_back, img_done, img_et_done, img_color, img_style, img_size, img_shadow, img_add, img_bg;
    ImageView img_bg_0, img_bg_00;
    TextView tv_text;
    EditText et_text;
    SeekBar seekBar_shadow, seekBar_size;
    RecyclerView rcv_bg, rcv_style;
    RelativeLayout layout_color, layout_style, layout_size, layout_shadow, layout_bg, layout_add;
    RelativeLayout bottombar;

    ColorSeekBar colorSeekBar;
    /**
     * Holds the rendered sticker after makeSticker. It is set just before finishing with
     * RESULT_OK, and being static it stays reachable after this activity is gone.
     */
    public static Bitmap textSticker;
    /**
     * Last text confirmed from et_text. It is null until the first confirmation.
     */
    String text = null;
    /**
     * Color used for the text shadow. Nothing in this class assigns it after initialization, and
     * the color bar callback's parameter of the same name shadows it.
     */
    int color = Color.WHITE;
    /**
     * Sixteen background drawables. setBG indexes this array, so valid positions are 0 to 15.
     */
    int[] bg_arr = {R.drawable.bg_0, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10,
            R.drawable.bg_11, R.drawable.bg_12, R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15};

    /**
     * File names listed from the assets "font" folder. setFontStyle prefixes them with "font/". It
     * stays null if the listing throws.
     */
    String[] font_list;
    /**
     * Created again each time the background panel is opened.
     */
    Keke_BG_Adapter bg_adapter;

    DisplayMetrics metrics;
    /**
     * Screen size in pixels, used as the base for every size scaled below.
     */
    int screenheight, screenwidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keke_activity_edit_text);

        // Keeps the display awake while the user is editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        seekBar_shadow = findViewById(R.id.seekbar_shadow);
        seekBar_size = findViewById(R.id.seekbar_size);

        bottombar = findViewById(R.id.bottombar);

        colorSeekBar = findViewById(R.id.colorSeekBar);

        layout_size = findViewById(R.id.layout_size);
        layout_color = findViewById(R.id.layout_color);
        layout_style = findViewById(R.id.layout_style);
        layout_shadow = findViewById(R.id.layout_shadow);
        layout_bg = findViewById(R.id.layout_bg);
        layout_add = findViewById(R.id.layout_add);

        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);
        img_et_done = findViewById(R.id.img_et_done);
        img_color = findViewById(R.id.img_color);
        img_style = findViewById(R.id.img_style);
        img_size = findViewById(R.id.img_size);
        img_shadow = findViewById(R.id.img_shadow);
        img_add = findViewById(R.id.img_add);
        img_bg = findViewById(R.id.img_bg);
        img_bg_0 = findViewById(R.id.img_bg_0);
        img_bg_00 = findViewById(R.id.img_bg_00);

        rcv_style = findViewById(R.id.rcv_style);
        rcv_bg = findViewById(R.id.rcv_bg);

        et_text = findViewById(R.id.et_text);
        tv_text = findViewById(R.id.tv_text);

        // Sizes are scaled from a 1080x1920 reference screen
        RelativeLayout.LayoutParams bg_lollipop_param = (RelativeLayout.LayoutParams) img_bg_0.getLayoutParams();
        // The width and height are multiplied before dividing so integer truncation happens once.
        // On a 720x1280 screen the width is 720*160/1080 = 106 and the height is 1280*155/1920 =
        // 103.
        bg_lollipop_param.width = ((screenwidth * 160) / 1080);
        bg_lollipop_param.height = ((screenheight * 155) / 1920);
        bg_lollipop_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_bg_0.setLayoutParams(bg_lollipop_param);

        RelativeLayout.LayoutParams bg_lollipop_param_00 = (RelativeLayout.LayoutParams) img_bg_00.getLayoutParams();
        bg_lollipop_param_00.width = ((screenwidth * 168) / 1080);
        bg_lollipop_param_00.height = ((screenheight * 163) / 1920);
        bg_lollipop_param_00.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_bg_00.setLayoutParams(bg_lollipop_param_00);

        // One params object is shared by all six tool icons, so any later change to it resizes
        // every icon.
        LinearLayout.LayoutParams icon_param = (LinearLayout.LayoutParams) img_color.getLayoutParams();
        icon_param.width = ((screenwidth * 200) / 1080);
        icon_param.height = ((screenheight * 180) / 1920);
        icon_param.gravity = Gravity.CENTER;

        img_style.setLayoutParams(icon_param);
        img_color.setLayoutParams(icon_param);
        img_add.setLayoutParams(icon_param);
        img_shadow.setLayoutParams(icon_param);
        img_bg.setLayoutParams(icon_param);
        img_size.setLayoutParams(icon_param);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout_add.getLayoutParams();
        // Multiplying by 1080/1080 gives the full screen width, and every panel gets the same
        // 200/1920 share of the height.
        param.width = ((screenwidth * 1080) / 1080);
        param.height = ((screenheight * 200) / 1920);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_add.setLayoutParams(param);

        RelativeLayout.LayoutParams style_param = (RelativeLayout.LayoutParams) layout_style.getLayoutParams();
        style_param.width = ((screenwidth * 1080) / 1080);
        style_param.height = ((screenheight * 200) / 1920);
        style_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_style.setLayoutParams(style_param);

        RelativeLayout.LayoutParams size_param = (RelativeLayout.LayoutParams) layout_size.getLayoutParams();
        size_param.width = ((screenwidth * 1080) / 1080);
        size_param.height = ((screenheight * 200) / 1920);
        size_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_size.setLayoutParams(size_param);

        RelativeLayout.LayoutParams color_param = (RelativeLayout.LayoutParams) layout_color.getLayoutParams();
        color_param.width = ((screenwidth * 1080) / 1080);
        color_param.height = ((screenheight * 200) / 1920);
        color_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_color.setLayoutParams(color_param);

        RelativeLayout.LayoutParams shadow_param = (RelativeLayout.LayoutParams) layout_shadow.getLayoutParams();
        shadow_param.width = ((screenwidth * 1080) / 1080);
        shadow_param.height = ((screenheight * 200) / 1920);
        shadow_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_shadow.setLayoutParams(shadow_param);

        RelativeLayout.LayoutParams back_param = (RelativeLayout.LayoutParams) layout_bg.getLayoutParams();
        back_param.width = ((screenwidth * 1080) / 1080);
        back_param.height = ((screenheight * 200) / 1920);
        back_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_bg.setLayoutParams(back_param);

        LinearLayout.LayoutParams et_done_param = (LinearLayout.LayoutParams) img_et_done.getLayoutParams();
        et_done_param.width = ((screenwidth * 88) / 1080);
        et_done_param.height = ((screenheight * 88) / 1920);
        et_done_param.gravity = Gravity.CENTER;
        img_et_done.setLayoutParams(et_done_param);

        // Shared by the back and done icons, so both always have the same size.
        LinearLayout.LayoutParams topbar_param = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        topbar_param.width = ((screenwidth * 88) / 1080);
        topbar_param.height = ((screenheight * 88) / 1920);
        topbar_param.gravity = Gravity.CENTER;

        img_back.setLayoutParams(topbar_param);
        img_done.setLayoutParams(topbar_param);

        // A failed asset listing is ignored so the screen still opens, leaving font_list null.
        try {
            font_list = getAssets().list("font");
        } catch (IOException ignored) {

        }

        // The range is 0 to 70, and the start value of 25 matches the initial text size.
        // setTextSize with a float uses scaled-pixel units.
        seekBar_size.setMax(70);
        seekBar_size.setProgress(25);
        tv_text.setTextSize(25.0f);

        // Starts with only the add-text panel showing.
        hidePanels();
        layout_add.setVisibility(View.VISIBLE);

        seekBar_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the slider to four shadow styles. At 0 there is no shadow. From 1 to 49 the
                // shadow is offset 15px down with radius 10, so 30 falls here. From 51 up the
                // offset is 15px up. Exactly 50 gives a centered glow with radius 15.
                if (progress == 0) {
                    tv_text.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                } else if (progress < 50) {
                    tv_text.setShadowLayer(10.0f, 0.0f, 15.0f, color);
                } else if (progress > 50) {
                    tv_text.setShadowLayer(10.0f, 0.0f, -15.0f, color);
                } else if (progress == 50) {
                    tv_text.setShadowLayer(15.0f, 0.0f, 0.0f, color);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Text size never goes below 25
                if (progress > 25) {
                    // Values from 26 to 70 are applied directly as the text size.
                    tv_text.setTextSize(progress);
                } else {
                    // Snaps the thumb back to the minimum so the slider never shows a size below
                    // the one applied.
                    seekBar_size.setProgress(25);
                    tv_text.setTextSize(25);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        img_bg_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared Keke_Utils.bg_pos to -1 and asks the adapter to rebind its rows.
                // It then shows img_bg_00 and clears the text background. setBG hides img_bg_00
                // again.
                Keke_Utils.bg_pos = -1;
                bg_adapter.notifyDataSetChanged();
                img_bg_00.setVisibility(View.VISIBLE);
                tv_text.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon returns RESULT_CANCELED and does not set
                // textSticker.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks tv_text, not et_text, so a sticker can only be made after text was
                // confirmed with img_et_done.
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    makeSticker();
                }
            }
        });

        img_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other tool icons, this one opens its panel only once tv_text holds
                // text. Otherwise it shows a toast and leaves the panels as they are.
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hidePanels();
                    layout_shadow.setVisibility(View.VISIBLE);
                }
            }
        });

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-text panel is the one tool reachable with empty text, because it is
                // where text is entered.
                hidePanels();
                layout_add.setVisibility(View.VISIBLE);
            }
        });

        img_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hidePanels();
                    layout_bg.setVisibility(View.VISIBLE);

                    // A fresh adapter and horizontal layout manager are installed on every
                    // opening, so the list is rebuilt each time.
                    bg_adapter = new Keke_BG_Adapter(Keke_Edit_Text.this, bg_arr);
                    rcv_bg.setAdapter(bg_adapter);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(Keke_Edit_Text.this, LinearLayoutManager.HORIZONTAL, false);
                    rcv_bg.setLayoutManager(layoutManager);
                }
            }
        });

        img_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hidePanels();
                    layout_color.setVisibility(View.VISIBLE);
                }
            }
        });

        img_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hidePanels();
                    layout_style.setVisibility(View.VISIBLE);

                    // Receives font_list as it was loaded in onCreate.
                    Keke_FontStyle_Adapter font_style_adapter = new Keke_FontStyle_Adapter(Keke_Edit_Text.this, font_list);
                    rcv_style.setAdapter(font_style_adapter);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(Keke_Edit_Text.this, LinearLayoutManager.HORIZONTAL, false);
                    rcv_style.setLayoutManager(layoutManager);
                }
            }
        });

        img_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hidePanels();
                    layout_size.setVisibility(View.VISIBLE);
                }
            }
        });

        img_et_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the input field itself. On success it hides the keyboard, keeps the text
                // in the text field and shows it in tv_text, which unlocks the other tools.
                if (et_text.getText().toString().equals("")) {
                    Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), 100).show();
                } else {
                    hideKeyBoard(et_text);
                    text = et_text.getText().toString();
                    tv_text.setText(text);
                }
            }
        });

        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // The parameter color hides the field of the same name, so only the text color
                // changes and the shadow color does not.
                tv_text.setTextColor(color);
            }
        });
    }

    /**
     * Does nothing for a null view. Otherwise it closes the soft keyboard for the window the view
     * is attached to.
     */
    public static void hideKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Applies bg_arr[i] behind the text and hides img_bg_00. For example, i = 3 sets bg_3. It
     * refuses while tv_text is empty.
     */
    public void setBG(int i) {
        if (tv_text.getText().toString().equals("")) {
            Toast.makeText(Keke_Edit_Text.this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
        } else {
            img_bg_00.setVisibility(View.GONE);
            tv_text.setBackgroundResource(bg_arr[i]);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel, the same as the back icon.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Renders tv_text at its current on-screen size into an ARGB_8888 bitmap, stores it in
     * textSticker and finishes with RESULT_OK. Bitmap.createBitmap throws for a width or height of
     * 0, so this relies on tv_text having been laid out.
     */
    public void makeSticker() {
        tv_text.clearComposingText();

        int height = tv_text.getHeight();
        int width = tv_text.getWidth();

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_text.getLayoutParams();
        // Fixes the layout params to the size already measured, so the view keeps the dimensions
        // it is drawn at.
        param.width = width;
        param.height = height;
        tv_text.setLayoutParams(param);

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Lays the view out at the origin so draw paints it into the bitmap starting at its
        // top-left corner.
        tv_text.layout(0, 0, width, height);
        tv_text.draw(canvas);

        // Storing the result and finishing happen only inside this check.
        if (returnedBitmap != null) {
            textSticker = returnedBitmap;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds an asset path from the chosen entry and applies it as the typeface. For example, an
     * entry "a.ttf" becomes "font/a.ttf". It refuses while tv_text is empty.
     */
    public void setFontStyle(int i) {
        if (tv_text.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.add_text_first), Toast.LENGTH_SHORT).show();
        } else {
            String path = "font/" + font_list[i];
            Typeface face = Typeface.createFromAsset(getAssets(), path);
            tv_text.setTypeface(face);
        }
    }

    /**
     * Hides all six panels. Each caller then shows exactly one, so at most one panel is visible at
     * a time.
     */
    public void hidePanels() {
        layout_color.setVisibility(View.GONE);
        layout_size.setVisibility(View.GONE);
        layout_style.setVisibility(View.GONE);
        layout_bg.setVisibility(View.GONE);
        layout_shadow.setVisibility(View.GONE);
        layout_add.setVisibility(View.GONE);
    }
}
