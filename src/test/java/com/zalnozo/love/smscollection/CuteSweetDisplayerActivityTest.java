/*
 * Robolectric tests for the paged message screen, which opens on the index passed in the intent.
 * They check the title, the "n/total" label that follows the page, the previous, next and random
 * icons, and sharing. A smooth pager scroll only moves while frames are drawn, so every step runs
 * settle() before reading the pager. pageOnScreen() then confirms that the page actually at the
 * scroll position matches the expected message.
 */
package com.zalnozo.love.smscollection;

import static com.zalnozo.love.smscollection.CuteSweetListActivityTest.ROMANTIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CuteSweetDisplayerActivityTest {

	private CuteSweetDisplayerActivity activity;
	private ViewPager pager;

	@Before
	public void start() {
		// This screen takes its index as an int extra, unlike SmsDetail's String.
		Intent intent = new Intent().putExtra("catname", "Romantic").putExtra("index", 2);
		activity = Robolectric.buildActivity(CuteSweetDisplayerActivity.class, intent).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.awesomepager);
		settle();
	}

	/** Lets the pager's smooth scroll run to its end, drawing frames as a screen does. */
	private void settle() {
		View screen = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// ViewPager advances a smooth scroll in computeScroll, which runs while it is drawn.
		// Idling the looper alone would leave the scroll X unmoved, so 50 frames of 20 ms (1 s of
		// simulated time) are drawn.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(canvas);
		}
	}

	private void click(int icon) {
		activity.findViewById(icon).performClick();
		settle();
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.page)).getText().toString();
	}

	/** The text of the page that stands where the pager is scrolled to. */
	private String pageOnScreen() {
		// The pager keeps off-screen neighbours as children in no set order. The page whose left
		// edge equals the scroll X is the one in view. Mid-scroll no child matches and null is
		// returned, which fails the calling assert.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getScrollX()) {
				return ((TextView) child.findViewById(R.id.quotetext)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void opensOnTheIndexAndTheLabelFollowsThePage() {
		assertEquals("Romantic Messages", ((TextView) activity.findViewById(R.id.cattitle)).getText().toString());
		assertEquals(2, pager.getCurrentItem());
		// The label is the index plus one over the count: index 2 of 5 gives "3/5".
		assertEquals("3/5", label());
		assertEquals(ROMANTIC.get(2), pageOnScreen());

		pager.setCurrentItem(4);
		settle();
		assertEquals("5/5", label());
		assertEquals(ROMANTIC.get(4), pageOnScreen());
	}

	@Test
	public void iconsStepOnePageStopAtTheEndsAndJumpWithinRange() {
		click(R.id.previcon);
		assertEquals(1, pager.getCurrentItem());
		// From 1, one step reaches 0 and the second must stay there. Likewise, five nexts from 0
		// stop at 4.
		click(R.id.previcon);
		click(R.id.previcon);
		assertEquals(0, pager.getCurrentItem());
		for (int i = 0; i < 5; i++) {
			click(R.id.nexticon);
		}
		assertEquals(4, pager.getCurrentItem());
		assertEquals(ROMANTIC.get(4), pageOnScreen());
		for (int i = 0; i < 10; i++) {
			click(R.id.randicon);
			// The random icon must land inside 0..4, and the page on screen must match the pager's
			// reported item.
			assertTrue(pager.getCurrentItem() >= 0 && pager.getCurrentItem() < 5);
			assertEquals(ROMANTIC.get(pager.getCurrentItem()), pageOnScreen());
		}
	}

	@Test
	public void shareIconSendsCategoryAndMessageOnScreen() {
		click(R.id.shareicon);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The subject carries the category name and the text carries the message shown, index 2.
		assertEquals("Romantic", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(ROMANTIC.get(2), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
