/*
 * Serves as the home screen of a photo app. It runs an ad-consent check, loads banner and
 * interstitial ads, sizes its buttons to the screen, and lets the user take a photo or pick one
 * from the gallery before passing it to Keke_Crop_Image. Consent handling comes first: ads load
 * through goToMain only after the consent callback, or at once when no prompt is needed.
 * Permissions are requested through handleButtonClicked in onCreate and before each picture
 * action. The temp file mTemp is rebuilt by the same mounted-storage rule in three places. The
 * chosen image is decoded into the static imageBMP, and its location goes to the crop screen as a
 * "path" extra.
 */
package com.velrovan.bodyshape;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.handler.Keke_RequestPermissionHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Keke_MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate before the first handleButtonClicked call; every permission request in
     * this class goes through this one handler.
     */
    Keke_RequestPermissionHandler mRequestPermissionHandler;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (222) from a camera capture
     * (111), so the two must differ.
     */
    private final int RESULT_GALLERY = 222;
    private final int REQUEST_CAMERA = 111;
    /**
     * Set in onCreate and reused each time mTemp is rebuilt, so camera output always goes to one
     * fixed file name.
     */
    public static String TEMP_FILE_Name;
    public static String DEVICE_STATE;
    /**
     * Public static, so the decoded image outlives this activity and any class can read it; both
     * result branches of onActivityResult overwrite it.
     */
    public static Bitmap imageBMP;
    ImageView img_camera, img_gallery, img_start, img_creation, img_rate_app, img_more_app, img_share_app, img_privacy;
    RelativeLayout relative_bottom;
    Uri imageUri;
    /**
     * Display size in pixels, read once in onCreate; every size below scales a 1080 by 1920 layout
     * by these values.
     */
    int screenheight, screenwidth;
    AdView adView;
    /**
     * Request code handed to the permission handler together with the permissions array.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 123;
    InterstitialAd interstitialAd;


    DisplayMetrics metrics;
    /**
     * Destination for camera captures: the external storage root when it is mounted, otherwise the
     * app's private files directory.
     */
    File mTemp;
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.keke_activity_main);

        // Must run before the consent check below, which calls checkConsent on consentSDK.
        initConsentSDK(this);


        // The prompt appears only when no consent is stored yet, the device is online and the user
        // is in the EEA. Every other case goes straight to loading ads.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // The flag is stored first so the next launch skips the prompt; then the
                    // dialog is closed and the ads load.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();

                }
            });
        } else
            goToMain();


        // This check is separate from isNetworkAvailable and only decides whether the exit_bg
        // background is set or a toast is shown.
        RelativeLayout rr = findViewById(R.id.rrr);
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        // The background is shown only when Wi-Fi or mobile data is connected
        if (netInfo != null | mobileNetInfo != null) {
            // Either network being connected is enough, and a device may lack one of them.
            if ((netInfo != null && netInfo.isConnected()) | (mobileNetInfo != null && mobileNetInfo.isConnected())) {
                rr.setBackground(getResources().getDrawable(R.drawable.exit_bg));
            } else {
                Toast.makeText(Keke_MainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(Keke_MainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        TEMP_FILE_Name = "/temp_100.jpg";
        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        mRequestPermissionHandler = new Keke_RequestPermissionHandler();

        handleButtonClicked();

        DEVICE_STATE = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(DEVICE_STATE)) {
            mTemp = new File(Environment.getExternalStorageDirectory(), TEMP_FILE_Name);
        } else {
            mTemp = new File(getFilesDir(), TEMP_FILE_Name);
        }
        relative_bottom = findViewById(R.id.relative_bottom);

        img_creation = findViewById(R.id.img_creation);
        img_start = findViewById(R.id.img_start);
        img_rate_app = findViewById(R.id.img_rate_app);
        img_more_app = findViewById(R.id.img_more_app);
        img_share_app = findViewById(R.id.img_share_app);
        img_privacy = findViewById(R.id.img_privacy);

        // Scales from a 1080 by 1920 reference. On a 720 by 1280 screen the panel is 720*933/1080
        // = 622 wide and 1280*798/1920 = 532 tall, with a bottom margin of 1280*50/1920 = 33 after
        // integer division.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        param.width = screenwidth * 933 / 1080;
        param.height = screenheight * 798 / 1920;
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins(0, 0, 0, screenheight * 50 / 1920);
        relative_bottom.setLayoutParams(param);

        // One params object is applied to all six buttons. Each is 246/1080 of the width and
        // 265/1920 of the height (164 by 176 on a 720 by 1280 screen), and a later edit to it
        // changes all of them.
        LinearLayout.LayoutParams param_button = (LinearLayout.LayoutParams) img_start.getLayoutParams();
        param_button.width = screenwidth * 246 / 1080;
        param_button.height = screenheight * 265 / 1920;
        param_button.gravity = Gravity.CENTER;
        img_start.setLayoutParams(param_button);
        img_share_app.setLayoutParams(param_button);
        img_rate_app.setLayoutParams(param_button);
        img_more_app.setLayoutParams(param_button);
        img_creation.setLayoutParams(param_button);
        img_privacy.setLayoutParams(param_button);

        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the permission request on each tap; the dialog is still built and shown,
                // whatever the request's outcome.
                handleButtonClicked();

                final Dialog d_open = new Dialog(Keke_MainActivity.this);
                d_open.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d_open.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                d_open.setContentView(R.layout.keke_dialog_open);
                final LinearLayout layout_main = d_open.findViewById(R.id.layout_main);
                final LinearLayout layout_main1 = d_open.findViewById(R.id.main1);
                final ImageView img_gallery = d_open.findViewById(R.id.img_gallery);
                final ImageView img_camera = d_open.findViewById(R.id.img_camera);
                // main1 gets the full screen size because the 1080/1080 and 1920/1920 factors
                // cancel; the inner card is 862/1080 by 473/1920 of the screen.
                ViewGroup.LayoutParams param_main1 = layout_main1.getLayoutParams();
                param_main1.width = screenwidth * 1080 / 1080;
                param_main1.height = screenheight * 1920 / 1920;
                layout_main1.setLayoutParams(param_main1);
                LinearLayout.LayoutParams param_main = (LinearLayout.LayoutParams) layout_main.getLayoutParams();
                param_main.width = screenwidth * 862 / 1080;
                param_main.height = screenheight * 473 / 1920;
                param_main.gravity = Gravity.CENTER;
                layout_main.setLayoutParams(param_main);

                // Both choice icons share one params object, sized 196/1080 by 265/1920 of the
                // screen.
                LinearLayout.LayoutParams param_open = (LinearLayout.LayoutParams) img_gallery.getLayoutParams();
                param_open.width = screenwidth * 196 / 1080;
                param_open.height = screenheight * 265 / 1920;
                param_open.gravity = Gravity.CENTER;
                img_camera.setLayoutParams(param_open);
                img_gallery.setLayoutParams(param_open);

                img_camera.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        d_open.dismiss();
                        handleButtonClicked();

                        // The authority is the package name plus ".provider" and must match the
                        // FileProvider declared for the app, or getUriForFile throws.
                        imageUri = FileProvider.getUriForFile(Keke_MainActivity.this, getPackageName() + ".provider", mTemp);

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_CAMERA);
                        // Grants read and write on the URI to every activity that can handle the
                        // capture intent, so whichever camera app runs can write the photo into
                        // mTemp.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                    }
                });
                img_gallery.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        d_open.dismiss();
                        handleButtonClicked();

                        // The result comes back to onActivityResult under RESULT_GALLERY, with the
                        // picked image's URI in data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, getResources().getString(R.string.select_image)),
                                RESULT_GALLERY);
                    }
                });


                // When an interstitial is ready, the dialog opens only after the ad closes. The
                // listener is replaced on each tap because the ad object is shared with
                // img_creation.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            d_open.show();
                        }
                    });
                    interstitialAd.show();
                } else {
                    d_open.show();
                }


            }
        });

        img_creation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleButtonClicked();

                // Replaces any listener set by img_start with an empty one, so closing this ad
                // opens no dialog. The creation screen starts and this activity finishes at once
                // in either case.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                    interstitialAd.show();
                }

                Intent intent = new Intent(Keke_MainActivity.this, Keke_MyCreationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        img_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The message is the download text, a tab, the app name, a tab, then the share
                // link with the package name appended.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download) + "\t" + getResources().getString(R.string.app_name) + "\t" + getResources().getString(R.string.share_app_link) + getPackageName());
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app_using)));
            }
        });
        img_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is appended to the rate link. startActivity throws when no app
                // can open the link, and the catch turns that into a toast.
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.rate_app_link) + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    Toast.makeText(Keke_MainActivity.this, getResources().getString(R.string.google_play_app), 100).show();
                }
            }
        });
        img_more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(i);
            }
        });
        img_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy page and finishes this activity, as img_creation does.
                startActivity(new Intent(Keke_MainActivity.this, Keke_WebActivity.class));
                finish();
            }
        });


    }

    /**
     * Requests camera and storage permissions through the handler. On success it rebuilds mTemp by
     * the same rule as onCreate and creates a folder named after the app at the external storage
     * root; onFailed does nothing.
     */
    private void handleButtonClicked() {

        mRequestPermissionHandler.requestPermission(this, permissions, MY_PERMISSIONS_REQUEST_CODE, new Keke_RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                DEVICE_STATE = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(DEVICE_STATE))
                    mTemp = new File(Environment.getExternalStorageDirectory(), TEMP_FILE_Name);
                else
                    mTemp = new File(getFilesDir(), TEMP_FILE_Name);
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.app_name));
                if (!directory.exists()) {
                    directory.mkdir();
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // mTemp is rebuilt by the same mounted-storage rule as in onCreate, then decoded
                // from that path.
                DEVICE_STATE = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(DEVICE_STATE))
                    mTemp = new File(Environment.getExternalStorageDirectory(), TEMP_FILE_Name);
                else
                    mTemp = new File(getFilesDir(), TEMP_FILE_Name);
                Log.e("path", mTemp.getAbsolutePath());
                imageBMP = BitmapFactory.decodeFile(mTemp.getAbsolutePath());

                // Keke_AdjustBitmap receives both the file and the decoded bitmap, and its result
                // replaces imageBMP before the crop screen starts.
                imageBMP = Keke_AdjustBitmap.adjustImageOrientation(mTemp, imageBMP);
                try {
                    Intent intent = new Intent(Keke_MainActivity.this, Keke_Crop_Image.class);
                    // Camera results pass an absolute file path under "path", while gallery
                    // results pass a content URI string under the same key, so the crop screen
                    // receives either form.
                    intent.putExtra("path", mTemp.getAbsolutePath());
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("e", e.toString());
                }


            }
        } else if (requestCode == RESULT_GALLERY) {

            if (resultCode == RESULT_OK) {
                // A result without a data URI is dropped without notice, and no crop screen opens.
                if (data.getData() != null) {

                    Uri mImageCaptureUri = data.getData();
                    try {
                        // Decodes through Keke_AdjustBitmap with the screen height as an argument;
                        // on an IOException no crop screen starts and a toast is shown instead.
                        imageBMP = Keke_AdjustBitmap.getCorrectlyOrientedImage(this, mImageCaptureUri, screenheight);

                        Intent intent = new Intent(Keke_MainActivity.this, Keke_Crop_Image.class);
                        intent.putExtra("path", mImageCaptureUri.toString());
                        startActivity(intent);


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Keke_MainActivity.this, "Could not open the image", Toast.LENGTH_LONG).show();
                    }


                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        // After the default back handling, starts the home-screen intent and finishes this
        // activity.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    /**
     * Builds a fresh interstitial on each call and starts loading it. isLoaded stays false until
     * the load completes, so early taps on img_start open the dialog without an ad.
     */
    private void loadInterstitial()
    {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds consentSDK with the privacy link and publisher id taken from string resources; the
     * builder is given this activity.
     */
    private void initConsentSDK(Context context){

        // Initialize The SDK ...
        consentSDK= new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))   // privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // admob publisher id
                .build();

    }


    /**
     * Reached once per onCreate on either consent branch, so both ad types load only after consent
     * handling.
     */
    private void goToMain(){
        loadInterstitial();
        loadBanner();
    }
    /**
     * Must use the same file name and key as isConsentDone.
     */
    void setPref(){
        // Writes isDone=true to the consentpreff file; apply saves it asynchronously.
        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putBoolean("isDone",true);
        editor.apply();
    }

    /**
     * Returns false until setPref has run at least once for this app's data.
     */
    boolean isConsentDone(){
        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }

    /**
     * Looks only at the active network, unlike the Wi-Fi and mobile check in onCreate.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requires an adView in keke_activity_main; the request comes from ConsentSDK.getAdRequest,
     * the same call the interstitial uses.
     */
    private void loadBanner(){
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
