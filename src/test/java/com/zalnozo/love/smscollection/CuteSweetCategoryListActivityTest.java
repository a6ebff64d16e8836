/*
 * Robolectric tests for the category start screen. They check its sorted rows with counts, search
 * filtering, a tap that opens the message list, the rate dialog that Back opens, and the static ad
 * counter CUR that every screen's resume shares. Setup resets CUR and then builds the activity
 * through resume. ads() reads the lines the StartAppAd stub logs, so a test can count ads loaded
 * and shown. SmsDetailTest imports ads() as well.
 */
package com.zalnozo.love.smscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CuteSweetCategoryListActivityTest {

	private CuteSweetCategoryListActivity activity;
	private ListView list;

	@Before
	public void start() {
		// CUR is static, so a value left by another test would carry into this build's resume and
		// could show an ad. For example, the counter test leaves it at 0 only after pushing it to
		// MAX.
		CuteSweetCategoryListActivity.CUR = 0;
		activity = Robolectric.buildActivity(CuteSweetCategoryListActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.smscategories);
	}

	/**
	 * The messages keep their log order, so one ad loaded and then shown reads as loadAd, showAd.
	 */
	static List<String> ads() {
		List<String> ads = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
			ads.add(item.msg);
		}
		return ads;
	}

	/** Types into the search box and waits for the list's filter, which runs on its own thread. */
	private void search(String text, int rows) throws InterruptedException {
		((EditText) activity.findViewById(R.id.search)).setText(text);
		// The loop polls up to 200 times, 10 ms apart, about 2 s in all. Idling the main looper
		// lets the filter's result, posted back to it, reach the adapter. The loop stops as soon
		// as the count matches, and the assert after it reports the count when the wait ran out.
		for (int i = 0; i < 200 && list.getAdapter().getCount() != rows; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, list.getAdapter().getCount());
	}

	@Test
	public void listsEveryCategorySortedWithItsCount() {
		// This reads the laid-out child rows rather than the adapter, so it checks what the screen
		// shows: each row's name and count, joined by "=".
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.categoryname)).getText() + "="
					+ ((TextView) row.findViewById(R.id.categoryitemcount)).getText());
		}
		// The expected order is alphabetical. Romantic's 5 matches the five messages in
		// CuteSweetListActivityTest.ROMANTIC.
		assertEquals(Arrays.asList("Good Morning=3", "Good Night=3", "Miss You=4", "Romantic=5"), rows);
	}

	@Test
	public void searchNarrowsAndClearingShowsAll() throws InterruptedException {
		search("night", 1);
		assertEquals("Good Night", list.getAdapter().getItem(0));
		search("", 4);
	}

	@Test
	public void tapInNarrowedListOpensThatCategory() throws InterruptedException {
		search("Miss", 1);
		// Position 0 of the narrowed list is "Miss You". In the full list it would be "Good
		// Morning", so this checks that the click maps through the filter.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CuteSweetListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Miss You", started.getStringExtra("categoryname"));
	}

	/** Presses Back and returns the rate dialog's views: its text, then Yes, Rate and Exit. */
	private List<View> openRateDialog() {
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The path is the content frame, then its first child (a scroll view), then that view's
		// first child, which holds the text and the three buttons. A change to the dialog's
		// nesting breaks these indexes.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup layout = (ViewGroup) scroll.getChildAt(0);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			views.add(layout.getChildAt(i));
		}
		return views;
	}

	@Test
	public void backOpensReadableRateDialogWhoseYesDismisses() {
		List<View> views = openRateDialog();
		TextView text = (TextView) views.get(0);
		assertTrue(text.getText().toString().contains(activity.getString(R.string.app_name)));
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		TypedValue background = new TypedValue();
		ShadowDialog.getLatestDialog().getContext().getTheme()
				.resolveAttribute(android.R.attr.colorBackground, background, true);
		// White text must be readable. A luminance under 0.3 (0 is black, 1 is white) requires a
		// dark dialog background.
		assertTrue(Color.luminance(background.data) < 0.3f);

		assertEquals("Yes", ((TextView) views.get(1)).getText());
		views.get(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Yes only closes the dialog. The activity must stay open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreOrElseTheWebPage() {
		// Index 2 is Rate. Without activity checks, the shadow records any started intent, so the
		// store address is accepted here.
		openRateDialog().get(2).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.zalnozo.love.smscollection", market.getDataString());

		// No store app: only a browser takes the web address.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://market.android.com/details?id=com.zalnozo.love.smscollection"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		openRateDialog().get(2).performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// Exactly one intent, the web one, may be recorded. The failed store attempt must not show
		// up.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitShowsAnAdAndFinishes() {
		// Index 3 is Exit.
		openRateDialog().get(3).performClick();
		assertEquals(Arrays.asList("loadAd", "showAd"), ads());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resumesOfEveryScreenShareTheAdCounter() {
		// Trace: at MAX-1, a resume raises CUR to MAX and shows no ad. The next resume, here the
		// message list's, finds MAX, loads and shows an ad, and resets CUR to 0. Forcing MAX
		// before the detail and category screens gives two more log lines each, 4 and then 6.
		CuteSweetCategoryListActivity.CUR = CuteSweetCategoryListActivity.MAX - 1;
		Robolectric.buildActivity(CuteSweetCategoryListActivity.class).setup();
		assertEquals(CuteSweetCategoryListActivity.MAX, CuteSweetCategoryListActivity.CUR);
		assertTrue(ads().isEmpty());

		Intent messages = new Intent().putExtra("categoryname", "Romantic");
		Robolectric.buildActivity(CuteSweetListActivity.class, messages).setup();
		assertEquals(0, CuteSweetCategoryListActivity.CUR);
		assertEquals(Arrays.asList("loadAd", "showAd"), ads());

		CuteSweetCategoryListActivity.CUR = CuteSweetCategoryListActivity.MAX;
		// SmsDetail takes the category as "catname" and its index as a String, unlike the list
		// screen's "categoryname" extra.
		Intent detail = new Intent().putExtra("catname", "Romantic").putExtra("SmsDetailIndex", "1");
		Robolectric.buildActivity(SmsDetail.class, detail).setup();
		assertEquals(0, CuteSweetCategoryListActivity.CUR);
		assertEquals(4, ads().size());

		CuteSweetCategoryListActivity.CUR = CuteSweetCategoryListActivity.MAX;
		Robolectric.buildActivity(CuteSweetCategoryListActivity.class).setup();
		assertEquals(0, CuteSweetCategoryListActivity.CUR);
		assertEquals(6, ads().size());
	}
}
