/*
 * Lists one category's messages as previews with a search box, and opens a detail screen for the
 * tapped message. The category name comes from the starting intent, and the helper supplies
 * previews: unfiltered at first, then re-read on every text change. Each preview carries its
 * position in the full category list, and that position, not the row number, is what gets sent on.
 * onResume advances the resume counter owned by CuteSweetCategoryListActivity, so both screens
 * share one ad pace.
 */
package com.zalnozo.love.smscollection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.util.Iterator;
import java.util.List;

public class CuteSweetListActivity extends Activity implements TextWatcher,
		AdapterView.OnItemClickListener {

	private ArrayAdapter<SMSPreview> adaptor;
	public static final String KEY_CATEGORY_NAME = "categoryname";
	private String category = null;
	private StartAppAd startAppAd = null;

	@Override
	public void afterTextChanged(Editable s) {
		// Re-reads and re-filters the whole category from assets on every edit; matching is a
		// case-insensitive substring search, and an empty box lists everything.
		List<SMSPreview> previews = CuteSweetHelper.getInstance(this)
				.getSMSPreviewForCategory(category,s.toString().trim());
		
		// Cleared first so rows from the previous search don't remain; each add then refreshes the
		// list.
		adaptor.clear();
		Iterator<SMSPreview> previewIter = previews.iterator();

		while (previewIter.hasNext()) {
			SMSPreview preview = previewIter.next();
			adaptor.add(preview);
		}
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smslist);

		startAppAd = new StartAppAd(this);

		
		// Set by CuteSweetCategoryListActivity under this same key; used for the title and for
		// every helper lookup.
		category = this.getIntent().getExtras().getString(KEY_CATEGORY_NAME);
		TextView title = (TextView) this.findViewById(R.id.cattitle);
		title.setText(category + " Messages");

		ListView listView = (ListView) this.findViewById(R.id.smsnames);

		// A plain ArrayAdapter shows each preview through its toString().
		adaptor = new ArrayAdapter<SMSPreview>(this, R.layout.categoryitem,
				CuteSweetHelper.getInstance(this).getSMSPreviewForCategory(category,""));

		listView.setAdapter(adaptor);
		// Alpha is 0 in these colours, so the divider is fully transparent and only leaves a
		// 2-pixel gap.
		int paletteColor1 = 0x00ff0000;
		int paletteColor2 = 0x00ff0000;
		int paletteColor3 = 0x00ff0000;
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
						paletteColor1, paletteColor2, paletteColor3 });
		listView.setDivider(gd);
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(this);
		listView.requestFocusFromTouch();

		EditText ed = (EditText) this.findViewById(R.id.search);
		ed.addTextChangedListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View selectedView,
			int selectedItem, long id) {
		
	
		Intent intent = new Intent(this, SmsDetail.class);
		// The tapped message's position in the full list, as KEY_INDEX below, sent as a String.
		intent.putExtra("SmsDetailIndex", String.valueOf(adaptor.getItem(selectedItem).getSmsIndex()));
		intent.putExtra(CuteSweetDisplayerActivity.KEY_CATEGORY_NAME, category);
		// For "Hi", "Love you", "hey" filtered by "h", tapping the second visible row sends 2
		// here.
		intent.putExtra(CuteSweetDisplayerActivity.KEY_INDEX,adaptor.getItem(selectedItem).getSmsIndex());
		
		startActivity(intent);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	
		// Here the next ad is loaded before it is shown, and the counter resets to 0 as on the
		// category screen.
		if (CuteSweetCategoryListActivity.CUR>=CuteSweetCategoryListActivity.MAX) {
			startAppAd.loadAd();
			startAppAd.showAd(); // show the ad
			CuteSweetCategoryListActivity.CUR = 0;
		} else {
			CuteSweetCategoryListActivity.CUR++;
		}
		
		
	}

}
