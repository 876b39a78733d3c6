/*
 * Runnable that asks HomeActivity to load its country list under a fixed key.
 */
package app.listeners;

import com.velrovan.bodyshape.activity.HomeActivity;

import java.util.ArrayList;

import vpn.CountryItem;

public final class HomeCountryRunnable implements Runnable {
    public final HomeActivity activity;
    public final int type;

    public HomeCountryRunnable(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // Both cases call loadCountryList with the same key, so type does not change what runs;
        // any type other than 0 goes to the default branch.
        switch (type) {
            case 0:
                HomeActivity homeActivity = this.activity;
                ArrayList<CountryItem> arrayList = HomeActivity.countryList;
                homeActivity.loadCountryList("velrovan_WiFiMasterVPN_CountryList");
                return;
            default:
                HomeActivity homeActivity2 = this.activity;
                ArrayList<CountryItem> arrayList2 = HomeActivity.countryList;
                homeActivity2.loadCountryList("velrovan_WiFiMasterVPN_CountryList");
                return;
        }
    }
}
