/*
 * Shows the user's saved JPEG images, newest first, in a two-column grid under a banner ad. An
 * AsyncTask scans a folder named after the app under external storage on a background thread and
 * fills the static list arr_lst1 while a progress dialog is shown. It then hands the list to
 * Keke_Creation_Adapter on the UI thread. Both the back button and the system back key open
 * Keke_MainActivity and close this screen.
 */
package com.velrovan.bodyshape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adapter.Keke_Creation_Adapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class Keke_MyCreationActivity extends Activity {
	RecyclerView rcv_creation;
	DisplayMetrics metrics;
	int screenheight, screenwidth;
	AdView adView;
	/**
	 * Static, so the list and file array outlive the activity; the scan writes them and the
	 * adapter reads the list.
	 */
	public static File[] arr_files;
	ImageView img_back;
	public static ArrayList<String> arr_lst1 = new ArrayList<String>();
	ProgressDialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keke_activity_creation);
		loadBanner();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		metrics = getResources().getDisplayMetrics();
		screenheight = metrics.heightPixels;
		screenwidth = metrics.widthPixels;
		img_back = findViewById(R.id.img_back);
		rcv_creation = findViewById(R.id.rcv_creation);
		{
			LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) img_back.getLayoutParams();
			lay.width = ((88 * screenwidth) / 1080);
			lay.height = ((88 * screenheight) / 1920);
			lay.gravity = Gravity.CENTER;
			img_back.setLayoutParams(lay);
		}
		// getImageFromSd runs off the UI thread, and the grid gets its adapter only in
		// onPostExecute, after the scan.
		new loadCreation().execute();

		{
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_back = new Intent(Keke_MyCreationActivity.this,Keke_MainActivity.class);
					startActivity(intent_back);
					finish();

				}
			});

		}
	}

	@Override
	public void onBackPressed() {
		// Starts the main screen anew instead of returning to whatever came before.
		startActivity(new Intent(this,Keke_MainActivity.class));
		finish();
	}

	public class loadCreation extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected Void doInBackground(Void... params) {
			getImageFromSd();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Keke_MyCreationActivity.this);
			pd.setMessage("Loading Creation");
			pd.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is dismissed before the adapter is attached.
			pd.dismiss();
			Keke_Creation_Adapter adapter = new Keke_Creation_Adapter(Keke_MyCreationActivity.this, arr_lst1);
			rcv_creation.setAdapter(adapter);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(Keke_MyCreationActivity.this, 2);
			rcv_creation.setLayoutManager(gridLayoutManager);
		}
	}

	private void getImageFromSd() {

		File sd = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		Log.e("file", sd.getAbsolutePath() + "");
		// Cleared first because the static list would otherwise keep the previous scan's paths and
		// show duplicates.
		arr_lst1.clear();
		if (sd.isDirectory()) {
			arr_files = sd.listFiles();
			// Null when the folder cannot be read: the list stays empty.
			if (arr_files == null)
				return;
			// Most recently modified files come first.
			Arrays.sort(arr_files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			for (int i = 0; i < arr_files.length; i++) {
				String h = arr_files[i].getName();
				int dot = h.lastIndexOf(".");
				// names without an extension cannot be images
				if (dot < 0) {
					continue;
				}
				// The extension is lowercased, so "a.JPG" matches; ".jpeg" and ".png" are skipped.
				String extension = h.substring(dot).toLowerCase();
				Log.e("extension", extension + "");
				if (extension.equals(".jpg")) {
					arr_lst1.add(arr_files[i].getAbsolutePath());
				}
			}
		}
	}

	private void loadBanner() {

		adView = findViewById(R.id.adView);
		// The request is built by ConsentSDK instead of a plain AdRequest builder.
		AdRequest adRequest = ConsentSDK.getAdRequest(this);
		adView.loadAd(adRequest);
	}


}
