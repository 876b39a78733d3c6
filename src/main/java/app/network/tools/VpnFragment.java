/*
 * Shows the VPN screen: a country picker, a status label and start and disconnect buttons, built
 * from the fragment_vpn layout. onCreateView looks up each view by id, sizes them through
 * AdFrequencyManager, and draws the connected or disconnected state from the static
 * VpnController.connected flag and the CountrySelection.State fields that other screens share.
 * onClick routes taps by id: back finishes u(), disconnect shows the loading overlay and then
 * disconnects directly or through an interstitial step, start checks the chosen country and posts
 * a delayed task, and the country row opens a popup list of HomeActivity.countryList. Both buttons
 * cast u() to HomeActivity, so this fragment works only when that cast holds.
 */
package app.network.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.f1_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.HomeActivity;
import com.velrovan.bodyshape.activity.MyApplication;
import com.velrovan.bodyshape.activity.SplashScreenActivity;
import com.velrovan.lib.Activities.Night_Disconnected;

import adapter.CountryAdapter;
import ads.AdRequestFactory;
import app.stats.CountrySelection;
import databinding.VpnFragmentBinding;
import utils.AdFrequencyManager;
import utils.CountryUtils;
import vpn.VpnController;

public class VpnFragment extends Fragment implements View.OnClickListener {
    public static final int REQUEST_NONE = 0;
    /**
     * Request code passed when disconnect() launches Night_Disconnected for a result.
     */
    private static final int REQUEST_CHECK_SETTINGS = 200;
    /**
     * Set in onCreateView; onClick and disconnect() reach every view through it, so neither may
     * run before the view exists.
     */
    public VpnFragmentBinding binding;
    /**
     * Country-list popup, rebuilt and replaced each time the country row is tapped.
     */
    public PopupWindow popupWindow;
    /**
     * AndroidX requires result launchers to be registered before the fragment reaches CREATED and
     * throws IllegalStateException if this is done later, which is why registration happens in the
     * constructor.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher;


    public VpnFragment() {
        activityResultLauncher = registerForActivityResult(new d.c_2(),
                new com.google.android.datatransport.runtime.scheduling.jobscheduling.h_2(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned root.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_vpn, null, false);
        // i always holds the id being looked up, so if a lookup returns null, the exception at the
        // end names that view.
        int i = R.id.back;
        ImageView imageView = (ImageView) w0.a_2.e(inflate, R.id.back);
        if (imageView != null) {
            i = R.id.header;
            RelativeLayout relativeLayout = (RelativeLayout) w0.a_2.e(inflate, R.id.header);
            if (relativeLayout != null) {
                i = R.id.imgArrow;
                ImageView imageView2 = (ImageView) w0.a_2.e(inflate, R.id.imgArrow);
                if (imageView2 != null) {
                    i = R.id.imgCountyFlag;
                    ImageView imageView3 = (ImageView) w0.a_2.e(inflate, R.id.imgCountyFlag);
                    if (imageView3 != null) {
                        i = R.id.imgDisconnect;
                        ImageView imageView4 = (ImageView) w0.a_2.e(inflate, R.id.imgDisconnect);
                        if (imageView4 != null) {
                            i = R.id.imgStart;
                            ImageView imageView5 = (ImageView) w0.a_2.e(inflate, R.id.imgStart);
                            if (imageView5 != null) {
                                i = R.id.iv_logo;
                                ImageView imageView6 = (ImageView) w0.a_2.e(inflate, R.id.iv_logo);
                                if (imageView6 != null) {
                                    i = R.id.relCountry;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) w0.a_2.e(inflate, R.id.relCountry);
                                    if (relativeLayout2 != null) {
                                        i = R.id.selectcnttext;
                                        ImageView imageView7 = (ImageView) w0.a_2.e(inflate, R.id.selectcnttext);
                                        if (imageView7 != null) {
                                            i = R.id.tvCountryName;
                                            TextView textView = (TextView) w0.a_2.e(inflate, R.id.tvCountryName);
                                            if (textView != null) {
                                                i = R.id.txt_Status;
                                                TextView textView2 = (TextView) w0.a_2.e(inflate, R.id.txt_Status);
                                                if (textView2 != null) {
                                                    // Reached only when all eleven child views were
                                                    // found; any miss falls through to the throw below.
                                                    this.binding = new VpnFragmentBinding((RelativeLayout) inflate, imageView, relativeLayout, imageView2, imageView3, imageView4, imageView5, imageView6, relativeLayout2, imageView7, textView, textView2);


                                                    AdFrequencyManager.init(y());

                                                    // Each call passes a pair of sizes on one shared
                                                    // scale, for example 1080 and 150 for the header and
                                                    // 684 by 684 for the square logo.
                                                    AdFrequencyManager.resize((RelativeLayout) binding.header, 1080, 150, true);
                                                    AdFrequencyManager.resize(binding.back, 100, 100, true);
                                                    AdFrequencyManager.resize((ImageView)binding.selectCntText, 313, 52, true);
                                                    AdFrequencyManager.resize((RelativeLayout) binding.relCountry, 840, 136, true);
                                                    AdFrequencyManager.resize((ImageView)binding.imgCountyFlag, 100, 70, true);
                                                    AdFrequencyManager.resize((ImageView)binding.imgArrow, 36, 41, true);
                                                    AdFrequencyManager.resize((ImageView)binding.ivLogo, 684, 684, true);
                                                    AdFrequencyManager.resize((ImageView)binding.imgStart, 629, 129, true);
                                                    AdFrequencyManager.resize((ImageView)binding.imgDisconnect, 629, 129, true);



                                                    ((ImageView) binding.imgStart).setOnClickListener(this);
                                                    ((ImageView) binding.imgDisconnect).setOnClickListener(this);
                                                    // This fragment handles start, disconnect, back and
                                                    // country taps itself, and onClick tells them apart
                                                    // by view id.
                                                    binding.back.setOnClickListener(this);
                                                    ((RelativeLayout) binding.relCountry).setOnClickListener(this);


                                                    // The country label and flag are set when a
                                                    // selection is active and the VPN is connected, or
                                                    // when no selection is active; an active selection
                                                    // without a connection leaves the layout defaults.
                                                    if (CountrySelection.State.selected && VpnController.connected) {
                                                        Log.d("lisscntryyyy", "iffff");
                                                        // CountryUtils.findCountry may return null for an
                                                        // unknown name, and that value goes straight into
                                                        // getFlag.
                                                        binding.tvCountryName.setText(CountrySelection.State.countryName);
                                                        ((ImageView) binding.imgCountyFlag).setImageDrawable(CountryUtils.getFlag(u(), CountryUtils.findCountry(CountrySelection.State.countryName)));
                                                    } else if (!CountrySelection.State.selected) {
                                                        Log.d("lisscntryyyy", "else iffff");
                                                        binding.tvCountryName.setText(CountrySelection.State.countryName);
                                                        ((ImageView) binding.imgCountyFlag).setImageDrawable(CountryUtils.getFlag(u(), CountryUtils.findCountry(CountrySelection.State.countryName)));
                                                    }


                                                    // Exactly one of the start and disconnect buttons is
                                                    // visible, chosen by VpnController.connected;
                                                    // disconnect() repeats the not-connected half of
                                                    // this block.
                                                    if (!VpnController.connected) {
                                                        binding.txtStatus.setText("Not Connected");
                                                        ((ImageView) binding.imgDisconnect).setVisibility(View.GONE);
                                                        ((ImageView) binding.imgStart).setVisibility(View.VISIBLE);
                                                        ((ImageView) binding.ivLogo).setImageResource(R.drawable.disconnect_image);
                                                    } else {
                                                        binding.txtStatus.setText("Connected");
                                                        ((ImageView) binding.imgDisconnect).setVisibility(View.VISIBLE);
                                                        ((ImageView) binding.imgStart).setVisibility(View.GONE);
                                                        ((ImageView) binding.ivLogo).setImageResource(R.drawable.connect_image);
                                                    }
                                                    return (RelativeLayout) binding.root;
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
        // Thrown with the resource name of the id in i, which is the first view that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in onCreateView have this listener, and any other id
        // falls to the default case.
        switch (v.getId()) {
            case R.id.back:
                u().finish();
                return;
            case R.id.imgDisconnect:
                // Clearing the selection means onCreateView will take the else-if branch and show
                // the stored country name on the next visit.
                CountrySelection.State.selected = false;

                // Show the loading overlay of the host activity
                HomeActivity homeActivity = (HomeActivity) u();
                ((RelativeLayout) homeActivity.binding.loadingLayout).setVisibility(View.VISIBLE);
                ((LottieAnimationView) homeActivity.binding.loadingAnimation).f();
                // With ad id "11" the fragment disconnects at once. With no interstitial loaded it
                // starts a load that hands off to AdLoadRetryCallback. With one already loaded it
                // skips the next app-open ad and posts AdLoadRunnable after 3000 ms.
                try {
                    // An ad id of "11" skips the interstitial
                    if (AdFrequencyManager.interstitialAd == null || SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {

                        if (SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
                            disconnectSafely();
                        } else {
                            InterstitialAd.load(u(), SplashScreenActivity.interstitialAdId, AdRequestFactory.build(u()), new AdLoadRetryCallback(this));

                        }
                    } else {
                        // This is set only on this path, where an interstitial is already loaded.
                        MyApplication.skipAppOpenAd = true;
                        new Handler().postDelayed(new AdLoadRunnable(this), 3000);
                    }
                    return;

                } catch (Exception i) {
                    // Any exception thrown by the ad code still leads to a disconnect.
                    disconnectSafely();
                }
                return;
            case R.id.imgStart:
                // Concatenating with "" turns the CharSequence into a String, so the shared
                // country name becomes whatever the label shows, whether or not it was picked from
                // the list.
                CountrySelection.State.countryName = "" + binding.tvCountryName.getText();

                // A null result means the label matches no known country, so the start is refused
                // and the overlay is not shown.
                if (CountryUtils.findCountry(CountrySelection.State.countryName) == null) {
                    Toast.makeText(y().getApplicationContext(), "Please Select Server First", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // Cleared here as on disconnect, so onCreateView shows this country name the
                    // next time the screen is built.
                    CountrySelection.State.selected = false;


                    HomeActivity activity = (HomeActivity) u();
                    ((RelativeLayout) activity.binding.loadingLayout).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) activity.binding.loadingAnimation).f();
                    // Posted 100 ms later on the Handler of the current (main) thread, after the
                    // overlay has been made visible.
                    new Handler().postDelayed(new f1_2(this), 100);


                    return;
                }
            case R.id.relCountry:
                // A new popup and list are built on each tap, and the old reference is dropped
                // first.
                popupWindow = null;
                View customView = ((LayoutInflater) y().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.countrylistpopup_layout, null);
                RelativeLayout linear = customView.findViewById(R.id.main_ll);
                // The fixed size of 825 by 500 is the same pair later passed to resize for the
                // popup's root layout.
                popupWindow = new PopupWindow(customView, 825, 500);
                // A background drawable plus focusable lets a tap outside the popup or the back
                // key dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setFocusable(true);

                popupWindow.showAsDropDown((RelativeLayout) binding.relCountry, 0, 0);
                AdFrequencyManager.resize(linear, 825, 500, true);

                RecyclerView recyclerview = customView.findViewById(R.id.List);
                recyclerview.setLayoutManager(new LinearLayoutManager(u()));
                // The adapter receives this fragment and the HomeActivity.countryList value
                // current when the popup opens.
                recyclerview.setAdapter(new CountryAdapter(this, HomeActivity.countryList));
                return;
            default:
                return;
        }
    }

    /**
     * Stops the VPN, marks it disconnected, resets the screen to the not-connected state, opens
     * Night_Disconnected and calls onVpnDisconnected on the host. Returns true when every step
     * ran, or false if any step threw; the host is notified on both paths, but steps after the one
     * that threw are skipped.
     */
    public final boolean disconnect() {
        try {
            VpnController.stopVpn();
            // Set only after stopVpn returns, so if stopVpn throws, the flag stays true and the UI
            // is left unchanged.
            VpnController.connected = false;
            binding.txtStatus.setText("Not Connected");
            ((ImageView) binding.imgDisconnect).setVisibility(View.GONE);
            ((ImageView) binding.imgStart).setVisibility(View.VISIBLE);
            ((ImageView) binding.ivLogo).setImageResource(R.drawable.disconnect_image);


            // Launched for a result so that REQUEST_CHECK_SETTINGS comes back to this fragment's
            // onActivityResult.
            startActivityForResult(new Intent(u(), Night_Disconnected.class), REQUEST_CHECK_SETTINGS);
            ((HomeActivity) u()).onVpnDisconnected();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ((HomeActivity) u()).onVpnDisconnected();
            // The false result lets a caller see that the stop failed, but the onClick paths above
            // call this through disconnectSafely and ignore the result.
            return false;
        }
    }

    /**
     * disconnect() already catches its own exceptions, so this outer catch only sees what escapes
     * from that catch block, such as the cast of u() to HomeActivity failing.
     */
    public final void disconnectSafely() {
        try {
            disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
