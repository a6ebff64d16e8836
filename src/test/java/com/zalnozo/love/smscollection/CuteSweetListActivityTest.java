/*
 * Robolectric tests for the message list of one category. They check its title, the message order,
 * case-insensitive search and a tap in the narrowed list. ROMANTIC holds the expected messages in
 * order and is shared with the pager and detail tests. A tap's recorded intent is used to build
 * SmsDetail, to show that the extras point at the right message.
 */
package com.zalnozo.love.smscollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CuteSweetListActivityTest {

	static final List<String> ROMANTIC = Arrays.asList("You are my sunshine on a cloudy day.",
			"Every beat of my heart says your name.", "With you, every ordinary moment feels like magic.",
			"I fell for you, and I am still falling.", "Hold my hand and let's walk through life together.");

	private CuteSweetListActivity activity;
	private ListView list;

	@Before
	public void start() {
		Intent intent = new Intent().putExtra("categoryname", "Romantic");
		activity = Robolectric.buildActivity(CuteSweetListActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.smsnames);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// This reads adapter items rather than laid-out rows, so rows off screen count too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	@Test
	public void showsTitleAndEveryMessageInOrder() {
		assertEquals("Romantic Messages", ((TextView) activity.findViewById(R.id.cattitle)).getText().toString());
		assertEquals(ROMANTIC, rows());
	}

	@Test
	public void searchIgnoresCaseAndClearingShowsAll() {
		EditText search = (EditText) activity.findViewById(R.id.search);
		// The assert follows setText with no looper idling, so this list must filter at once,
		// unlike the category list. "EVERY" matches indices 1 and 2, which is subList(1, 3).
		search.setText("EVERY");
		assertEquals(ROMANTIC.subList(1, 3), rows());
		search.setText("");
		assertEquals(ROMANTIC, rows());
	}

	@Test
	public void tapInNarrowedListOpensThatVeryMessage() {
		((EditText) activity.findViewById(R.id.search)).setText("every");
		// Under "every", position 1 is ROMANTIC[2]. The detail screen must show that message and
		// the header 3/5, its place in the full list, not 2.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SmsDetail.class.getName(), started.getComponent().getClassName());

		SmsDetail detail = Robolectric.buildActivity(SmsDetail.class, started).setup().get();
		assertEquals(ROMANTIC.get(2), ((TextView) detail.findViewById(R.id.txtdetail)).getText().toString());
		assertEquals("Romantic:3/5", ((TextView) detail.findViewById(R.id.txtheadin)).getText().toString());
	}
}
