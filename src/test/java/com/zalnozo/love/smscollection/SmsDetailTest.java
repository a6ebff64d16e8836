/*
 * Robolectric tests for the single-message screen. They check its text and "category:n/total"
 * header, the previous and next buttons, a leftward fling, sharing through a chooser, and an ad
 * shown after some clicks. Each start resets the shared ad counter so that the screen's own resume
 * shows no ad. Any ad lines logged therefore come from the clicks under test.
 */
package com.zalnozo.love.smscollection;

import static com.zalnozo.love.smscollection.CuteSweetCategoryListActivityTest.ads;
import static com.zalnozo.love.smscollection.CuteSweetListActivityTest.ROMANTIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmsDetailTest {

	private SmsDetail start(int index) {
		CuteSweetCategoryListActivity.CUR = 0;
		// The index goes in as a String extra, for example "1" for the second message.
		Intent intent = new Intent().putExtra("catname", "Romantic").putExtra("SmsDetailIndex", String.valueOf(index));
		return Robolectric.buildActivity(SmsDetail.class, intent).setup().get();
	}

	private static void assertShows(SmsDetail detail, int index) {
		assertEquals(ROMANTIC.get(index), ((TextView) detail.findViewById(R.id.txtdetail)).getText().toString());
		// The header counts from one: index 1 reads "Romantic:2/5".
		assertEquals("Romantic:" + (index + 1) + "/5", ((TextView) detail.findViewById(R.id.txtheadin)).getText().toString());
	}

	@Test
	public void nextAndPrevStepOneAndStopAtTheEnds() {
		SmsDetail detail = start(1);
		assertShows(detail, 1);
		detail.findViewById(R.id.btnnext).performClick();
		assertShows(detail, 2);
		detail.findViewById(R.id.btnprev).performClick();
		// From 2, two presses reach 0 and the third must stay there. At 4, next must stay at 4.
		detail.findViewById(R.id.btnprev).performClick();
		detail.findViewById(R.id.btnprev).performClick();
		assertShows(detail, 0);

		detail = start(4);
		detail.findViewById(R.id.btnnext).performClick();
		assertShows(detail, 4);
	}

	@Test
	public void leftwardFlingShowsTheNextMessage() {
		SmsDetail detail = start(1);
		TextView text = (TextView) detail.findViewById(R.id.txtdetail);
		// The finger goes from x=300 to x=50 in 20 ms, a fast leftward move. Sent through the text
		// view's own dispatch, it must move from message 1 to message 2.
		text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
		assertShows(detail, 2);
	}

	@Test
	public void shareSendsTheMessageThroughAChooser() {
		SmsDetail detail = start(1);
		detail.findViewById(R.id.btnsend).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The text is read as a CharSequence and then turned into a String, so a non-String extra
		// also passes.
		assertEquals(ROMANTIC.get(1), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void clickOnEveryFourthPositionShowsAnAd() {
		// Next from 1 lands on index 2 and logs nothing. Prev from 4 lands on index 3, the fourth
		// position, and must load and show one ad.
		SmsDetail detail = start(1);
		detail.findViewById(R.id.btnnext).performClick();
		assertTrue(ads().isEmpty());

		detail = start(4);
		detail.findViewById(R.id.btnprev).performClick();
		assertEquals(Arrays.asList("loadAd", "showAd"), ads());
	}
}
