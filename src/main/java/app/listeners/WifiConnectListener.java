/*
 * Tries to join the network whose SSID, password and security type ScanQRCodeActivity holds. On
 * Android 12 and later it only opens the Wi-Fi settings screen. Otherwise a security type
 * containing "WPA" takes one path, and any other type takes a second path covering WEP and open
 * networks. On Android 10 and 11 these paths mostly add a network suggestion; below that they add
 * a WifiConfiguration and enable it. Outcomes are only logged, apart from a toast when Wi-Fi is
 * off on the second path.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrovan.bodyshape.activity.ScanQRCodeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class WifiConnectListener implements View.OnClickListener {
    public final ScanQRCodeActivity activity;

    public WifiConnectListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isConnected;
        // SDK_INT is read once into i and compared below against S (31) and Q (29).
        int i = Build.VERSION.SDK_INT;
        // From Android 12 on, the Wi-Fi settings screen is opened instead of connecting here
        if (i >= Build.VERSION_CODES.S) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        // contains is case-sensitive, so "WPA" and "WPA2" match here but "wpa" falls to the other
        // path; a null securityType throws outside any try.
        if (activity.securityType.contains("WPA")) {
            String ssid = activity.ssid;
            String password = activity.password;
            try {
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // requireNonNull turns a missing Wi-Fi service into an exception, caught below,
                // which prints the stack trace and marks the attempt failed.
                if (!Objects.requireNonNull(wifiManager).isWifiEnabled()) {
                    if (i >= Build.VERSION_CODES.Q) {
                        Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                        // From Android 10 ordinary apps cannot switch Wi-Fi on, so the settings
                        // panel opens; the suggestion is still added at once, without waiting for
                        // the panel's result.
                        activity.startActivityForResult(panelIntent, 0);
                    } else {
                        wifiManager.setWifiEnabled(true);
                    }
                }
                if (i >= Build.VERSION_CODES.Q) {
                    WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder();
                    builder.setPriority(1);
                    builder.setSsid(ssid);
                    builder.setWpa2Passphrase(password);
                    WifiNetworkSuggestion suggestion = builder.build();

                    ArrayList<WifiNetworkSuggestion> listOfNetworkSuggestions = new ArrayList<>();
                    listOfNetworkSuggestions.add(suggestion);

                    WifiManager wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    // An empty list removes all suggestions this app added before
                    wifiMgr.removeNetworkSuggestions(new ArrayList<>());
                    // isConnected only means that no exception was thrown; the status code
                    // returned here is not read.
                    wifiMgr.addNetworkSuggestions(listOfNetworkSuggestions);
                } else {
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // Legacy configuration wants quoted strings, so an SSID of MyNet is stored as
                    // "MyNet" with the quotes.
                    wifiConfig.SSID = String.format("\"%s\"", ssid);
                    wifiConfig.preSharedKey = String.format("\"%s\"", password);

                    // addNetwork returns -1 on failure, and that value goes to enableNetwork
                    // unchanged.
                    int netId = wifiManager.addNetwork(wifiConfig);
                    // Dropping the current network first, then reconnecting after enableNetwork,
                    // moves the device onto the new one.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();
                }
                isConnected = true;
            } catch (Exception e){
                System.out.println(Arrays.toString(e.getStackTrace()));
                isConnected = false;
            }
            if (isConnected) {
                // Both outcomes only reach the debug log; the user sees nothing on this path.
                Log.d("TAG", "onClick: " + true + " " + "WPA" + " ");
            } else {
                Log.d("TAG", "onClick: " + false  + " " + "WPA" + " ");
            }
        } else {
            String ssid = activity.ssid;
            String password = activity.password;
            try {
                // Stays true unless Wi-Fi was off or an exception is thrown.
                isConnected = true;
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!Objects.requireNonNull(wifiManager).isWifiEnabled()) {
                    Toast.makeText(activity.getApplicationContext(), "wifi Disable", Toast.LENGTH_SHORT).show();
                    // Nothing is joined on this click, so the user must tap again once Wi-Fi is
                    // on; on Android 10 and later this call does not switch Wi-Fi on for ordinary
                    // apps.
                    wifiManager.setWifiEnabled(true);
                    isConnected = false;
                } else {
                    if (i >= Build.VERSION_CODES.Q) {
                        // Suggestions know no WEP: such a network is joined from the Wi-Fi settings.
                        if (activity.securityType.contains("WEP")) {
                            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            return;
                        }
                        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder();
                        builder.setSsid(ssid);
                        // An open network has no passphrase.
                        if (!TextUtils.isEmpty(password))
                            builder.setWpa2Passphrase(password);
                        WifiNetworkSuggestion suggestion = builder.build();

                        ArrayList<WifiNetworkSuggestion> listOfNetworkSuggestions = new ArrayList<>();
                        listOfNetworkSuggestions.add(suggestion);

                        WifiManager wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                        wifiMgr.removeNetworkSuggestions(new ArrayList<>());
                        wifiMgr.addNetworkSuggestions(listOfNetworkSuggestions);
                    } else {
                        WifiConfiguration wifiConfig = new WifiConfiguration();
                        wifiConfig.SSID = String.format("\"%s\"", ssid);
                        // WEP keeps its key in wepKeys; an open network has none.
                        if (activity.securityType.contains("WEP"))
                            wifiConfig.wepKeys[0] = String.format("\"%s\"", password);
                        // KeyMgmt.NONE serves WEP and open networks alike, since legacy WEP uses
                        // no key management protocol.
                        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                        int netId = wifiManager.addNetwork(wifiConfig);
                        // Unlike the WPA path, the current network is not dropped first, so the
                        // device may stay where it is.
                        wifiManager.enableNetwork(netId, true);
                    }
                }
            } catch (Exception e) {
                Log.d("TAG", "ConnectToNetworkWEP: " + e);
                isConnected = false;
            }
            if (isConnected) {
                // The "WEP" log tag also covers open networks, since every non-WPA type lands on
                // this path.
                Log.d("TAG", "onClick: " + true + " " + "WEP" + " ");
            } else {
                Log.d("TAG", "onClick: " + false  + " " + "WEP" + " ");
            }
        }
    }
}
