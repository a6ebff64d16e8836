/*
 * Shows the sorted category names as a searchable list, opens CuteSweetListActivity for a tapped
 * category, and forwards lifecycle and touch events to the ad SDKs. Category names and per-row
 * counts come from the CuteSweetHelper singleton through CuteSweetCategoryListAdaptor, and text
 * typed in the search box narrows the adapter through its filter. The static CUR counter is shared
 * with CuteSweetListActivity, whose onResume also advances it, so ads are paced across both
 * screens. Pressing back opens a rate dialog instead of leaving, and only that dialog's Exit
 * button finishes the activity.
 */
package com.zalnozo.love.smscollection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class CuteSweetCategoryListActivity extends Activity implements
		TextWatcher, AdapterView.OnItemClickListener {

	private ArrayAdapter<String> adaptor;
	private StartAppAd startAppAd = null;

	/**
	 * Resume counter shared by both list screens. Starting at 2, the first ad shows on the fourth
	 * resume (2→3→4→5, then 5>=5 shows and resets). After that an ad shows on every sixth resume
	 * (0→…→5).
	 */
	public static int CUR = 2;
	public static final int MAX = 5;
	private static final String PREFS_NAME="smslist";
	private static final String PREF_KEY="shownever";

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed so leading or trailing spaces in the box don't block matches; ArrayAdapter's own
		// filter then rebuilds the visible rows from the original names.
		adaptor.getFilter().filter(s.toString().trim());
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smscategorieslist);

		// Created before any lifecycle callback can run, because onPause and onResume forward to
		// it.
		startAppAd = new StartAppAd(this);

		StartAppSearch.showSearchBox(this);
		StartAppSearch.init(this);

		ListView listView = (ListView) this.findViewById(R.id.smscategories);

		// The helper is created here on first use, which loads the category map from assets; the
		// adaptor receives the alphabetically sorted name array.
		adaptor = new CuteSweetCategoryListAdaptor(this,
				R.layout.smscategoryitem, CuteSweetHelper.getInstance(this)
						.getSMSCategoryNames());


		listView.setAdapter(adaptor);
		int paletteColor1 = 0xffe37171;
		int paletteColor2 = 0xffe37171;
		int paletteColor3 = 0xffe37171;
		// All three gradient stops are the same opaque colour, so the divider is a plain 1-pixel
		// line.
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
						paletteColor1, paletteColor2, paletteColor3 });
		listView.setDivider(gd);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		listView.requestFocusFromTouch();

		EditText ed = (EditText) this.findViewById(R.id.search);
		ed.addTextChangedListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View selectedView,
			int selectedItem, long id) {
		Intent intent = new Intent(this, CuteSweetListActivity.class);
		// getItem reads the adapter's current, possibly filtered rows, so the name matches the row
		// that was tapped while a search is active.
		String category = adaptor.getItem(selectedItem);
		intent.putExtra(CuteSweetListActivity.KEY_CATEGORY_NAME, category);
		startActivity(intent);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();

		// Shows the ad, preloads the next one and resets the count; otherwise this resume is only
		// counted.
		if (CUR>=MAX) {
			startAppAd.showAd(); // show the ad
			startAppAd.loadAd(); // load the next ad
			CUR = 0;
		} else {
			CUR++;
		}
	}

	@Override
	public void onBackPressed() {
	    // super is not called, so back never closes the screen directly; leaving goes through the
	    // dialog's Exit button.
	    showRateDialog();
	}
	
	
	public void showRateDialog(){
		
		final Dialog dialog = new Dialog(this);
		// Window features must be requested before content is set; with no title feature, the
		// title set below is not displayed.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		String APP_TITLE =  getResources().getString( R.string.app_name);
		dialog.setTitle("Rate '" + APP_TITLE +"'");
		dialog.setCancelable(true);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(this);

		TextView tv = new TextView(this);
		tv.setText("If you Like \"" + APP_TITLE + "\", please take a moment to rate it. Thanks for your support!");
		tv.setWidth(320);
		tv.setPadding(4, 0, 4, 10);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		ll.addView(tv);
		
		
		Button b1 = new Button(this);
		b1.setText("Yes");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// "Yes" only closes the dialog and leaves the user on this screen.
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		
		Button b2 = new Button(this);
		b2.setText("Rate '" + APP_TITLE+"'");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                // The store app's market: URI is tried first. startActivity throws when no app
	                // handles it, so the web URL is tried next, and a toast appears if that also
	                // fails.
	                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
	                startActivity(intent);
	            } catch (Exception e) {
	                try {
	                    Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setData(Uri.parse("https://market.android.com/details?id=" + getPackageName()));
	                    startActivity(intent);
	                } catch (Exception e1) {
	                    Toast.makeText(getApplicationContext(), "No Application Found to open link", Toast.LENGTH_SHORT).show();
	                }
	            }
				dialog.dismiss();
			}
		});
		ll.addView(b2);
		
		
		Button b3 = new Button(this);
		b3.setText("Exit");
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Loads and then shows an ad just before the activity finishes.
				startAppAd.loadAd();
				startAppAd.showAd();
				finish();
			}
		});
		ll.addView(b3);
		sv.addView(ll);
		dialog.setContentView(sv);

		dialog.show();
		
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// The ad SDK is told about start and stop so it can track which activity is visible.
		com.iinmobi.adsdk.AdSdk.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.iinmobi.adsdk.AdSdk.getInstance().activityStop(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that the ad SDK consumes are not passed on to the activity.
		if (com.iinmobi.adsdk.AdSdk.getInstance().onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
	
}
