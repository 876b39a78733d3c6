/*
 * Reads the body of a response into static settings used across the activities, saves part of them
 * to preferences, and then lets the splash screen continue. b checks the response and prints its
 * headers. It then splits the body into '#'-separated "key$value" entries and assigns each known
 * key's value to a static field of SplashScreenActivity, another activity class or WifiLimit.
 * After that it writes a set of those fields to activity.prefsEditor, commits, and posts
 * onConfigLoaded to the UI thread. a handles the IOException case and, through b, non-success
 * responses; it only posts onConfigLoaded, so every static field keeps the value it already had.
 */
package com.velrovan.bodyshape.activity;

import java.io.IOException;
import java.util.Objects;

import k8.f_2;
import k8.g0_2;
import k8.g_2;
import k8.v_2;
import wifi.WifiLimit;

/**
 * Each normal return from a or b posts onConfigLoaded exactly once. An exception thrown inside b
 * skips that post, so the splash would not be told to continue from here.
 */
public class RemoteConfigCallback implements g_2 {
    /**
     * The splash activity that owns this callback. Its prefsEditor receives the saved values and
     * its onConfigLoaded is posted when handling ends.
     */
    public final SplashScreenActivity activity;

    public RemoteConfigCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    /**
     * Both call and e are ignored: nothing is logged or retried, and no field or preference is
     * changed.
     */
    @Override
    public void a(f_2 call, IOException e) {
        // runOnUiThread makes onConfigLoaded run on the activity's main thread, whichever thread
        // invoked this method.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RemoteConfigCallback.this.activity.onConfigLoaded();
            }
        });
    }

    @Override
    public void b(f_2 call, g0_2 response) throws IOException {
        // A non-success response goes to the failure path before any field is touched, so the
        // splash still goes on.
        if (!response.d()) {
            // The body is never read on this path, so the response is closed here before control
            // passes to a. The exception message embeds the response's string form.
            response.close();
            a(call, new IOException("Unexpected code " + response));
            return;
        }
        // Each header index i is printed to standard output as e(i), ": ", h(i). This output has
        // no other effect.
        v_2 headers = response.r;
        for (int i = 0; i < headers.size(); i++) {
            System.out.println(headers.e(i) + ": " + headers.h(i));
        }
        // The text from response.s.k() is trimmed and cut at every '#'. For example,
        // "pubid$abc#wifilimiit$2.5" gives the entries "pubid$abc" and "wifilimiit$2.5". An empty
        // body gives a single empty entry, which the length check below skips. Spaces around '#'
        // stay in the entries but are removed by the trims on key and value.
        String[] split = response.s.k().trim().trim().split("#");
        for (int i = 0; i < split.length; i++) {
            // The key is the text before the first '$', trimmed. The value is the second segment,
            // so "pubid$ abc $x" gives "abc". Unknown keys are skipped, and a repeated key keeps
            // its last value. An entry with no value ("pubid" or "pubid$", because split drops the
            // trailing empty string) is skipped too, leaving its field as it was.
            if (split[i].split("\\$").length < 2)
                continue;
            // A String switch compares keys exactly and case-sensitively, so "PubId" or "pub_id"
            // matches no case and is ignored. Most cases store into SplashScreenActivity statics.
            // The AdFlagOnline keys other than homeAdFlagOnline go to statics of other activity
            // classes instead.
            switch (split[i].split("\\$")[0].trim()) {
                case "ads_loading_flg":
                    SplashScreenActivity.adsLoadingFlg = split[i].split("\\$")[1].trim();
                    break;
                case "ads_loading_flg_activity":
                    SplashScreenActivity.adsLoadingFlgActivity = split[i].split("\\$")[1].trim();
                    break;
                case "exit_native":
                    SplashScreenActivity.exitNative = split[i].split("\\$")[1].trim();
                    break;
                case "start_native":
                    SplashScreenActivity.startNative = split[i].split("\\$")[1].trim();
                    break;
                case "scanqr_native":
                    SplashScreenActivity.scanqrNative = split[i].split("\\$")[1].trim();
                    break;
                case "speedtest_banner":
                    SplashScreenActivity.speedtestBanner = split[i].split("\\$")[1].trim();
                    break;
                case "qrcode_banner":
                    SplashScreenActivity.qrcodeBanner = split[i].split("\\$")[1].trim();
                    break;
                case "appopenSplash":
                    SplashScreenActivity.appopenSplash = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_Splash":
                    SplashScreenActivity.fullscreenSplash = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_preload":
                    SplashScreenActivity.fullscreenPreload = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_start":
                    SplashScreenActivity.fullscreenStart = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_preload_start":
                    SplashScreenActivity.fullscreenPreloadStart = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_speedtest_back":
                    SplashScreenActivity.fullscreenSpeedtestBack = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_signal_back":
                    SplashScreenActivity.fullscreenSignalBack = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_safety_back":
                    SplashScreenActivity.fullscreenSafetyBack = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_wifimaster_disconnect":
                    SplashScreenActivity.fullscreenWifimasterDisconnect = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_wifimaster_connect":
                    SplashScreenActivity.fullscreenWifimasterConnect = split[i].split("\\$")[1].trim();
                    break;
                case "pubid":
                    SplashScreenActivity.pubId = split[i].split("\\$")[1].trim();
                    break;
                case "nativeTextColor":
                    // Because '#' already separated the entries, a colour value cannot itself
                    // contain '#'. The three colour keys therefore take the value as sent and
                    // append it to c_2.a("#"). The stored and saved string is this built form, not
                    // the raw value.
                    SplashScreenActivity.nativeTextColor = android.support.v4.media.c_2.a("#").append(split[i].split("\\$")[1].trim()).toString();
                    break;
                case "nativeBgColor":
                    SplashScreenActivity.nativeBgColor = android.support.v4.media.c_2.a("#").append(split[i].split("\\$")[1].trim()).toString();
                    break;
                case "nativeBtnColor":
                    SplashScreenActivity.nativeBtnColor = android.support.v4.media.c_2.a("#").append(split[i].split("\\$")[1].trim()).toString();
                    break;
                case "wifiintatnotific":
                    SplashScreenActivity.wifiIntAtNotific = split[i].split("\\$")[1].trim();
                    break;
                case "wifiintonexitnotifi":
                    SplashScreenActivity.wifiIntOnExitNotifi = split[i].split("\\$")[1].trim();
                    break;
                case "wifiexitinnotifi":
                    SplashScreenActivity.wifiExitInNotifi = split[i].split("\\$")[1].trim();
                    break;
                case "wifiintnotiWeb":
                    SplashScreenActivity.wifiIntNotiWeb = split[i].split("\\$")[1].trim();
                    break;
                case "wifiwebnotificationnat":
                    SplashScreenActivity.wifiWebNotificationNat = split[i].split("\\$")[1].trim();
                    break;
                case "homeAdFlagOnline": {
                    // the value is only checked, not stored
                    Objects.requireNonNull(split[i].split("\\$")[1]);
                    break;
                }
                case "startAdFlagOnline":
                    // This and the following AdFlagOnline values are set only in memory. None of
                    // them is among the preference writes below.
                    StartActivity.startAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "signalAdFlagOnline":
                    SignalTestActivity.signalAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "speedtestAdFlagOnline":
                    SpeedTestActivity.speedtestAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "qrgenrateAdFlagOnline":
                    QRCodeGenerateActivity.qrgenrateAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "scanqrAdFlagOnline":
                    ScanQRCodeActivity.scanqrAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "mapAdFlagOnline":
                    // The value of mapAdFlagOnline goes to MapActivity.sessionFlag, a field whose
                    // name differs from the key.
                    MapActivity.sessionFlag = split[i].split("\\$")[1].trim();
                    break;
                case "safetyAdFlagOnline":
                    SafetyTestActivity.safetyAdFlag = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_map_back":
                    SplashScreenActivity.fullscreenMapBack = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_QrGenrate_back":
                    SplashScreenActivity.fullscreenQrGenrateBack = split[i].split("\\$")[1].trim();
                    break;
                case "fullscreen_scanqr_back":
                    SplashScreenActivity.fullscreenScanqrBack = split[i].split("\\$")[1].trim();
                    break;
                case "appopenSplashtime":
                    // Parsed as a long; a non-numeric value leaves the previous value, like the
                    // cases below.
                    try {
                        // Example: "appopenSplashtime$ 4000 " stores 4000L. "appopenSplashtime$4s"
                        // throws NumberFormatException, which is caught, and the switch is left
                        // with the old value in place.
                        SplashScreenActivity.appopenSplashTime = Long.parseLong(split[i].split("\\$")[1].trim());
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wifilimiit":
                    try {
                        // Example: "wifilimiit$1.5" sets WifiLimit.limit to 1.5, and
                        // Double.parseDouble also accepts forms like "1e3" (1000.0). The key must
                        // be spelled exactly "wifilimiit" to match.
                        WifiLimit.limit = Double.parseDouble(split[i].split("\\$")[1].trim());
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wificnlstbackaction":
                    try {
                        // Like appopenSplashtime and wifilimiit, the wificnlst and country-list
                        // keys, wififston, israndomno_flagon, randomnomoduleby and wificolit are
                        // kept only in their static fields. None of them is written to preferences
                        // below.
                        SplashScreenActivity.wificnlstBackAction = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wificnlstoneminaction":
                    try {
                        SplashScreenActivity.wificnlstOneMinAction = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wificnlstExtrabannerShow":
                    try {
                        SplashScreenActivity.wificnlstExtraBannerShow = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wifiexitcountryList":
                    try {
                        SplashScreenActivity.wifiExitCountryList = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wifibtnshowcountryList":
                    try {
                        SplashScreenActivity.wifiBtnShowCountryList = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "wifinetwork_btn":
                    // the value is only checked, not stored
                    Objects.requireNonNull(split[i].split("\\$")[1]);
                    break;
                case "wififston":
                    SplashScreenActivity.wififston = split[i].split("\\$")[1].trim();
                    break;
                case "israndomno_flagon":
                    SplashScreenActivity.israndomnoFlagOn = split[i].split("\\$")[1].trim();
                    break;
                case "randomnomoduleby":
                    SplashScreenActivity.randomNoModuleBy = split[i].split("\\$")[1].trim();
                    break;
                case "wificolit":
                    try {
                        SplashScreenActivity.wificolit = split[i].split("\\$")[1].trim();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case "bottom_start_banner":
                    SplashScreenActivity.bottomStartBanner = split[i].split("\\$")[1].trim();
                    break;
                case "top_scanqr_banner":
                    SplashScreenActivity.topScanqrBanner = split[i].split("\\$")[1].trim();
                    break;
                case "native_connect":
                    SplashScreenActivity.nativeConnect = split[i].split("\\$")[1].trim();
                    break;
                case "native_disconnect":
                    SplashScreenActivity.nativeDisconnect = split[i].split("\\$")[1].trim();
                    break;
                case "safety_banner":
                    SplashScreenActivity.safetyBanner = split[i].split("\\$")[1].trim();
                    break;
                case "signal_banner":
                    SplashScreenActivity.signalBanner = split[i].split("\\$")[1].trim();
                    break;
                case "isappopen_show_disconnect":
                    SplashScreenActivity.isappopenShowDisconnect = split[i].split("\\$")[1].trim();
                    break;
                case "isappopen_show_forgot":
                    SplashScreenActivity.isappopenShowForgot = split[i].split("\\$")[1].trim();
                    break;
                case "appopen":
                    SplashScreenActivity.appopen = split[i].split("\\$")[1].trim();
                    break;
                case "appopenForOtheAll":
                    // the value is only checked, not stored
                    Objects.requireNonNull(split[i].split("\\$")[1]);
                    break;
            }
        }
        // The saved keys use the same names as in the response. Each putString writes the field's
        // current value, so a key missing from this response is still saved with whatever the
        // field held before.
        this.activity.prefsEditor.putString("ads_loading_flg", SplashScreenActivity.adsLoadingFlg);
        this.activity.prefsEditor.putString("ads_loading_flg_activity", SplashScreenActivity.adsLoadingFlgActivity);
        this.activity.prefsEditor.putString("exit_native", SplashScreenActivity.exitNative);
        this.activity.prefsEditor.putString("start_native", SplashScreenActivity.startNative);
        this.activity.prefsEditor.putString("scanqr_native", SplashScreenActivity.scanqrNative);
        this.activity.prefsEditor.putString("native_connect", SplashScreenActivity.nativeConnect);
        this.activity.prefsEditor.putString("native_disconnect", SplashScreenActivity.nativeDisconnect);
        this.activity.prefsEditor.putString("safety_banner", SplashScreenActivity.safetyBanner);
        this.activity.prefsEditor.putString("signal_banner", SplashScreenActivity.signalBanner);
        this.activity.prefsEditor.putString("speedtest_banner", SplashScreenActivity.speedtestBanner);
        this.activity.prefsEditor.putString("qrcode_banner", SplashScreenActivity.qrcodeBanner);
        this.activity.prefsEditor.putString("top_scanqr_banner", SplashScreenActivity.topScanqrBanner);
        this.activity.prefsEditor.putString("bottom_start_banner", SplashScreenActivity.bottomStartBanner);
        this.activity.prefsEditor.putString("appopenSplash", SplashScreenActivity.appopenSplash);
        this.activity.prefsEditor.putString("fullscreen_preload", SplashScreenActivity.fullscreenPreload);
        this.activity.prefsEditor.putString("fullscreen_start", SplashScreenActivity.fullscreenStart);
        this.activity.prefsEditor.putString("fullscreen_safety_back", SplashScreenActivity.fullscreenSafetyBack);
        this.activity.prefsEditor.putString("fullscreen_signal_back", SplashScreenActivity.fullscreenSignalBack);
        this.activity.prefsEditor.putString("fullscreen_speedtest_back", SplashScreenActivity.fullscreenSpeedtestBack);
        this.activity.prefsEditor.putString("fullscreen_scanqr_back", SplashScreenActivity.fullscreenScanqrBack);
        this.activity.prefsEditor.putString("fullscreen_map_back", SplashScreenActivity.fullscreenMapBack);
        this.activity.prefsEditor.putString("fullscreen_QrGenrate_back", SplashScreenActivity.fullscreenQrGenrateBack);
        this.activity.prefsEditor.putString("fullscreen_preload_start", SplashScreenActivity.fullscreenPreloadStart);
        this.activity.prefsEditor.putString("fullscreen_wifimaster_disconnect", SplashScreenActivity.fullscreenWifimasterDisconnect);
        this.activity.prefsEditor.putString("fullscreen_wifimaster_connect", SplashScreenActivity.fullscreenWifimasterConnect);
        this.activity.prefsEditor.putString("nativeTextColor", SplashScreenActivity.nativeTextColor);
        this.activity.prefsEditor.putString("nativeBtnColor", SplashScreenActivity.nativeBtnColor);
        this.activity.prefsEditor.putString("nativeBgColor", SplashScreenActivity.nativeBgColor);
        this.activity.prefsEditor.putString("wifiintatnotific", SplashScreenActivity.wifiIntAtNotific);
        this.activity.prefsEditor.putString("wifiintonexitnotifi", SplashScreenActivity.wifiIntOnExitNotifi);
        this.activity.prefsEditor.putString("wifiexitinnotifi", SplashScreenActivity.wifiExitInNotifi);
        this.activity.prefsEditor.putString("wifiintnotiWeb", SplashScreenActivity.wifiIntNotiWeb);
        this.activity.prefsEditor.putString("wifiwebnotificationnat", SplashScreenActivity.wifiWebNotificationNat);
        this.activity.prefsEditor.putString("isappopen_show_disconnect", SplashScreenActivity.isappopenShowDisconnect);
        this.activity.prefsEditor.putString("isappopen_show_forgot", SplashScreenActivity.isappopenShowForgot);
        this.activity.prefsEditor.putString("appopen", SplashScreenActivity.appopen);
        this.activity.prefsEditor.putString("pubid", SplashScreenActivity.pubId);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        // Because it runs before onConfigLoaded is posted, the saved values are already stored
        // when the splash continues.
        this.activity.prefsEditor.commit();
        // Reached only after a success response has been parsed; the non-success path returned
        // earlier through a.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RemoteConfigCallback.this.activity.onConfigLoaded();
            }
        });
    }
}
