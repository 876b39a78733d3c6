/*
 * Starts or stops the OpenVPN connection using the config file that DataManager downloaded.
 * Starting needs initFailed to be false, a connected network and VpnService.prepare returning
 * null. It then reads the file named by selectedFile from storage, sets the country from the file
 * name's prefix, passes the text and stored password to the OpenVPN helper, and broadcasts
 * vpn_start. Failures show a Toast and send a no_interner broadcast.
 */
package app.stats;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import app.vpn.VpnState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class VpnManager {
    /**
     * Name of the last config file read, kept across calls; the finally block below deletes the
     * file with this name.
     */
    public static String lastFileName;

    public static void startVpn(Context context, boolean startService) {

        // Checked first, so both starting and stopping are refused until the credentials load.
        if (DataManager.initFailed) {
            Toast.makeText(context.getApplicationContext(), "Failed to get data from firebase", Toast.LENGTH_SHORT).show();
            Log.i("VpnManger", "prepareVpn: Make sure to implement firebase");
            Intent noInternet = new Intent();
            noInternet.setAction("no_interner");
            context.sendBroadcast(noInternet);
            return;
        }
        // VpnState.active takes startService before branching; false leads to the connect path,
        // true to VpnState.stop.
        VpnState.active = startService;
        if (!startService) {
            if (DataManager.isNetworkAvailable(context)) {
                // A non-null intent means VPN permission is not yet granted; no intent is launched
                // here and nothing else happens.
                Intent result = VpnService.prepare(context);
                if (result == null) {
                    try {
                        if (DataManager.selectedFile != null) {
                            String file = DataManager.selectedFile;
                            // Only the last path segment is used, matching the name loadServerFile
                            // saved the download under.
                            file = file.substring(file.lastIndexOf('/') + 1);
                            lastFileName = file;
                            // For us_1.opvn this gives us_1 and the split gives us and 1;
                            // new_us_1.opvn becomes us_1.opvn, because that replace starts from
                            // file, and splits into us and 1.opvn. Either way the prefix is us.
                            String fileName = file.replace(".opvn", "");

                            if (file.startsWith("new_")) {
                                fileName = file.replace("new_", "");
                            }
                            // Splits at most once, so parts has one or two items; a name with no
                            // underscore keeps the whole name in parts[0], which matches no
                            // country.
                            final String[] parts = fileName.split("_", 2);
                            Log.d("selectyrllll", parts[0]);
                            if (parts.length > 1)
                                Log.d("selectyrllll", parts[1]);
                            // An unknown prefix leaves any country set by an earlier call
                            // unchanged.
                            if (parts[0].equalsIgnoreCase("ca")) {
                                FileHelper.Settings.country = "Canada";
                            } else if (parts[0].equalsIgnoreCase("uk")) {
                                FileHelper.Settings.country = "United Kingdom";
                            } else if (parts[0].equalsIgnoreCase("us") || parts[0].equalsIgnoreCase("usa")) {
                                FileHelper.Settings.country = "United States";
                            } else if (parts[0].equalsIgnoreCase("Amsterdam")) {
                                FileHelper.Settings.country = "Netherlands";
                            }
                            String config = "";
                            // The whole file is read line by line into config, with each line
                            // ending in a newline.
                            FileInputStream in = new FileInputStream(new File(FileHelper.getStorageDir(context), file));
                            InputStreamReader isr = new InputStreamReader(in);
                            BufferedReader br = new BufferedReader(isr);
                            String line;
                            try (br) {
                                while ((line = br.readLine()) != null) {
                                    config += line + "\n";
                                }
                                line = br.readLine();
                            }
                            // The stored password is passed for both credential arguments, along
                            // with the full selectedFile URL.
                            de.blinkt.openvpn.a_2.a(context, config, "Protected", DataManager.selectedFile, DataManager.password, DataManager.password);
                            VpnState.active = true;
                            Intent vpnStart = new Intent();
                            vpnStart.setAction("vpn_start");
                            context.sendBroadcast(vpnStart);
                        }
                    } catch (IOException | RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every attempt once permission is granted and deletes the config
                        // file whether or not the start worked; if selectedFile is null, it
                        // deletes the file named by an earlier call.
                        if (lastFileName != null) {
                            File f1 = new File(FileHelper.getStorageDir(context), lastFileName);
                            if (f1.exists()) {
                                f1.delete();
                            }
                        }
                    }
                }

            } else {
                Toast.makeText(context, "you have no internet connection !!", Toast.LENGTH_LONG).show();
                Intent noInternet = new Intent();
                noInternet.setAction("no_interner");
                context.sendBroadcast(noInternet);

            }
        } else {
            try {
                VpnState.stop();
                VpnState.active = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
