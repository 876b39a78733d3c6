/*
 * Builds the app's options screen and handles its buttons. onCreateView inflates the layout,
 * checks that each of fourteen required child views exists, wraps them in MoreBinding, restores
 * the status-icon checkbox from the ICON_STATUS preferences, sizes the views through AppUtils and
 * sends six buttons to onClick. onClick builds and shows the rating dialog, whose listeners all
 * receive this fragment; or it sends a share chooser; or it starts a test or privacy activity.
 * onFeedbackChoice closes that rating dialog and asks for feedback, so it depends on the dialog
 * having been created first.
 */
package app.network.tools;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.PrivacyPolicyActivity;
import com.velrovan.bodyshape.activity.SafetyTestActivity;
import com.velrovan.bodyshape.activity.SignalTestActivity;
import com.velrovan.bodyshape.activity.SpeedTestActivity;

import databinding.MoreBinding;
import databinding.PasswordDialogBinding;
import utils.AppUtils;
import utils.FeedbackHelper;
import views.ViewFinder;

public class MoreFragment extends Fragment implements View.OnClickListener 
{  
    /**
     * Set only after all fourteen lookups in onCreateView succeed, and null before then.
     */
    public MoreBinding binding;
    /**
     * The ICON_STATUS preferences, with an editor opened on them once in onCreateView.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Taken from the application context in onCreateView and read by the signal_ll branch of
     * onClick at click time.
     */
    public WifiManager wifiManager;
    /**
     * The rating dialog from the latest rate_ll click; each click replaces it, and
     * onFeedbackChoice cancels the current one.
     */
    public Dialog dialog;
    public int rating;
      
