/*
 * Drives a Wi-Fi screen: it builds its views, follows Wi-Fi being switched on or off, scans and
 * lists nearby networks, and shows the connected network with a location looked up from its public
 * IP, plus popups, dialogs and test screens. Control starts in b0, which registers
 * wifiStateReceiver. When Wi-Fi is on, that receiver registers ScanResultReceiver once and starts
 * a scan, and the scan results call loadWifiList. loadWifiList fills the list, records the
 * connected network in selectedNetwork and calls GetWifiDetails, which chains PublicIpTask into
 * IpLocationTask to fill the address text. wifiStateReceiver, ScanResultReceiver, onClick,
 * loadWifiList and IpLocationTask read the binding or wifiManager field, which b0 sets before it
 * registers either receiver.
 */
package app.network.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.MapActivity;
import com.velrovan.bodyshape.activity.MyApplication;
import com.velrovan.bodyshape.activity.SafetyTestActivity;
import com.velrovan.bodyshape.activity.ScanQRCodeActivity;
import com.velrovan.bodyshape.activity.SignalTestActivity;
import com.velrovan.bodyshape.activity.SpeedTestActivity;

import adapter.WifiListAdapter;
import app.PermissionRequester;
import content.SelfPermission;
import databinding.FragmentConnectionBinding;
import databinding.PasswordDialogLayoutBinding;
import model.WifiNetwork;
import scaling.ScreenScaler;
import views.ViewFinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own header and menu views and as the network-click callback
 * for WifiListAdapter; loadWifiList passes this fragment to each new adapter as that callback.
 */
