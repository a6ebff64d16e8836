/*
 * Shows one message of a category at a time, and lets the user step through the messages with
 * buttons or a leftward fling, or share the current one. onCreate loads the category's message
 * list from the helper and takes the starting index from the launching intent. count is the
 * current position, and next, prev, the title and the ad check in onClick all share it.
 * Interstitial ads have two triggers: the message position in onClick, and a static counter on the
 * category list activity that each resume advances.
 */
package com.zalnozo.love.smscollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.util.List;

public class SmsDetail extends Activity implements View.OnClickListener {

	TextView textDetail;
	ScrollView scroll;
	GestureDetector gestureDetector;
	Button btnNext, btnPrev, btnSend;
	String Category;
	List<String> arraySmsList;

	/**
	 * count is the zero-based index into arraySmsList. arrySize is cached once in onCreate and
	 * bounds both navigation methods.
	 */
	int count, arrySize;
	TextView txtTitle;
	
	private StartAppAd startAppAd = null;

	private void next() {

		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		textDetail.startAnimation(fadeIn);

		Log.d("right", "right");

		// Stops at the last message, so with 10 messages count never passes 9, but the fade still
		// plays.
		if (count < arrySize - 1) {
			count++;

			textDetail.setText(arraySmsList.get(count));
			scroll.fullScroll(ScrollView.FOCUS_UP);
			txtTitle.setText(Category + ":" + (count + 1) + "/" + arrySize);
		}
	}

	private void prev() {
		Log.d("", String.valueOf(count));
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		textDetail.startAnimation(fadeIn);

		// At the first message count stays 0 and only the fade animation runs.
		if (count > 0) {
			count--;
			textDetail.setText(arraySmsList.get(count));
			txtTitle.setText(Category + ":" + (count + 1) + "/" + arrySize);
			scroll.fullScroll(ScrollView.FOCUS_UP);
		}

	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT,
				textDetail.getText());
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "ADFAS"));
	}

	@Override
	public void onClick(View v) {
		
		// Show an interstitial ad on every fourth message position
		if(count%4==0){
            startAppAd.loadAd();
            startAppAd.showAd();
        }
		
		if (v == btnNext) {
			next();
		}

		if (v == btnPrev) {
			prev();

		} else if (v == btnSend) {
			share();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsdetail);
		
		startAppAd = new StartAppAd(this);


		// The index arrives as a string extra and is parsed twice below, so it must be a valid
		// index into the category's list.
		String SmsDetailIndex = getIntent().getExtras().getString(
				"SmsDetailIndex");

		Category = getIntent().getExtras().getString(CuteSweetDisplayerActivity.KEY_CATEGORY_NAME);

		arraySmsList = CuteSweetHelper.getInstance(this).getSMSForCategory(
				Category);
		arrySize = arraySmsList.size();

		textDetail = (TextView) findViewById(R.id.txtdetail);
		txtTitle = (TextView) findViewById(R.id.txtheadin);

		btnNext = (Button) findViewById(R.id.btnnext);
		btnPrev = (Button) findViewById(R.id.btnprev);
		btnSend = (Button) findViewById(R.id.btnsend);

		scroll = (ScrollView) findViewById(R.id.scrollView1);

		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		textDetail.setText(arraySmsList.get(Integer.parseInt(SmsDetailIndex)));
		count = Integer.parseInt(SmsDetailIndex);

		// The title shows a one-based position, for example count 2 of 10 gives Category:3/10.
		txtTitle.setText(Category + ":" + (count + 1) + "/" + arrySize);

		gestureDetector = new GestureDetector(new MyGesture());
		textDetail.setOnTouchListener(new View.OnTouchListener() {

			// Returning true claims the whole touch stream, so the detector sees every event of a
			// fling.
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return true;
			}
		});

	}

	public boolean onTouchEvent(MotionEvent me) {
		return super.onTouchEvent(me);
	}

	class MyGesture extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Returning true from onDown lets GestureDetector go on to report the fling.
		 */
		public boolean onDown(MotionEvent arg0) {
			return true;
		}

		// A fling towards the left shows the next message
		public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {
			if (Math.abs(e2.getX()) < Math.abs(e1.getX())) {
				next();

			}
			return super.onFling(e1, e2, v1, v2);
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float v1,
				float v2) {
			return true;
		}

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
        
        // CUR is static, so it keeps counting across activity instances. When it reaches MAX an ad
        // is shown and the count restarts at 0.
        if(CuteSweetCategoryListActivity.CUR >=CuteSweetCategoryListActivity.MAX){
        	startAppAd.loadAd();
            startAppAd.showAd();
            CuteSweetCategoryListActivity.CUR =0;
        }
        else
        	CuteSweetCategoryListActivity.CUR++;
        
        
        
    }

}
