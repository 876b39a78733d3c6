/*
 * Shows a map of spots loaded from a bundled GeoJSON asset, centres it on the device's current
 * location, lets the user search for a place and jump there, and opens a details dialog when a
 * spot marker is tapped. onCreate builds the view binding. Once the map and its style are ready,
 * the ready callback adds the spot source, the marker image and the symbol layer, registers the
 * activity for map clicks and asks for a fresh location fix. A search result comes back through
 * onActivityResult on placeRequestCode, and the tap handler reads the properties of features in
 * the symbol layer added at style load. Leaving the screen goes through onBackPressed, which may
 * show an interstitial ad before finishing, paced by static counters and a one-minute window kept
 * in AdFrequencyManager.
 */
package com.velrovan.bodyshape.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzbf;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.zzaa;
import com.google.android.gms.location.zzag;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.velrovan.bodyshape.R;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;
import com.mapbox.mapboxsdk.maps.z_2;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdRequestFactory;
import databinding.ActivityMapBinding;
import databinding.PasswordDialogBinding;
import util.AdFrequencyManager;

/**
 * Besides the map-ready and map-click roles, the class implements u4.a_2 through z and C below.
 * mapboxMap is assigned only in map-ready code and is read by the click, search-result and
 * location handlers.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, u4.a_2, MapboxMap.OnMapClickListener {
    /**
     * Null until a map-ready callback runs. B and onActivityResult check it for null, but z and
     * the location completion listener dereference it directly.
     */
    public MapboxMap mapboxMap;
    /**
     * Assigned only in enableLocationComponent's denied branch. onRequestPermissionsResult
     * dereferences it, so it must be set before any permission result reaches this activity.
     */
    public u4.b_2 permissionsManager;
    public MapView mapView;
    /**
     * Ties the autocomplete launch in ClickSearch to the matching branch in onActivityResult; both
     * read this field, so they stay in step if it changes.
     */
    public int placeRequestCode = 145;
    public LinearLayout progressLayout;
    /**
     * Static, and compared case-insensitively with "0" in onBackPressed. While it is "0" the
     * back-press counter is reset on every press, so every press takes the ad path.
     */
    public static String sessionFlag = "0";
    /**
     * Static, so the count carries over across MapActivity instances. It is incremented after each
     * back press, and its parity decides whether an ad is attempted.
     */
    public static int backPressCount = 0;

    //current location
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Its token is passed into every location request, and the request code checks that the token
     * is not already cancelled before building the call.
     */
    public final CancellationTokenSource cancellationTokenSource =
            new CancellationTokenSource();

    public ActivityMapBinding binding;

    /**
     * Builds the binding by hand, sizes the views and then wires the map. The ready callback sets
     * the style and, once that style loads, installs the spot layer and starts a location request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));

        View root = getLayoutInflater().inflate(R.layout.activity_map, null, false);
        ImageView backImage = (ImageView) w0.a_2.e(root, R.id.back_image);
        Button btnSearch = (Button) w0.a_2.e(root, R.id.btn_search);
        ImageView currentloc = (ImageView) w0.a_2.e(root, R.id.currentloc);
        RelativeLayout header = (RelativeLayout) w0.a_2.e(root, R.id.header);
        MapView mapViewChild = (MapView) w0.a_2.e(root, R.id.mapView);
        ImageView progressBar = (ImageView) w0.a_2.e(root, R.id.progressBar);
        LinearLayout progressLayoutChild = (LinearLayout) w0.a_2.e(root, R.id.progressLayout);

        // Every view of the layout is required; report the first one missing
        int missingId = 0;
        if (backImage == null) {
            missingId = R.id.back_image;
        } else if (btnSearch == null) {
            missingId = R.id.btn_search;
        } else if (currentloc == null) {
            missingId = R.id.currentloc;
        } else if (header == null) {
            missingId = R.id.header;
        } else if (mapViewChild == null) {
            missingId = R.id.mapView;
        } else if (progressBar == null) {
            missingId = R.id.progressBar;
        } else if (progressLayoutChild == null) {
            missingId = R.id.progressLayout;
        }
        // Android resource ids are never 0, so 0 marks that every lookup succeeded. Only the first
        // missing view in the listed order is named; if both btn_search and header are missing,
        // the message names btn_search.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        // The root is cast to LinearLayout, so the root element of activity_map must be one. The
        // same root is then set as content.
        binding = new ActivityMapBinding((LinearLayout) root, backImage, btnSearch, currentloc, header,
                mapViewChild, progressBar, progressLayoutChild);
        setContentView(root);

        // To track location requests
        Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.a;
        // Created before the map callback can call requestCurrentLocation, which reads this
        // client.
        fusedLocationClient = new FusedLocationProviderClient(this);

        // These lookups return the same views the binding holds, because the root has just been
        // set as content.
        mapView = findViewById(R.id.mapView);
        progressLayout = findViewById(R.id.progressLayout);
        mapView.f(savedInstanceState);

        // initScreen runs before the setSize calls. Each setSize passes design numbers, for
        // example 1080 by 150 for the header and 168 by 202 for the loading image.
        AdFrequencyManager.initScreen(MapActivity.this);
        AdFrequencyManager.setSize(binding.header, 1080, 150, true);
        AdFrequencyManager.setSize(binding.back, 90, 90, true);
        AdFrequencyManager.setSize(binding.currentloc, 105, 95, true);
        AdFrequencyManager.setSize((LinearLayout) binding.progressLayout, 721, 344, true);
        AdFrequencyManager.setSize(binding.progressBar, 168, 202, true);

        // The gif plays in progressBar inside progressLayout. That layout stays visible until a
        // location fix succeeds and the five-second delay in requestCurrentLocation hides it.
        Glide.with(this).load(R.drawable.gif_map).into(binding.progressBar);

        binding.back.setOnClickListener(v -> {
            onBackPressed();
        });

        // Stores the map and loads the streets style. Once the style has loaded, it registers
        // clicks, installs the spot layer and asks for the current location.
        OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
            @Override
            public void e(MapboxMap map) {
                mapboxMap = map;
                Style.Builder builder = new Style.Builder();
                builder.d = "mapbox://styles/mapbox/streets-v11";
                map.m(builder, new Style.OnStyleLoaded() {
                    @Override
                    public void a(Style style) {
                        // Register this activity as the map click listener
                        mapView.D.f.add(MapActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                GeoJsonSource geoJsonSource = null;
                                try {
                                    geoJsonSource = new GeoJsonSource("geojson-source", new URI("asset://spots.geojson"));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                                style.e(geoJsonSource);
                                style.a("markers", BitmapFactory.decodeResource(MapActivity.this.getResources(), R.drawable.marks), false);
                                // The layer draws the "markers" image added just above for each
                                // feature of "geojson-source". Its id "layer-id" is also the one B
                                // passes when hit-testing taps, so these three strings must stay
                                // matched.
                                SymbolLayer symbolLayer = new SymbolLayer("layer-id", "geojson-source");
                                symbolLayer.c(new i6.a_2<>("icon-image", "markers"));
                                style.b(symbolLayer);

                            }
                        });
                        // The location request starts once the style has loaded; without the
                        // fine-location permission it only logs.
                        requestCurrentLocation();

                    }
                });

            }
        };

        // Run the callback now if the map is ready, otherwise once it is
        MapboxMap readyMap = mapView.r;
        if (readyMap == null) {
            mapView.n.a.add(mapReadyCallback);
        } else {
            mapReadyCallback.e(readyMap);
        }
    }

    /**
     * Launches the place autocomplete screen with the access token, an empty country list and
     * place options, under placeRequestCode. The token falls back to the mapbox_access_token
     * string when Mapbox returns none.
     */
    public void ClickSearch(View view) {
        ArrayList<String> countryList = new ArrayList<>();
        Intent intent = new Intent();
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.accessToken",
                Mapbox.getAccessToken() != null ? Mapbox.getAccessToken()
                        : getString(R.string.mapbox_access_token));
        // Options come from b6.c_2.d() cast to its builder. Field g gets the colour parsed from
        // "#EEEEEE" and c gets 10 before a(2) produces the extra.
        b6.a_2.a_3 placeOptionsBuilder = (b6.a_2.a_3) b6.c_2.d();
        placeOptionsBuilder.g = Color.parseColor("#EEEEEE");
        placeOptionsBuilder.c = 10;
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions", placeOptionsBuilder.a(2));
        intent.putStringArrayListExtra("com.mapbox.mapboxsdk.plugins.places.countries", countryList);
        intent.setClass(this, PlaceAutocompleteActivity.class);

        startActivityForResult(intent, placeRequestCode);


    }

    /**
     * When this runs, it replaces mapboxMap, loads a different style and, once that style is
     * ready, enables the location component for it.
     */
    @Override
    public void e(MapboxMap map) {
        mapboxMap = map;
        Style.Builder builder = new Style.Builder();
        builder.d = "mapbox://styles/mapbox/cjerxnqt3cgvp2rmyuxbeqme7";
        map.m(builder, new Style.OnStyleLoaded() {
            @Override
            public void a(Style style) {
                enableLocationComponent(MapActivity.this, style);
            }
        });
    }


    /**
     * Shows the user's position when the permission check passes; otherwise it creates a
     * permissions manager with the activity as its listener. The style must be non-null and have
     * its f flag set, or the method throws before touching the component.
     */
    @SuppressWarnings({"MissingPermission"})
    public static
    void enableLocationComponent(MapActivity mapActivity, Style style) {
        // Check if permissions are enabled and if not request
        if (u4.b_2.a(mapActivity)) {

            // Activate the MapboxMap LocationComponent to show user location
            LocationComponent locationComponent = mapActivity.mapboxMap.j;

            Objects.requireNonNull(style, "Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
            if (!style.f) {
                throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
            }
            locationComponent.b(new LocationComponentActivationOptions(mapActivity, style, null, null, null, 0, true, false, null));
            // Enable to make component visible
            locationComponent.h(true);

        } else {
            // The activity is passed in both calls. z and onRequestPermissionsResult depend on
            // this manager having been created here.
            mapActivity.permissionsManager = new u4.b_2(mapActivity);
            mapActivity.permissionsManager.c(mapActivity);
        }
    }

    /**
     * Acts only on a successful result for placeRequestCode; other codes or a cancelled search
     * leave the map as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == placeRequestCode) {

            // Retrieve selected location's CarmenFeature
            CarmenFeature selectedCarmenFeature = CarmenFeature.c(data.getStringExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat"));
            // If the map is not ready yet, the chosen place is dropped rather than kept for later.
            MapboxMap map = mapboxMap;
            if (map != null) {
                // Creates the camera update to move the camera
                LatLng target = new LatLng(((Point) selectedCarmenFeature.d()).latitude(),
                        ((Point) selectedCarmenFeature.d()).longitude());
                // The camera targets the chosen place at zoom 14; -1.0 values and null are passed
                // for the other position fields.
                m5.a_2 cameraUpdate = CameraUpdateFactory.a(new CameraPosition(target, 14.0, -1.0, -1.0, null));

                // Animates the camera
                map.i();
                map.d.a(map, cameraUpdate, 4000, null);


            }
        }
    }

    /**
     * When granted, enables the location component on the current style, or queues the same step
     * on map.g. When refused, shows a toast and closes the screen. mapboxMap must already be set
     * before this runs.
     */
    @Override
    public void z(boolean granted) {
        if (granted) {
            MapboxMap map = mapboxMap;
            Style.OnStyleLoaded styleLoaded = new Style.OnStyleLoaded() {
                @Override
                public void a(Style style) {
                    enableLocationComponent(MapActivity.this, style);
                }
            };
            // Use the current style if it has loaded, otherwise wait for it
            Style style = map.l;
            // A style that exists but whose f flag is false counts as not loaded. The callback is
            // then queued instead of reaching the IllegalArgumentException in
            // enableLocationComponent.
            if (style != null && style.f) {
                enableLocationComponent(this, style);
            } else {
                map.g.add(styleLoaded);
            }
        } else {
            Toast.makeText(this, R.string.user_location_permission_not_granted, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Shows the explanation toast; the names in the list are not displayed.
     */
    @Override
    public void C(List<String> permissionsToExplain) {
        Toast.makeText(this, R.string.user_location_permission_explanation, Toast.LENGTH_LONG).show();
    }

    /**
     * Each lifecycle step of the activity makes one matching call on the map view; resume and
     * pause go to its renderer instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.j();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The renderer field can be null, so resume and pause are forwarded only when one exists.
        MapRenderer mapRenderer = mapView.v;
        if (mapRenderer != null) {
            mapRenderer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MapRenderer mapRenderer = mapView.v;
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.k();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.h();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.g();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.i(outState);
    }

    /**
     * The request code and grant results are handed to permissionsManager, which must already
     * exist at this point.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsManager.b(requestCode, grantResults);
    }

    /**
     * Converts the tapped position to a screen pixel, passes that pixel and "layer-id" to
     * mapboxMap.k and uses only the first feature returned. Its properties are shown in a dialog.
     * Returns true in every case, hit or not.
     */
    @Override
    public boolean B(LatLng latLng) {

        Log.e("AAA", "onMapClick: bodi");
        if (mapboxMap != null) {
            final PointF pixel = ((z_2) mapboxMap.c.n).c(latLng);
            List<Feature> features = mapboxMap.k(pixel, "layer-id");
            if (!features.isEmpty()) {
                Feature feature = features.get(0);
                Log.e("HELLO", "onMapClick: " + feature.properties());


                try {
                    // The property object is turned into a string and re-parsed, so the keys "na",
                    // "ve", "dl" and "ul" must all be present. getString throws JSONException for
                    // any missing key; the catch logs it and no dialog appears.
                    String properties = feature.properties().toString();
                    JSONObject jsonObject = new JSONObject(properties);

                    String name = jsonObject.getString("na");
                    String speed = jsonObject.getString("ve");
                    String dlSpeed = jsonObject.getString("dl");
                    String ulSpeed = jsonObject.getString("ul");


                    final PasswordDialogBinding dialogBinding = PasswordDialogBinding.inflate(getLayoutInflater());
                    // The dialog has no title and a transparent window background, so only the
                    // inflated layout shows.
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    switch (dialogBinding.bindingType) {
                        case 0:
                            dialog.setContentView((RelativeLayout) dialogBinding.root);
                            break;
                        default:
                            dialog.setContentView((RelativeLayout) dialogBinding.root);
                            break;
                    }


                    // Sizes and margins use the same design-number scheme as onCreate, for example
                    // 799 by 520 for the dialog layout. The download and upload values get " Mbps"
                    // appended, while the speed value is shown as is.
                    AdFrequencyManager.setSize((RelativeLayout) dialogBinding.dialogLayout, 799, 520, true);
                    AdFrequencyManager.setSize(dialogBinding.contentLayout, 728, 137, true);
                    AdFrequencyManager.setSize(dialogBinding.iconImage, 110, 132, true);
                    AdFrequencyManager.setMargins(dialogBinding.contentLayout, 35, 35, 35, 35);
                    AdFrequencyManager.setMargins(dialogBinding.iconImage, 70, 10, 0, 0);

                    ((TextView) dialogBinding.nameText).setText(name);

                    ((TextView) dialogBinding.speedText).setText("" + speed);
                    ((TextView) dialogBinding.downloadText).setText(dlSpeed + " Mbps");
                    ((TextView) dialogBinding.uploadText).setText(ulSpeed + " Mbps");
                    dialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }
        return true;
    }

    /**
     * Takes a View so it can act as a click handler. It repeats the request made after the style
     * loads, adding another marker on each success.
     */
    public void ClickCurrentLocation(View view) {
        requestCurrentLocation();
    }

    /**
     * Asks the fused client for one fresh fix when fine location is granted. A successful result
     * adds a marker, moves the camera to zoom 14 and hides progressLayout five seconds later.
     * Without the permission, it only logs.
     */
    public final void requestCurrentLocation() {
        Log.d("ddd", "requestCurrentLocation()");
        if (b0.a_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Request fresh location
            FusedLocationProviderClient client = fusedLocationClient;
            // The token is checked with Preconditions, so an already cancelled token fails before
            // the call is built.
            CancellationToken cancellationToken = cancellationTokenSource.a;

            Objects.requireNonNull(client);
            LocationRequest locationRequest = LocationRequest.K();
            locationRequest.P0(100);
            locationRequest.z0(0L);
            locationRequest.t0(0L);
            locationRequest.i0(30000L);
            zzbf rf = zzbf.K(null, locationRequest);
            rf.u = true;
            rf.g0(30000L);

            if (cancellationToken != null)
                Preconditions.b(!cancellationToken.a(), "cancellationToken may not be already canceled");

            TaskApiCall.Builder builder = TaskApiCall.a();
            builder.a = new zzaa(client, rf, cancellationToken);
            builder.d = 2415;

            Task task = client.e(0, builder.a());

            // With a token, the returned task is replaced by the task of a TaskCompletionSource
            // created on that token, which zzag feeds from the original task. The listener below
            // is attached to that replacement task.
            if (cancellationToken != null) {
                TaskCompletionSource completionSource = new TaskCompletionSource(cancellationToken);
                task.i(new zzag(completionSource));
                task = completionSource.a;
            }

            task.c(new OnCompleteListener<Location>() {
                public void a(Task<Location> task) {

                    try {
                        String msg = "";
                        // A successful task that carries a null location makes getLatitude throw.
                        // The catch below turns that into the GPS toast.
                        if (task.r()) {
                            Location location = task.n();
                            msg = "Location (success): "+location.getLatitude()+", "+location.getLongitude();

                            k5.h_2 markerOptions = new k5.h_2();
                            markerOptions.m = new LatLng(location);
                            mapboxMap.a(markerOptions);

                            // Moves the camera to the current location
                            MapboxMap map = mapboxMap;
                            // Targets the fix at zoom 14. Unlike the search result, this update
                            // goes through map.d.i with no duration argument.
                            CameraUpdateFactory.CameraPositionUpdate cameraUpdate =
                                    new CameraUpdateFactory.CameraPositionUpdate(-1.0, new LatLng(location), -1.0, 14.0, null);
                            map.i();
                            map.d.i(map, cameraUpdate, null);

                            // progressLayout is hidden only on this success path. After a failed
                            // task, only a log line is written and the loading view stays up.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    progressLayout.setVisibility(View.GONE);
                                }
                            }, 5000);

                        } else {
                            Exception exception = task.m();
                            msg = "Exception thrown: "+ exception;
                        }
                        Log.d("ddd", "getCurrentLocation() result: " + msg);
                    } catch (Exception e) {
                        Toast.makeText(MapActivity.this, "Please turn on GPS Location", Toast.LENGTH_SHORT).show();
                        Log.i("ddd", "onComplete: " + e.toString());
                    }


                }
            });

        } else {
            Log.d("ddd", "Request fine location permission.");
        }
    }
    /**
     * Decides whether leaving goes through an interstitial: even counts try an ad and odd counts
     * finish at once. For example, with sessionFlag not "0", the first press (count 0) tries an ad
     * and the second (count 1) finishes directly. Any exception on the ad path reloads an
     * interstitial and finishes.
     */
    @Override
    public void onBackPressed() {
        if (sessionFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }

        if (backPressCount % 2 == 0) {
            try {
                // A preloaded ad is used unless the splash screen's interstitial id is "11";
                // otherwise the else branch below decides whether to load one now.
                if (AdFrequencyManager.interstitialAd != null && !SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing = true;
                    // The first two callbacks clear isAdShowing, reload an interstitial and
                    // finish, and only the first also bumps adCount. The third only drops the
                    // stored ad.
                    AdFrequencyManager.interstitialAd.b(new FullScreenContentCallback() {
                        @Override
                        public void a() {
                            MyApplication.isAdShowing = false;

                            AdFrequencyManager.loadInterstitial(getApplicationContext());
                            AdFrequencyManager.adCount = AdFrequencyManager.adCount + 1;
                            finish();
                        }

                        @Override
                        public void b(AdError adError) {
                            MyApplication.isAdShowing = false;
                            AdFrequencyManager.loadInterstitial(getApplicationContext());
                            finish();
                        }
                        @Override
                        public void c() {
                            AdFrequencyManager.interstitialAd = null;
                        }


                    });

                    // Pacing uses a 60000 ms window on elapsedRealtime. Once it has passed,
                    // adCount resets to 0 and the window restarts with this ad; inside it, the ad
                    // shows only while adCount is below adLimit. For example, 30 s after
                    // lastAdTime with adCount equal to adLimit, the screen just finishes.
                    if ((android.os.SystemClock.elapsedRealtime() - AdFrequencyManager.lastAdTime) >= 60000) {
                        AdFrequencyManager.adCount = 0;
                        AdFrequencyManager.lastAdTime = android.os.SystemClock.elapsedRealtime();
                        AdFrequencyManager.interstitialAd.d(MapActivity.this);
                    } else {
                        if (AdFrequencyManager.adCount < AdFrequencyManager.adLimit)
                            AdFrequencyManager.interstitialAd.d(MapActivity.this);
                        else
                            finish();
                    }
                } else {
                    // With no preloaded ad, one is loaded now only when the id is not "11" and
                    // adStatus is "1". Otherwise, another ad is loaded in the background and the
                    // screen finishes.
                    if (!SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")
                            && SplashScreenActivity.adStatus.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(MapActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // The progress dialog shows under the same timing and count test the load
                        // callback uses to decide whether to show the ad. Both load callbacks
                        // dismiss it if it is showing.
                        if (((android.os.SystemClock.elapsedRealtime() - AdFrequencyManager.lastAdTime) >= 60000) || (AdFrequencyManager.adCount < AdFrequencyManager.adLimit))
                            progressDialog.show();

                        InterstitialAd.a(MapActivity.this, SplashScreenActivity.interstitialAdId, AdRequestFactory.create(MapActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void b(Object loadedAd) {
                                InterstitialAd mInterstitialAd = (InterstitialAd) loadedAd;
                                mInterstitialAd
                                      .b(new MapInterstitialCallback(this));

                                MyApplication.isAdShowing = true;
                                if ((android.os.SystemClock.elapsedRealtime() - AdFrequencyManager.lastAdTime) < 60000) {

                                    if (AdFrequencyManager.adCount >= AdFrequencyManager.adLimit) {
                                        finish();
                                    } else {
                                        mInterstitialAd.d(MapActivity.this);
                                    }
                                } else {
                                    AdFrequencyManager.adCount = 0;
                                    AdFrequencyManager.lastAdTime = android.os.SystemClock.elapsedRealtime();
                                    mInterstitialAd.d(MapActivity.this);
                                }

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void a(LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AdFrequencyManager.loadInterstitial(getApplicationContext());
                                finish();
                            }
                        });
                    } else {
                        AdFrequencyManager.loadInterstitial(getApplicationContext());
                        finish();
                    }
                }
            } catch (Exception e) {
                AdFrequencyManager.loadInterstitial(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Incremented on every path, including ones that have already called finish. Because the
        // counter is static, the next press on a new instance sees the flipped parity unless
        // sessionFlag is "0".
        backPressCount++;
    }
}