public class ConnectionFragment extends androidx.fragment.app.o_2 implements View.OnClickListener, WifiListAdapter.OnNetworkClickListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Assigned once in b0, after every required view has been found. wifiStateReceiver, onClick,
     * loadWifiList, GetWifiDetails and IpLocationTask dereference it, so none of them can run
     * before b0 has built it.
     */
    public FragmentConnectionBinding binding;
    /**
     * Taken from the application context rather than a shorter-lived one, so the service reference
     * does not hold on to a screen context. onClick, loadWifiList, GetWifiDetails and
     * ScanResultReceiver share this instance, while the two ConnectToNetwork methods fetch their
     * own.
     */
    public WifiManager wifiManager;
    /**
     * Replaced by a new adapter on every loadWifiList call rather than updated in place, so each
     * scan drops the previous list object.
     */
    public WifiListAdapter adapter;
    /**
     * Set by loadWifiList to a fresh WifiNetwork whose fields are copied from the scan result
     * whose BSSID matches the current connection. If no result matches, this code leaves its
     * fields unset. The free_main_ll popup reads it for its title and passes it to the signal
     * listener.
     */
    public WifiNetwork selectedNetwork;

    /**
     * Overlay state for the free_main_ll popup. windowManager is the application-context window
     * manager the view is added to, popupParams is its full-screen layout, and popupView is the
     * inflated option_popup_fw view. All three are overwritten on each tap that builds the popup.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams popupParams;
    public View popupView;
    /**
     * Stays null until the first enabled-state broadcast arrives with both location permissions
     * granted. The null check at that point means it is registered only once.
     */
    public ScanResultReceiver scanResultReceiver;

    /**
     * The more_icon dropdown that is showing or was last shown; each more_icon tap replaces it
     * with a new window.
     */
    public PopupWindow popupWindow;
    /**
     * Request code passed to PermissionRequester for the combined fine and coarse location
     * request, made from requestLocationPermission, wifiStateReceiver and the map_icon tap.
     */
    public int locationRequestCode = 1531;
    /**
     * Request code for the camera and storage request that comes before launching the QR scanner.
     */
    public int storageRequestCode = 1532;
    public String tag = "ConnectionFragment";


    @Override
    public void h0() {
        R_2 = true;
    }

    /**
     * Besides setting R_2, this clears MyApplication.statusFlag and checks location permission
     * again. A permission revoked since the last check is therefore requested again whenever i0
     * runs.
     */
    @Override
    public void i0() {
        R_2 = true;
        MyApplication.statusFlag = false;
        requestLocationPermission();
    }

    /**
     * Inflates fragment_connection with no parent and looks up each required view in a fixed
     * order. Only when every lookup is non-null does it build the binding, size views through
     * ScreenScaler, wire the clicks and register the Wi-Fi receivers before returning the root.
     * The ViewGroup and Bundle arguments are not used.
     */
    @Override
    public View b0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = F().inflate(R.layout.fragment_connection, null, false);
        // Before each check, i holds the ID of the lookup about to be checked, so a null result
        // falls through the nesting to the throw with that ID. For example, a missing map_icon
        // leaves i at R.id.map_icon, and the exception message names that resource.
        int i = R.id.address;
        TextView textView = (TextView) ViewFinder.findById(view, R.id.address);
        if (textView != null) {
            i = R.id.csss_option;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findById(view, R.id.csss_option);
            if (constraintLayout != null) {
                i = R.id.details_ll;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findById(view, R.id.details_ll);
                if (linearLayout != null) {
                    i = R.id.four_ll;
                    ImageView imageView = (ImageView) ViewFinder.findById(view, R.id.four_ll);
                    if (imageView != null) {
                        i = R.id.free_main_ll;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findById(view, R.id.free_main_ll);
                        if (relativeLayout != null) {
                            i = R.id.free_wifi_icon;
                            ImageView imageView2 = (ImageView) ViewFinder.findById(view, R.id.free_wifi_icon);
                            if (imageView2 != null) {
                                i = R.id.free_wifi_more;
                                ImageView imageView3 = (ImageView) ViewFinder.findById(view, R.id.free_wifi_more);
                                if (imageView3 != null) {
                                    i = R.id.free_wifi_more_ll;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findById(view, R.id.free_wifi_more_ll);
                                    if (linearLayout2 != null) {
                                        i = R.id.free_wifi_name;
                                        TextView textView2 = (TextView) ViewFinder.findById(view, R.id.free_wifi_name);
                                        if (textView2 != null) {
                                            i = R.id.header;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findById(view, R.id.header);
                                            if (relativeLayout2 != null) {
                                                i = R.id.header_cl;
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findById(view, R.id.header_cl);
                                                if (constraintLayout2 != null) {
                                                    i = R.id.header_details;
                                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findById(view, R.id.header_details);
                                                    if (linearLayout3 != null) {
                                                        i = R.id.icIcon;
                                                        ImageView imageView4 = (ImageView) ViewFinder.findById(view, R.id.icIcon);
                                                        if (imageView4 != null) {
                                                            i = R.id.map_icon;
                                                            ImageView imageView5 = (ImageView) ViewFinder.findById(view, R.id.map_icon);
                                                            if (imageView5 != null) {
                                                                i = R.id.more_icon;
                                                                ImageView imageView6 = (ImageView) ViewFinder.findById(view, R.id.more_icon);
                                                                if (imageView6 != null) {
                                                                    i = R.id.no_wifi_icon;
                                                                    ImageView imageView7 = (ImageView) ViewFinder.findById(view, R.id.no_wifi_icon);
                                                                    if (imageView7 != null) {
                                                                        i = R.id.on_wifi;
                                                                        ImageView imageView8 = (ImageView) ViewFinder.findById(view, R.id.on_wifi);
                                                                        if (imageView8 != null) {
                                                                            i = R.id.password_icon;
                                                                            ImageView imageView9 = (ImageView) ViewFinder.findById(view, R.id.password_icon);
                                                                            if (imageView9 != null) {
                                                                                i = R.id.scan_icon;
                                                                                ImageView imageView10 = (ImageView) ViewFinder.findById(view, R.id.scan_icon);
                                                                                if (imageView10 != null) {
                                                                                    i = R.id.three_ll;
                                                                                    ImageView imageView11 = (ImageView) ViewFinder.findById(view, R.id.three_ll);
                                                                                    if (imageView11 != null) {
                                                                                        i = R.id.two_ll;
                                                                                        ImageView imageView12 = (ImageView) ViewFinder.findById(view, R.id.two_ll);
                                                                                        if (imageView12 != null) {
                                                                                            i = R.id.wifi_disable_ll;
                                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findById(view, R.id.wifi_disable_ll);
                                                                                            if (linearLayout4 != null) {
                                                                                                i = R.id.wifi_enable_ll;
                                                                                                ScrollView scrollView = (ScrollView) ViewFinder.findById(view, R.id.wifi_enable_ll);
                                                                                                if (scrollView != null) {
                                                                                                    i = R.id.wifi_icon;
                                                                                                    ImageView imageView13 = (ImageView) ViewFinder.findById(view, R.id.wifi_icon);
                                                                                                    if (imageView13 != null) {
                                                                                                        i = R.id.wifi_name;
                                                                                                        TextView textView3 = (TextView) ViewFinder.findById(view, R.id.wifi_name);
                                                                                                        if (textView3 != null) {
                                                                                                            i = R.id.wifi_rv;
                                                                                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findById(view, R.id.wifi_rv);
                                                                                                            if (recyclerView != null) {
                                                                                                                // The inflated root is cast to LinearLayout, so the
                                                                                                                // layout's top element must be a LinearLayout or
                                                                                                                // this line throws ClassCastException.
                                                                                                                binding = new FragmentConnectionBinding((LinearLayout) view,
                                                                                                                        textView,
                                                                                                                        constraintLayout,
                                                                                                                        linearLayout,
                                                                                                                        imageView,
                                                                                                                        relativeLayout,
                                                                                                                        imageView2,
                                                                                                                        imageView3,
                                                                                                                        linearLayout2,
                                                                                                                        textView2,
                                                                                                                        relativeLayout2,
                                                                                                                        constraintLayout2,
                                                                                                                        linearLayout3,
                                                                                                                        imageView4,
                                                                                                                        imageView5,
                                                                                                                        imageView6,
                                                                                                                        imageView7,
                                                                                                                        imageView8,
                                                                                                                        imageView9,
                                                                                                                        imageView10,
                                                                                                                        imageView11,
                                                                                                                        imageView12,
                                                                                                                        linearLayout4,
                                                                                                                        scrollView,
                                                                                                                        imageView13,
                                                                                                                        textView3,
                                                                                                                        recyclerView);
                                                                                                                MyApplication.statusFlag = false;
                                                                                                                // Fetched before either receiver is registered,
                                                                                                                // because wifiStateReceiver and ScanResultReceiver
                                                                                                                // use it as soon as the first broadcast arrives.
                                                                                                                wifiManager = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                                                                                                // ScreenScaler.init runs here before any setSize
                                                                                                                // call. The more_icon popups and showPasswordDialog
                                                                                                                // call setSize later without calling init again.
                                                                                                                ScreenScaler.init(y());
                                                                                                                ScreenScaler.setSize(binding.header, 1080, 230, true);
                                                                                                                ScreenScaler.setSize(binding.headerCl, 519, 124, true);
                                                                                                                ScreenScaler.setSize(binding.headerDetails, 1080, 250, true);
                                                                                                                ScreenScaler.setSize(binding.wifiIcon, 154, 119, true);
                                                                                                                ScreenScaler.setSize(binding.mapIcon, 100, 95, true);
                                                                                                                ScreenScaler.setSize(binding.scanIcon, 100, 95, true);
                                                                                                                ScreenScaler.setSize(binding.moreIcon, 100, 95, true);
                                                                                                                ScreenScaler.setSize(binding.freeWifiIcon, 86, 82, true);
                                                                                                                ScreenScaler.setSize(binding.passwordIcon, 86, 82, true);
                                                                                                                ScreenScaler.setSize(binding.freeMainLl, 900, 130, true);
                                                                                                                ScreenScaler.setSize(binding.icIcon, 37, 26, true);
                                                                                                                ScreenScaler.setMargins(binding.icIcon, 25, 25, 25, 25);
                                                                                                                ScreenScaler.setSize(binding.freeWifiMoreLl, 100, 95, true);
                                                                                                                ScreenScaler.setSize(binding.freeWifiMore, 10, 40, true);
                                                                                                                ScreenScaler.setSize(binding.twoLl, 308, 130, true);
                                                                                                                ScreenScaler.setSize(binding.threeLl, 308, 130, true);
                                                                                                                ScreenScaler.setSize(binding.fourLl, 308, 130, true);

                                                                                                                ScreenScaler.setSize(binding.csssOption, 1080, 230, true);
                                                                                                                ScreenScaler.setSize(binding.noWifiIcon, 415, 367, true);
                                                                                                                ScreenScaler.setSize(binding.onWifi, 880, 120, true);
                                                                                                                ScreenScaler.setMargins(binding.wifiIcon, 25, 0, 25, 0);
                                                                                                                ScreenScaler.setMargins(binding.headerCl, 0, 0, 25, 0);
                                                                                                                ScreenScaler.setMargins(binding.freeWifiIcon, 20, 20, 20, 20);
                                                                                                                ScreenScaler.setMargins(binding.passwordIcon, 20, 20, 20, 20);
                                                                                                                ScreenScaler.setMargins(binding.detailsLl, 50, 0, 50, 0);
                                                                                                                ScreenScaler.setMargins(binding.noWifiIcon, 25, 25, 25, 25);
                                                                                                                // Scan results need location permission, so it is
                                                                                                                // requested as soon as the view is built; if both
                                                                                                                // permissions are already granted, nothing is
                                                                                                                // requested.
                                                                                                                requestLocationPermission();
                                                                                                                // All eight views route to this fragment's onClick,
                                                                                                                // which switches on the view ID.
                                                                                                                binding.onWifi.setOnClickListener(this);
                                                                                                                binding.moreIcon.setOnClickListener(this);
                                                                                                                binding.twoLl.setOnClickListener(this);
                                                                                                                binding.threeLl.setOnClickListener(this);
                                                                                                                binding.fourLl.setOnClickListener(this);
                                                                                                                binding.freeMainLl.setOnClickListener(this);
                                                                                                                binding.scanIcon.setOnClickListener(this);
                                                                                                                binding.mapIcon.setOnClickListener(this);

                                                                                                                // WIFI_STATE_CHANGED_ACTION and
                                                                                                                // NETWORK_STATE_CHANGED_ACTION are sticky
                                                                                                                // broadcasts, so each receiver gets the current
                                                                                                                // state right after registering. That first delivery
                                                                                                                // decides whether wifiEnableLl or wifiDisableLl is
                                                                                                                // visible and, with Wi-Fi on, starts the first scan.
                                                                                                                // Registering last guarantees that binding and
                                                                                                                // wifiManager are already set.
                                                                                                                y().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
                                                                                                                y().registerReceiver(networkStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));


                                                                                                                return binding.root;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Switches between the Wi-Fi-off and Wi-Fi-on panels and, when Wi-Fi is on, starts a scan.
     * Other states, such as enabling or disabling, match none of the three cases and leave the
     * views as they are.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is absent, the state reads as WIFI_STATE_UNKNOWN, and that case only
            // logs.
            int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            switch (wifi_state) {
                // Hiding wifiEnableLl leaves the RecyclerView's last contents in place; they
                // reappear unchanged if Wi-Fi comes back on before the next scan.
                case WifiManager.WIFI_STATE_DISABLED:
                    binding.wifiEnableLl.setVisibility(View.GONE);
                    binding.wifiDisableLl.setVisibility(View.VISIBLE);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    binding.wifiDisableLl.setVisibility(View.GONE);
                    binding.wifiEnableLl.setVisibility(View.VISIBLE);

                    int permissionCheck1 = SelfPermission.check(y(), Manifest.permission.ACCESS_FINE_LOCATION);
                    int permissionCheck3 = SelfPermission.check(y(), Manifest.permission.ACCESS_COARSE_LOCATION);

                    // With the platform's values, granted is 0 and denied is -1, so the sum is 0
                    // only when both permissions are granted. For example, fine denied and coarse
                    // granted gives -1 + 0 = -1, so both are requested again and no scan starts.
                    if ((permissionCheck1 + permissionCheck3) != 0) {
                        PermissionRequester.request(u(), new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION

                        }, locationRequestCode);
                    } else {
                        // Results come back through this receiver, registered once, which calls
                        // loadWifiList. startScan only asks for a scan and returns before any
                        // results exist.
                        if (scanResultReceiver == null) {
                            scanResultReceiver = new ScanResultReceiver(wifiManager);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                            y().registerReceiver(scanResultReceiver, intentFilter);
                        }
                        // On M and later, a coarse-location permission that is not granted sends a
                        // request under code 1 in place of the startScan call in this branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && SelfPermission.check(y(),
                                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED) {
                            PermissionRequester.request(u(), new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1
                            );
                        } else {
                            wifiManager.startScan();
                        }
                        wifiManager.startScan();
                    }
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    Log.d(tag, "onReceive: WIFI_STATE_UNKNOWN ");
                    break;
            }
        }
    };

    /**
     * Only logs the Wi-Fi connection state by name. No state changes a view or reloads the list.
     */
    public BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                switch (networkInfo.getState()){
                    case CONNECTING:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : CONNECTING" );
                        break;
                    case CONNECTED:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : CONNECTED");
                        break;
                    case DISCONNECTING:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : DISCONNECTING" );
                        break;
                    case DISCONNECTED:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : DISCONNECTED" );
                        break;
                    case SUSPENDED:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : SUSPENDED" );
                        break;
                    case UNKNOWN:
                        Log.d(tag, "onReceive : WifiStateChangedReceiver2 : UNKNOWN" );
                        break;

                }
            }
        }
    };

    /**
     * Dispatches on the clicked view's ID. The three test tiles build intents for their activities
     * and pass them to F0. free_main_ll opens an overlay popup for the connected network, on_wifi
     * turns Wi-Fi on, more_icon shows a dropdown that depends on whether Wi-Fi is on, and
     * scan_icon and map_icon check permissions before their next step.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            // Reads the SSID and RSSI of the current connection at the moment of the tap. The SSID
            // is passed as WifiInfo reports it, wrapped in quotes for a UTF-8 name, unlike
            // GetWifiDetails, which strips them. RSSI is in dBm.
            case R.id.four_ll:
                WifiInfo wifiInfo;
                wifiInfo = wifiManager.getConnectionInfo();
                intent = new Intent(y(), SignalTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("SSID", wifiInfo.getSSID());
                intent.putExtra("RSSI", wifiInfo.getRssi());
                F0(intent);
                break;
            // three_ll and two_ll carry no extras; only the target activity class differs.
            case R.id.three_ll:
                intent = new Intent(y(), SpeedTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                F0(intent);

                break;
            case R.id.two_ll:
                intent = new Intent(y(), SafetyTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                F0(intent);
                break;
            case R.id.free_main_ll:
                // Without the draw-over-other-apps permission, the tap only opens that settings
                // page for this package under request code 5469, and no popup is built. The user
                // has to tap again after granting it.
                if (!Settings.canDrawOverlays(y())) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse(
                                    "package:" + y().getApplicationContext().getPackageName())), 5469);
                } else {
                    // loadWifiList assigns selectedNetwork and is the only code in this class that
                    // sets free_main_ll visible. The popup therefore shows the network that the
                    // last run matched to the connected BSSID.
                    final WifiNetwork item = selectedNetwork;

                    popupView = LayoutInflater.from(y()).inflate(R.layout.option_popup_fw, null);

                    // From O on, apps may add overlay windows only of TYPE_APPLICATION_OVERLAY, so
                    // earlier versions use TYPE_PHONE instead. FLAG_NOT_FOCUSABLE keeps key input
                    // with the window underneath, and MATCH_PARENT on both axes makes the overlay
                    // cover the whole screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        popupParams = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
                    } else {
                        popupParams = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
                    }

                    // Centered with zero offsets; with MATCH_PARENT on both axes the position has
                    // no visible effect.
                    popupParams.gravity = Gravity.CENTER;
                    popupParams.x = 0;
                    popupParams.y = 0;

                    windowManager = (WindowManager) y().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    // The view is attached as its own window through the application-context
                    // window manager. popupView and windowManager stay in fields after this call.
                    windowManager.addView(popupView, popupParams);


                    RelativeLayout main_ll = popupView.findViewById(R.id.main_ll);
                    RelativeLayout footer = popupView.findViewById(R.id.footer);
                    RelativeLayout connect_wifi_name_bg = popupView.findViewById(R.id.connect_wifi_name_bg);
                    ConstraintLayout option_two = popupView.findViewById(R.id.option_two);
                    ConstraintLayout option_one = popupView.findViewById(R.id.option_one);
                    ImageView safety_ll = popupView.findViewById(R.id.safety_ll);
                    ImageView speed_ll = popupView.findViewById(R.id.speed_ll);
                    ImageView signal_ll = popupView.findViewById(R.id.signal_ll);
                    ImageView forgot_ll = popupView.findViewById(R.id.forgot_ll);
                    ImageView dis_connect_ll = popupView.findViewById(R.id.dis_connect_ll);
                    ImageView qr_code_ll = popupView.findViewById(R.id.qr_code_ll);
                    TextView wifi_name = popupView.findViewById(R.id.wifi_name);
                    ImageView cancel = popupView.findViewById(R.id.cancel);
                    // Requires loadWifiList to have run, because item is the selectedNetwork that
                    // loadWifiList sets, and it is dereferenced here.
                    wifi_name.setText(item.ssid);


                    // The popup's sizes and margins are applied after the view is already attached
                    // to its window.
                    ScreenScaler.init(y());
                    ScreenScaler.setSize(footer, 1080, 555, true);
                    ScreenScaler.setSize(connect_wifi_name_bg, 622, 103, true);
                    ScreenScaler.setSize(cancel, 57, 57, true);
                    ScreenScaler.setSize(safety_ll, 308, 120, true);
                    ScreenScaler.setSize(speed_ll, 308, 120, true);
                    ScreenScaler.setSize(signal_ll, 308, 120, true);
                    ScreenScaler.setSize(forgot_ll, 308, 120, true);
                    ScreenScaler.setSize(dis_connect_ll, 308, 120, true);
                    ScreenScaler.setSize(qr_code_ll, 308, 120, true);
                    ScreenScaler.setMargins(connect_wifi_name_bg, 30, 20, 30, 20);
                    ScreenScaler.setMargins(wifi_name, 190, 0, 0, 0);
                    ScreenScaler.setMargins(option_two, 0, 30, 0, 0);
                    ScreenScaler.setMargins(option_one, 0, 30, 0, 0);
                    // Each of the eight popup views gets its own listener object built with this
                    // fragment. signal_ll also receives item, the same network shown in the title.
                    main_ll.setOnClickListener(new DismissWindowListener(this));
                    cancel.setOnClickListener(new DismissPopupListener2(this));
                    safety_ll.setOnClickListener(new SafetyTestClickListener(this));
                    speed_ll.setOnClickListener(new SpeedTestClickListener(this));
                    signal_ll.setOnClickListener(new SignalTestClickListener2(this, item));
                    qr_code_ll.setOnClickListener(new QRCodeClickListener(this));
                    forgot_ll.setOnClickListener(new ServerModeAutoListener(this));
                    dis_connect_ll.setOnClickListener(new ServerModeManualListener(this));

                }
                break;
            case R.id.on_wifi:
                // From Q on, an app can no longer switch Wi-Fi on through setWifiEnabled, so the
                // system Wi-Fi panel opens under request code 545. Earlier versions switch Wi-Fi
                // on directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), 545);
                } else {
                    wifiManager.setWifiEnabled(true);
                }
                break;
            case R.id.more_icon:
                // wifiStateReceiver makes wifiEnableLl visible on WIFI_STATE_ENABLED and hides it
                // on WIFI_STATE_DISABLED. This check therefore picks either the Wi-Fi-on menu,
                // with test and disable rows, or the Wi-Fi-off menu, with a single enable row.
                if (binding.wifiEnableLl.getVisibility() == View.VISIBLE) {
                    popupWindow = null;

                    LayoutInflater inflater = (LayoutInflater) y().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.more_popup, null);
                    LinearLayout main_ll = customView.findViewById(R.id.main_ll);


                    RelativeLayout safetyLL = customView.findViewById(R.id.safety_pop_rl);
                    RelativeLayout speedLL = customView.findViewById(R.id.speed_pop_rl);
                    RelativeLayout signalLL = customView.findViewById(R.id.signal_pop_rl);
                    RelativeLayout disableWifi = customView.findViewById(R.id.disable_pop_rl);

                    ImageView safety = customView.findViewById(R.id.safety_icon_pop);
                    ImageView speed = customView.findViewById(R.id.speed_icon_pop);
                    ImageView signal = customView.findViewById(R.id.signal_icon_pop);
                    ImageView disable_wifi_icon = customView.findViewById(R.id.disable_wifi_icon_pop);
                    // create the popup window
                    int width = 401;
                    int height = 469;
                    // PopupWindow takes its width and height in pixels, so 401 by 469 is not
                    // passed through ScreenScaler; only the icons inside are sized below.
                    popupWindow = new PopupWindow(customView, width, height);

                    // A background drawable is set because older versions ignore
                    // setOutsideTouchable on a PopupWindow without one. setFocusable lets the
                    // popup take the back key and close on it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    // dismiss the popup window when touched
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);

                    // show the popup window
                    popupWindow.showAsDropDown(binding.moreIcon, -300, 30);

                    // The icons are resized after the popup is already showing; the window keeps
                    // the size it was constructed with.
                    ScreenScaler.setSize(safety, 198, 56, true);
                    ScreenScaler.setSize(speed, 199, 44, true);
                    ScreenScaler.setSize(signal, 184, 52, true);
                    ScreenScaler.setSize(disable_wifi_icon, 284, 44, true);


                    // Clicks are handled on the four icons, each listener built with this
                    // fragment; the row layouts found above get no listener.
                    disable_wifi_icon.setOnClickListener(new WifiDisableListener(this));
                    speed.setOnClickListener(new SpeedTestMenuListener(this));
                    signal.setOnClickListener(new SignalTestMenuListener(this));
                    safety.setOnClickListener(new SafetyTestMenuListener(this));

                } else {
                    // Wi-Fi-off menu: a single enable row in a 430 by 130 pixel window at the same
                    // anchor offset, whose WifiEnableListener gets this fragment.
                    popupWindow = null;

                    LayoutInflater inflater = (LayoutInflater) y().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.more_popup_two, null);
                    LinearLayout main_ll = customView.findViewById(R.id.main_ll);


                    RelativeLayout enableWifi = customView.findViewById(R.id.enable_pop_rl);


                    // create the popup window
                    int width = 430;
                    int height = 130;
                    popupWindow = new PopupWindow(customView, width, height);

                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    // dismiss the popup window when touched
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);

                    // show the popup window
                    popupWindow.showAsDropDown(binding.moreIcon, -300, 30);

                    ScreenScaler.setSize(enableWifi, 305, 48, true);


                    enableWifi.setOnClickListener(new WifiEnableListener(this));

                }

                break;
            case R.id.scan_icon:
                int permissionCheck1 = SelfPermission.check(y(), Manifest.permission.CAMERA);
                int permissionCheck3 = SelfPermission.check(y(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int permissionCheck4 = SelfPermission.check(y(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // With granted 0 and denied -1, the three checks sum to 0 only when camera and
                // both storage permissions are granted. For example, camera granted and both
                // storage permissions denied gives 0 - 1 - 1 = -2, so all three are requested
                // under storageRequestCode. Otherwise the scanner starts for result under code
                // 101, which Y handles.
                if ((permissionCheck1 + permissionCheck3 + permissionCheck4) != 0) {
                    PermissionRequester.request(u(), new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            }, storageRequestCode
                    );
                } else {
                    // Permission has already been granted
                    startActivityForResult(new Intent(y(), QrCodeActivity.class), 101);
                }
                break;
            case R.id.map_icon:



                // Both location permissions must be granted before the connectivity check. If
                // either is missing, the tap only triggers the request, and the map needs another
                // tap.
                int permissionCheck11 = SelfPermission.check(y(), Manifest.permission.ACCESS_FINE_LOCATION);
                int permissionCheck31 = SelfPermission.check(y(), Manifest.permission.ACCESS_COARSE_LOCATION);

                if ((permissionCheck11 + permissionCheck31) != 0) {
                    PermissionRequester.request(u(), new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION

                    }, locationRequestCode);
                } else {
                    boolean isInternet = false;
                    ConnectivityManager cm = (ConnectivityManager)
                            y().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Network type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI. Either
                    // one connected or connecting counts as internet, and any other combination
                    // leaves isInternet false.
                    // A device without a mobile radio has no info for type 0.
                    NetworkInfo mobile = cm.getNetworkInfo(0);
                    NetworkInfo wifi = cm.getNetworkInfo(1);
                    if ((mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED))) {
                        isInternet = true;
                    } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
                        isInternet = false;
                    }

                    // For example, mobile DISCONNECTED and Wi-Fi CONNECTED matches the first
                    // condition, so the MapActivity intent goes to F0. Both DISCONNECTED shows the
                    // toast instead.
                    if (isInternet) {

                        F0(new Intent(y(), MapActivity.class));
                    }else {
                        Toast.makeText(y(),"Please check your Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }
    }


    /**
     * Shared by b0 and i0. It asks only when either location check is nonzero, and it neither
     * waits for nor reads the outcome of the request.
     */
    public final void requestLocationPermission() {
        int permissionCheck1 = SelfPermission.check(y(), Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck3 = SelfPermission.check(y(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if ((permissionCheck1 + permissionCheck3) != 0) {
            PermissionRequester.request(u(), new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION

            }, locationRequestCode);
        }
    }


    /**
     * Builds a no-title dialog from forgot_disconnect_dialog_layout whose text depends on num and
     * whose setting button leads to Wi-Fi settings. Like b0, it checks each required view in turn
     * and throws an exception naming the first one that is null.
     */
    public void showForgetDialog(int num) {

        View view = F().inflate(R.layout.forgot_disconnect_dialog_layout, null, false);
        int i = R.id.alert_ic;
        ImageView alertIc = (ImageView) ViewFinder.findById(view, R.id.alert_ic);
        if (alertIc != null) {
            i = R.id.cancel;
            ImageView cancel = (ImageView) ViewFinder.findById(view, R.id.cancel);
            if (cancel != null) {
                i = R.id.description;
                TextView description = (TextView) ViewFinder.findById(view, R.id.description);
                if (description != null) {
                    // The root must be a RelativeLayout; it becomes both the dialog content and
                    // the view that ScreenScaler sizes.
                    RelativeLayout root = (RelativeLayout) view;
                    ImageView setting = (ImageView) ViewFinder.findById(view, R.id.setting);
                    if (setting != null) {
                        TextView title = (TextView) ViewFinder.findById(view, R.id.title);
                        if (title != null) {
                            RelativeLayout titleRl = (RelativeLayout) ViewFinder.findById(view, R.id.title_rl);
                            if (titleRl != null) {

                                final Dialog dialog = new Dialog(y());
                                // requestFeature has to run before setContentView, because window
                                // features cannot be requested once content has been added.
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(root);
                                // A transparent window background removes the default dialog
                                // frame, so only the layout's own background shows.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                ScreenScaler.init(y());
                                ScreenScaler.setSize(root, 799, 546, true);
                                ScreenScaler.setSize(titleRl, 540, 120, true);
                                ScreenScaler.setSize(alertIc, 48, 42, true);
                                ScreenScaler.setSize(cancel, 57, 57, true);
                                ScreenScaler.setSize(setting, 505, 99, true);
                                // This padding is set in raw pixels rather than through
                                // ScreenScaler.
                                root.setPadding(50, 50, 50, 50);
                                ScreenScaler.setMargins(alertIc, 30, 0, 30, 0);
                                ScreenScaler.setMargins(cancel, 0, 30, 30, 0);

                                // A num of 1 selects the _one strings; any other value, such as 0
                                // or 2, selects the _two strings.
                                if (num == 1) {
                                    title.setText(M().getString(R.string.title_one));
                                    description.setText(M().getString(R.string.description_one));

                                } else {

                                    title.setText(M().getString(R.string.title_two));
                                    description.setText(M().getString(R.string.description_two));
                                }

                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });

                                // Closes the dialog first, then passes the Wi-Fi settings intent
                                // to F0.
                                setting.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.cancel();
                                        F0(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    }
                                });

                                dialog.show();
                                return;
                            }
                            i = R.id.title_rl;
                        } else {
                            i = R.id.title;
                        }
                    } else {
                        i = R.id.setting;
                    }
                }
            }
        }
        // Same failure path as b0: i holds the ID of the view that was null. From setting onward,
        // i is assigned after the check fails rather than before it, which gives the same message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Turns the latest scan results into the list. When no BSSID is connected, every result is
     * listed, even one with an empty SSID. When connected, the matching result fills
     * selectedNetwork, and only the other results with a non-empty SSID are listed. It then
     * replaces the adapter and, when connected, shows the connected row and starts the details
     * lookup. Called from ScanResultReceiver and from the delayed reloads after each password
     * attempt.
     */
    public void loadWifiList() {
        // getBSSID gives null when there is no connection, and TextUtils.isEmpty below treats null
        // and empty alike, so either one means not connected.
        String connected_bssid = wifiManager.getConnectionInfo().getBSSID();

        // Returns the results of the last completed scan rather than starting a new one.
        List<ScanResult> mResults = wifiManager.getScanResults();
        ArrayList<WifiNetwork> networkList = new ArrayList<>();

        // A fresh object on every call, so a connected network from an earlier scan never carries
        // over.
        selectedNetwork = new WifiNetwork();

        for (ScanResult item : mResults) {

            // Example with results A (BSSID b1, SSID Home) and B (BSSID b2, empty SSID): when not
            // connected, both are listed. When connected to b1, Home goes into selectedNetwork and
            // nothing is listed, because B's SSID is empty.
            if (TextUtils.isEmpty(connected_bssid)) {
                WifiNetwork nItem = new WifiNetwork();
                nItem.ssid = item.SSID;
                nItem.capabilities = item.capabilities;
                nItem.level = item.level;
                networkList.add(nItem);

            } else if (connected_bssid.equals(item.BSSID)) {
                selectedNetwork.ssid = item.SSID;
                selectedNetwork.capabilities = item.capabilities;
                selectedNetwork.level = item.level;
            } else {
                if (!TextUtils.isEmpty(item.SSID)) {
                    WifiNetwork nItem = new WifiNetwork();
                    nItem.ssid = item.SSID;
                    nItem.capabilities = item.capabilities;
                    nItem.level = item.level;
                    networkList.add(nItem);
                }
            }
        }

        // Each new adapter gets the list and this fragment as its click callback. setHasFixedSize
        // states that item changes do not resize the RecyclerView itself.
        adapter = new WifiListAdapter(y(), networkList, this);
        binding.wifiRv.setHasFixedSize(true);
        // A GridLayoutManager with one span lays the items out as a single column.
        binding.wifiRv.setLayoutManager(new GridLayoutManager(y(), 1));
        binding.wifiRv.setAdapter(adapter);

        // Only when connected: free_main_ll becomes visible with the matched SSID, and
        // GetWifiDetails starts a new IP lookup, which happens on every such reload.
        if (!TextUtils.isEmpty(connected_bssid)) {
            if (selectedNetwork != null) {
                binding.freeMainLl.setVisibility(View.VISIBLE);
                binding.freeWifiName.setText(selectedNetwork.ssid);
                GetWifiDetails();

            }
        }
    }

    /**
     * Sets the wifi_name text from the live connection and starts the public-IP lookup, after
     * which the two tasks fill binding.address asynchronously. The regex removes one leading and
     * one trailing quote: for example, Cafe reported inside quotes becomes Cafe, and the text
     * reads Connect to Cafe.
     */
    private void GetWifiDetails() {
        String wifiName = wifiManager.getConnectionInfo().getSSID();
        // the SSID comes wrapped in quotes
        wifiName = wifiName.replaceAll("^\"|\"$", "");
        Log.e(tag, "getWifiDetails: " + wifiName);
        binding.wifiName.setText("Connect to " + wifiName);
        // The empty String array satisfies the cast in doInBackground; PublicIpTask reads no
        // parameters.
        new PublicIpTask().execute(new String[0]); // calling IP ASYNC
    }

    /**
     * Fetches the device's public IP as plain text on a background thread, then hands it to
     * IpLocationTask, so the location request starts only once the IP is known.
     */
    public class PublicIpTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objs) {
            // The cast holds because each execute call in this class passes a String[], and
            // AsyncTask hands that same varargs array to doInBackground.
            String[] params = (String[]) objs;
            String res = "";
            // try-with-resources closes the Scanner, and with it the stream opened from the URL,
            // whether the read succeeds or throws. On IOException the initial value is returned.
            try (Scanner scanner = new Scanner(new URL("https://api.ipify.org").openStream(), "UTF-8")) {
                // \A matches only at the very start of the input, so the single token returned by
                // next is the whole response body.
                res = scanner.useDelimiter("\\A").next();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }


        /**
         * Runs on the main thread after doInBackground. The body, for example a single IPv4
         * address, becomes the only parameter of IpLocationTask.
         */
        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            new IpLocationTask().execute(new String[]{result});

        }
    }

    /**
     * Looks up the location of the IP it is given and writes country, region and city into
     * binding.address. doInBackground makes the HTTP request, and onPostExecute parses the JSON on
     * the main thread, where setting the text is allowed.
     */
    public class IpLocationTask extends AsyncTask {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objs) {
            String[] params = (String[]) objs;
            // params[0] is the IP from PublicIpTask, appended as the last path segment of the
            // lookup URL; the request goes over plain HTTP.
            String url = "http://ip-api.com/json/" + params[0];
            URL requestUrl = null;
            HttpURLConnection conn = null;
            try {
                requestUrl = new URL(url);
                conn = (HttpURLConnection) requestUrl.openConnection();
                conn.setRequestMethod("GET");
                InputStream responseStream = null;
                // Any status other than HTTP_OK reads the error stream instead, so an error body also
                // reaches onPostExecute. Lines are joined with '\r'.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    responseStream = conn.getInputStream();
                } else {
                    responseStream = conn.getErrorStream();
                }
                // The reader decodes the body with the platform's default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append('\r');
                }
                reader.close();
                // Returns the joined body. Any exception, including one thrown while reading, is
                // printed, and the method returns null instead.
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, releasing the connection after the body is read or after an
                // exception.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {

            String result = (String) o;

            try {
                // A body that is not a JSON object makes this constructor throw; the catch only
                // logs, so binding.address keeps its previous text.
                JSONObject obj = new JSONObject(result);

                // optString gives an empty string for an absent key. For example, country France,
                // no regionName and city Lyon yields France,,Lyon.
                String country = obj.optString("country");
                String region = obj.optString("regionName");
                String city = obj.optString("city");
                String all = country + "," + region + "," + city;

                binding.address.setText(all);

            } catch (Exception e) {
                Log.e(tag, "onPostExecute: error " + e);

            }

        }
    }

        /**
         * Shows a dialog for entering item's password, with a show/hide toggle and a connect
         * button. Like b0, it checks each required view in turn and throws an exception naming the
         * first one that is null. A connection is attempted only below S; from S on, the button
         * leads to Wi-Fi settings.
         */
        public void showPasswordDialog ( final WifiNetwork item){

            View view = F().inflate(R.layout.password_dialog_layout, null, false);
            int i = R.id.cancel;
            ImageView cancel = (ImageView) ViewFinder.findById(view, R.id.cancel);
            if (cancel != null) {
                i = R.id.connect;
                ImageView connect = (ImageView) ViewFinder.findById(view, R.id.connect);
                if (connect != null) {
                    i = R.id.connect_wifi_name_bg;
                    RelativeLayout connectWifiNameBg = (RelativeLayout) ViewFinder.findById(view, R.id.connect_wifi_name_bg);
                    if (connectWifiNameBg != null) {
                        i = R.id.enter_password;
                        EditText enterPassword = (EditText) ViewFinder.findById(view, R.id.enter_password);
                        if (enterPassword != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            TextView nameWifi = (TextView) ViewFinder.findById(view, R.id.name_wifi);
                            if (nameWifi != null) {
                                RelativeLayout passwordRl = (RelativeLayout) ViewFinder.findById(view, R.id.password_rl);
                                if (passwordRl != null) {
                                    ImageView showHidePass = (ImageView) ViewFinder.findById(view, R.id.show_hide_pass);
                                    if (showHidePass != null) {
                                        RelativeLayout titleRl = (RelativeLayout) ViewFinder.findById(view, R.id.title_rl);
                                        if (titleRl != null) {

            final PasswordDialogLayoutBinding binding1 = new PasswordDialogLayoutBinding(root, cancel, connect,
                    connectWifiNameBg, enterPassword, root, nameWifi, passwordRl, showHidePass, titleRl);
            // Same window setup as showForgetDialog: the no-title feature is requested before
            // setContentView, then the background is made transparent.
            final Dialog dialog1 = new Dialog(y());
            dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(root);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ScreenScaler.setSize(root, 799, 520, true);
            ScreenScaler.setSize(showHidePass, 46, 39, true);
            ScreenScaler.setSize(connectWifiNameBg, 562, 103, true);
            ScreenScaler.setSize(cancel, 48, 48, true);
            ScreenScaler.setSize(connect, 505, 99, true);
            root.setPadding(40, 40, 40, 40);
            ScreenScaler.setMargins(nameWifi, 150, 0, 0, 0);
            ScreenScaler.setMargins(showHidePass, 0, 0, 40, 0);

            // The dialog title is the SSID exactly as the scan result gave it.
            nameWifi.setText(item.ssid);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.cancel();
                }
            });


            // Toggles by comparing the current drawable's constant state with that of hide_pass.
            // If the icon is hide_pass, it switches to show_pass and makes the text visible;
            // otherwise it switches back to hide_pass and masks the text.
            showHidePass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (((ImageView) binding1.showHidePass).getDrawable().getConstantState() == y().getResources().getDrawable(R.drawable.hide_pass).getConstantState()) {
                        ((ImageView) binding1.showHidePass).setImageResource(R.drawable.show_pass);
                        ((EditText) binding1.enterPassword).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    } else {
                        ((ImageView) binding1.showHidePass).setImageResource(R.drawable.hide_pass);
                        ((EditText) binding1.enterPassword).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            });

            connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Eight characters is the shortest WPA passphrase. For example, a
                    // seven-character entry only shows the toast and no connection is tried.
                    if (((EditText) binding1.enterPassword).getText().toString().length() >= 8) {
                        // From S on, the typed text only has to pass the length check: the dialog
                        // closes and the Wi-Fi settings intent goes to F0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                            dialog1.cancel();
                            F0(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else {
                            Handler handler;
                            Runnable myRunnable;

                            // Capabilities strings such as [WPA2-PSK-CCMP][ESS] or [WPA-PSK-TKIP]
                            // contain WPA and go to ConnectToNetworkWPA. Anything else, for
                            // example [WEP][ESS] or a bare [ESS], goes to ConnectToNetworkWEP.
                            if (item.capabilities.contains("WPA")) {
                                boolean isConnected = ConnectToNetworkWPA(item.ssid, ((EditText) binding1.enterPassword).getText().toString());
                                // True means only that the request went through without an
                                // exception, not that the device joined. Only true closes the
                                // dialog, while both outcomes schedule the same delayed reload.
                                if (isConnected) {
                                    dialog1.cancel();
                                    // Handler() binds to the current thread's Looper. This
                                    // listener runs on the main thread, so loadWifiList later runs
                                    // there too and can touch binding.
                                    handler = new Handler();
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadWifiList();
                                        }
                                    };

                                } else {
                                    ((EditText) binding1.enterPassword).setHint("Wrong Password");
                                    handler = new Handler();
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadWifiList();
                                        }
                                    };
                                }
                                // The reload runs 7000 ms after the attempt, by which point the
                                // connected BSSID that loadWifiList reads may reflect the new
                                // network.
                                handler.postDelayed(myRunnable, 7000);

                            } else {
                                // Mirrors the WPA branch, with the same close on success, hint on
                                // failure and delayed reload, but calls ConnectToNetworkWEP.
                                boolean isConnected = ConnectToNetworkWEP(item.ssid, ((EditText) binding1.enterPassword).getText().toString());
                                if (isConnected) {
                                    dialog1.cancel();
                                    handler = new Handler();
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadWifiList();
                                        }
                                    };

                                } else {
                                    ((EditText) binding1.enterPassword).setHint("Wrong Password");
                                    handler = new Handler();
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadWifiList();
                                        }
                                    };
                                }
                                handler.postDelayed(myRunnable, 7000);
                            }
                        }
                    } else {
                        Toast.makeText(y(), "Please Password Properly", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            dialog1.show();
            return;
                                        }
                                        i = R.id.title_rl;
                                    } else {
                                        i = R.id.show_hide_pass;
                                    }
                                } else {
                                    i = R.id.password_rl;
                                }
                            } else {
                                i = R.id.name_wifi;
                            }
                        }
                    }
                }
            }
            // Same failure path as b0, naming the first view whose lookup returned null.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }


        /**
         * Submits the network only when Wi-Fi is already on. From Q that is a network suggestion
         * with a WPA2 passphrase; earlier, a saved WifiConfiguration that it then enables. With
         * Wi-Fi off, it shows a toast, calls setWifiEnabled(true) and returns false. It also
         * returns false on any exception.
         */
        public boolean ConnectToNetworkWEP (String networkSSID, String password){
            boolean successfull = true;
            try {

                WifiManager wifiManager = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                if (wifiManager.isWifiEnabled()) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder();
                        builder.setSsid(networkSSID);
                        builder.setWpa2Passphrase(password);
                        WifiNetworkSuggestion suggestion1 = builder.build();

                        final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                        suggestionsList.add(suggestion1);

                        WifiManager wm = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        List<WifiNetworkSuggestion> list = new ArrayList<>();
                        // An empty list asks the platform to remove every suggestion this app
                        // added before, so only the suggestion added next remains.
                        int status = wm.removeNetworkSuggestions(list);
                        status = wm.addNetworkSuggestions(suggestionsList);
                    } else {

                        WifiConfiguration conf = new WifiConfiguration();
                        // WifiConfiguration expects the SSID and a text pre-shared key wrapped in
                        // double quotes, for example Home becomes "Home".
                        conf.SSID = String.format("\"%s\"", networkSSID);
                        conf.preSharedKey = String.format("\"%s\"", password);
                        // addNetwork returns the new network ID, or -1 on failure. Passing true to
                        // enableNetwork also asks the device to connect to that network.
                        int netId = wifiManager.addNetwork(conf);

                        wifiManager.enableNetwork(netId, true);
                    }

                } else {
                    Toast.makeText(y(), "wifi Disable", Toast.LENGTH_SHORT).show();
                    wifiManager.setWifiEnabled(true);
                    successfull = false;
                }

            } catch (Exception e) {
                Log.d(tag, "ConnectToNetworkWEP: " + e);
                successfull = false;
            }
            // True means Wi-Fi was on and no exception occurred, not that a connection was made.
            return successfull;
        }


        /**
         * Unlike the WEP variant, it carries on after finding Wi-Fi off: below Q it switches Wi-Fi
         * on, from Q it opens the Wi-Fi panel under request code 0, and in both cases it still
         * submits the network. From Q it adds a priority-1 WPA2 suggestion after clearing this
         * app's earlier ones; earlier versions save a configuration and reconnect to it. Only an
         * exception makes it return false.
         */
        public boolean ConnectToNetworkWPA (String networkSSID, String password){
            boolean successfull = true;
            try {
                WifiManager wifiManager = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!wifiManager.isWifiEnabled()) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), 0);
                    } else {
                        wifiManager.setWifiEnabled(true);
                    }

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final WifiManager wifiManager2;
                    wifiManager2 = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder();
                    // Priority 1 ranks this suggestion only against other suggestions from the
                    // same app.
                    builder.setPriority(1);
                    builder.setSsid(networkSSID);
                    builder.setWpa2Passphrase(password);
                    WifiNetworkSuggestion suggestion1 = builder.build();

                    final List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                    suggestionsList.add(suggestion1);

                    WifiManager wm = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    List<WifiNetworkSuggestion> list = new ArrayList<>();
                    int status = wm.removeNetworkSuggestions(list);
                    status = wm.addNetworkSuggestions(suggestionsList);
                } else {

                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    wifiConfig.SSID = String.format("\"%s\"", networkSSID);
                    wifiConfig.preSharedKey = String.format("\"%s\"", password);

                    int netId = wifiManager.addNetwork(wifiConfig);
                    // Calling disconnect, then enableNetwork with true, then reconnect drops the
                    // current link and makes netId the network the device reconnects to.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();
                }

            } catch (Exception e) {
                // The stack trace goes to standard output rather than through the log tag used
                // elsewhere in this class.
                System.out.println(Arrays.toString(e.getStackTrace()));
                successfull = false;
            }

            return successfull;
        }


        /**
         * Handles results of activities started for result. A successful return for code 101
         * carries the QR text on to ScanQRCodeActivity. Any unsuccessful return, whatever its
         * request code, shows an alert if its data has the decoding-error extra. Successful
         * returns for other codes, such as 545 or 5469, do nothing here.
         */
        @Override
        public void Y ( int requestCode, int resultCode, Intent data){
            super.Y(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                // 101 matches the request that scan_icon makes; a null data Intent ends handling
                // with nothing shown.
                if (requestCode == 101) {
                    if (data == null) {
                        return;
                    }
                    //Getting the passed result
                    String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                    // The scanned text, null if the extra is absent, is put under Result in an
                    // intent handed to F0.
                    Intent intent = new Intent(y(), ScanQRCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Result", result);

                    F0(intent);
                }

            } else {
                if (data == null) {
                    return;
                }
                // Only this extra decides whether the alert shows, so cancelling the scanner
                // without it, or returning a null Intent, shows nothing.
                String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
                if (result != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(y()).create();
                    alertDialog.setTitle("Scan Error");
                    alertDialog.setMessage("QR Code could not be scanned");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        }


        /**
         * Registered once by wifiStateReceiver; on each scan-results broadcast it reloads the list
         * through the enclosing fragment.
         */
        public class ScanResultReceiver extends BroadcastReceiver {

            /**
             * The WifiManager argument is not stored; onReceive uses the fragment's wifiManager
             * field.
             */
            public ScanResultReceiver(WifiManager wifiManager) {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only SCAN_RESULTS_AVAILABLE_ACTION is in this receiver's filter, and any other
                // action is ignored.
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    int defaultState = DEFAULT_STATE;
                    boolean wifiConnected = false;

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // An active network of type Wi-Fi or mobile both set wifiConnected, so the
                    // list reloads on either. With no active network it reloads while Wi-Fi is
                    // on, so nearby networks are listed for connecting.
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                wifiConnected = true;
                            } else {
                                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    wifiConnected = true;
                                }
                            }
                        }
                    }

                    // For example, active mobile data with Wi-Fi off still reloads through
                    // wifiConnected, while no active network and Wi-Fi off skips the reload.
                    if (wifiConnected || wifiManager.isWifiEnabled()) {
                        loadWifiList();
                    }
                }
            }
        }
    }