    /**
     * Returns true at the first running service whose class name equals cls.getName(), and false
     * when none matches or the list is empty. Integer.MAX_VALUE places no cap on how many entries
     * are listed. On recent Android versions that list covers only the app's own services.
     */
    public static boolean isServiceRunning(MoreFragment moreFragment, Class<?> cls) 
    {
	    for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) moreFragment.y().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) 
            {
	        if (cls.getName().equals(runningServiceInfo.service.getClassName())) 
                {
	            return true;
	        }
	    }
	    return false;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = F().inflate(R.layout.fragment_more, null, false);
        // Set before each lookup, so a break leaves it naming the view that was not found. For
        // example, if header is absent, the block exits with missingId equal to R.id.header and
        // the message names header.
        int missingId;
        // every required view must be present, otherwise the missing id is reported
        missing:
        {
            missingId = R.id.check_status;
            CheckBox checkStatus = (CheckBox) ViewFinder.findChildViewById(view, missingId);
            if (checkStatus == null) break missing;
            missingId = R.id.csss_option;
            ConstraintLayout csssOption = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (csssOption == null) break missing;
            missingId = R.id.details_ll;
            LinearLayout detailsLl = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (detailsLl == null) break missing;
            missingId = R.id.header;
            RelativeLayout header = (RelativeLayout) ViewFinder.findChildViewById(view, missingId);
            if (header == null) break missing;
            missingId = R.id.header_details;
            RelativeLayout headerDetails = (RelativeLayout) ViewFinder.findChildViewById(view, missingId);
            if (headerDetails == null) break missing;
            missingId = R.id.other_ll;
            LinearLayout otherLl = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (otherLl == null) break missing;
            missingId = R.id.privacy_ll;
            ImageView privacyLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (privacyLl == null) break missing;
            missingId = R.id.rate_ll;
            ImageView rateLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (rateLl == null) break missing;
            missingId = R.id.safety_ll;
            ImageView safetyLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (safetyLl == null) break missing;
            missingId = R.id.share_ll;
            ImageView shareLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (shareLl == null) break missing;
            missingId = R.id.show_tv;
            TextView showTv = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (showTv == null) break missing;
            missingId = R.id.signal_ll;
            ImageView signalLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (signalLl == null) break missing;
            missingId = R.id.speed_ll;
            ImageView speedLl = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (speedLl == null) break missing;
            missingId = R.id.wifi_icon;
            ImageView wifiIcon = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (wifiIcon == null) break missing;

            // Reaching this line means every lookup found its view. The inflated root is cast to
            // RelativeLayout, so the root of fragment_more must be one.
            binding = new MoreBinding((RelativeLayout) view, checkStatus, csssOption, detailsLl, header, headerDetails, otherLl, privacyLl, rateLl, safetyLl, shareLl, showTv, signalLl, speedLl, wifiIcon);
            wifiManager = (WifiManager) y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            preferences = y().getSharedPreferences("ICON_STATUS", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            // Status_Icon counts as checked when it was never stored. The listener is attached
            // only after setChecked, so restoring the saved value does not fire it.
            binding.checkStatus.setChecked(preferences.getBoolean("Status_Icon", true));
            binding.checkStatus.setOnCheckedChangeListener(new StatusIconSwitchListener(this));

            // Runs once, before the sizing calls below. Each setScaledSize call passes two fixed
            // figures and true; for example, 308 and 130 for all three test buttons, and 612 and
            // 119 for the share, rate and privacy buttons.
            AppUtils.initScreenSize(y());
            AppUtils.setScaledSize(binding.detailsLl, 1080, 230, true);
            AppUtils.setScaledSize(binding.wifiIcon, 154, 119, true);

            AppUtils.setScaledSize(binding.header, 1080, 198, true);
            AppUtils.setScaledSize(binding.checkStatus, 65, 65, true);

            AppUtils.setScaledSize(binding.signalLl, 308, 130, true);
            AppUtils.setScaledSize(binding.speedLl, 308, 130, true);
            AppUtils.setScaledSize(binding.safetyLl, 308, 130, true);

            AppUtils.setScaledSize(binding.shareLl, 612, 119, true);
            AppUtils.setScaledSize(binding.rateLl, 612, 119, true);
            AppUtils.setScaledSize(binding.privacyLl, 612, 119, true);

            AppUtils.setScaledMargins(binding.wifiIcon,50,0,0,0);
            AppUtils.setScaledMargins(binding.showTv,80,0,0,0);
            AppUtils.setScaledMargins(binding.checkStatus,0,0,80,0);

            AppUtils.setScaledMargins(binding.csssOption,30,0,30,0);
            AppUtils.setScaledMargins(binding.headerDetails,30,0,30,0);


            // Only these six views click through to onClick, which picks the action by view id;
            // apart from the change listener on checkStatus, the other views get no listener.
            binding.shareLl.setOnClickListener(this);
            binding.rateLl.setOnClickListener(this);
            binding.privacyLl.setOnClickListener(this);
            binding.safetyLl.setOnClickListener(this);
            binding.signalLl.setOnClickListener(this);
            binding.speedLl.setOnClickListener(this);

            return binding.rootView;
        }
        // Reached only by a break; getResourceName turns the numeric id into its full resource
        // name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Picks the action from the clicked view's id. Some cases leave with return and others with
     * break; both end the method, since nothing follows the switch. An id not listed does nothing.
     */
    @Override
    public void onClick(View view) 
    {
        switch (view.getId()) 
        {
          case R.id.rate_ll:
          {
                // Reset on each open, so a value from an earlier rating dialog does not carry into
                // this one.
                rating = 0;
                View dialogView = F().inflate(R.layout.rate_dialog_layout, null, false);
                int missingId;
                missing:
                {
                    missingId = R.id.footer;
                    LinearLayout footer = (LinearLayout) ViewFinder.findChildViewById(dialogView, missingId);
                    if (footer == null) break missing;
                    missingId = R.id.later;
                    ImageView later = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (later == null) break missing;
                    // Cast after footer and later are found, so the root of rate_dialog_layout
                    // must be a LinearLayout; it becomes the dialog's content and is sized below.
                    LinearLayout dialogRoot = (LinearLayout) dialogView;
                    missingId = R.id.star_five;
                    ImageView starFive = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (starFive == null) break missing;
                    missingId = R.id.star_four;
                    ImageView starFour = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (starFour == null) break missing;
                    missingId = R.id.star_one;
                    ImageView starOne = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (starOne == null) break missing;
                    missingId = R.id.star_three;
                    ImageView starThree = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (starThree == null) break missing;
                    missingId = R.id.star_two;
                    ImageView starTwo = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (starTwo == null) break missing;
                    missingId = R.id.submit;
                    ImageView submit = (ImageView) ViewFinder.findChildViewById(dialogView, missingId);
                    if (submit == null) break missing;

                    // The five star listeners receive this binding along with the fragment; submit
                    // and later receive only the fragment.
                    PasswordDialogBinding passwordDialogBinding= new PasswordDialogBinding(dialogRoot,footer,later,dialogRoot,starFive,starFour,starOne,starThree,starTwo,submit);
                    dialog = new Dialog(y());
                    // requestFeature must come before setContentView, because a Dialog throws
                    // AndroidRuntimeException when a feature is requested after content is added.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(dialogRoot);
                    // ColorDrawable(0) is fully transparent, so only the dialog layout's own
                    // background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    
                    AppUtils.setScaledSize(dialogRoot,756,840,true);
                    AppUtils.setScaledSize(starOne,71,71,true);
                    AppUtils.setScaledSize(starTwo,71,71,true);
                    AppUtils.setScaledSize(starThree,71,71,true);
                    AppUtils.setScaledSize(starFour,71,71,true);
                    AppUtils.setScaledSize(starFive,71,71,true);
                    AppUtils.setScaledSize(later,250,87,true);
                    AppUtils.setScaledSize(submit,250,87,true);
                    AppUtils.setScaledMargins(footer,0,25,0,25);


                    submit.setOnClickListener(new SubmitRatingListener(this));
                    later.setOnClickListener(new CancelRatingListener(this));     

                    starOne.setOnClickListener(new OneStarListener(this, passwordDialogBinding));
                    starTwo.setOnClickListener(new TwoStarListener(this, passwordDialogBinding));
                    starThree.setOnClickListener(new ThreeStarListener(this, passwordDialogBinding));
                    starFour.setOnClickListener(new FourStarListener(this, passwordDialogBinding));
                    starFive.setOnClickListener(new FiveStarListener(this, passwordDialogBinding));
                    // dialog was stored in the field before show, which lets onFeedbackChoice
                    // cancel it later from outside this method.
                    dialog.show();
                    return;
                }
                // Reached only when one of the eight dialog lookups breaks; the message names that
                // view.
                String resourceName = dialogView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
          }
          case R.id.share_ll:
                // Appends this app's package name to the store page prefix and offers the text
                // through a chooser titled "Share via", so the user picks the app that sends it.
                Context context = y();
                String packageName = context.getPackageName();
                String shopUrl = "https://play.google.com/store/apps/details?id=";
                String shareText = shopUrl+packageName;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(intent, "Share via"));
                return;
          case R.id.speed_ll:
                intent = new Intent(y(), SpeedTestActivity.class);
                // SINGLE_TOP, used by all four activity branches, reuses an activity already at
                // the top of the stack instead of stacking a second copy after a repeat tap.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;   
          case R.id.signal_ll:
                // Reads the current connection at click time, which needs wifiManager from
                // onCreateView. SSID and RSSI are the same extra keys that SignalTestClickListener
                // fills from a WifiNetwork.
                WifiInfo info=wifiManager.getConnectionInfo();
                intent = new Intent(y(), SignalTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("SSID", info.getSSID());
                intent.putExtra("RSSI", info.getRssi());
                startActivity(intent);
                break;  
          case R.id.safety_ll:
                intent = new Intent(y(), SafetyTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);	
                return;   
          case R.id.privacy_ll:
                intent = new Intent(y(), PrivacyPolicyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return;   
        }
    }
    
    /**
     * Closes the rating dialog first. Reason 1 then opens a mail composer, and any other value
     * goes to FeedbackHelper.sendFeedback. dialog must already hold one from a rate_ll click,
     * since it is cancelled without a check.
     */
    public void onFeedbackChoice(int reason) 
    {
        dialog.cancel();

        // choice 1 asks for feedback by e-mail
        if (reason == 1) 
        {
            dialog.cancel();
            // A mailto: intent addressed to the mail string resource, with a preset subject and
            // body; setPackage limits it to the single package named there.
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{M().getString(R.string.mail)});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Response For the Wifi Master Application");
            intent.putExtra(Intent.EXTRA_TEXT, "Thank you For your Response. If you have Any Suggestion then You may type Here. \n");
            intent.setPackage("com.google.android.gm");
            try 
            {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            }
            catch (ActivityNotFoundException af) {
                // no app can send the mail
            }
        }
        else
        {
            // Any reason other than 1, including 0 or a negative value, takes this branch.
            dialog.cancel();
            FeedbackHelper.sendFeedback(y());
        }
    }
}
