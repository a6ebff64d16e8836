/*
 * Pages through one category's messages, one per screen, starting at the index passed in the
 * intent. The category name arrives in the extras, the helper loads that category's list into
 * smsList, and the inner pager adapter builds one page per entry. The back, next and random icons
 * move the pager, share sends the current message through a chooser, and a page listener keeps the
 * "n/total" label current.
 */
package com.zalnozo.love.smscollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

public class CuteSweetDisplayerActivity extends Activity {

	public static final String KEY_CATEGORY_NAME = "catname";
	public static final String KEY_INDEX = "index";
	private AwesomePagerAdapter awesomeAdapter;
	private ViewPager awesomePager;
	private TextView page = null;

	/**
	 * Loaded once in onCreate and read by both the pager adapter and the share button; pager
	 * positions are indexes into this list.
	 */
	private List<String> smsList = null;

	private void shareSms(final String categoryname, final String sms) {
		// ACTION_SEND with text/plain lets any app that accepts text receive the message, with the
		// category as the subject; createChooser shows the picker even when a default app exists.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, categoryname);
		intent.putExtra(Intent.EXTRA_TEXT, sms);
		startActivity(Intent.createChooser(intent, "Send Message Via... "));

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);

		final TextView title = (TextView) this.findViewById(R.id.cattitle);
		final String category = this.getIntent().getExtras()
				.getString(KEY_CATEGORY_NAME);
		title.setText(category + " Messages");

		page = (TextView) this.findViewById(R.id.page);

		smsList = CuteSweetHelper.getInstance(this).getSMSForCategory(category);

		awesomeAdapter = new AwesomePagerAdapter();

		awesomePager = (ViewPager) this.findViewById(R.id.awesomepager);
		awesomePager.setAdapter(awesomeAdapter);

		if (BuildConfig.DEBUG) {
			System.out.println("Category: " + category);
		}
		// Positions are 0-based but the label is 1-based, so page 0 of 12 reads "1/12".
		page.setText("1/" + awesomeAdapter.getCount());

		final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(final int arg0) {

			}

			@Override
			public void onPageScrolled(final int arg0, final float arg1,
					final int arg2) {

			}

			@Override
			public void onPageSelected(final int position) {
				page.setText(1 + position + "/" + awesomeAdapter.getCount());
			}

		};

		// Registered before the jump to the requested index, so the selection change from that
		// jump can update the label.
		awesomePager.setOnPageChangeListener(listener);

		// Bundle.getInt returns 0 when the key is absent, so the pager then opens on the first
		// message.
		final int index = getIntent().getExtras().getInt(KEY_INDEX);

		final Random rand = new Random();

		awesomePager.setCurrentItem(index, true);

		final ImageView back = (ImageView) this.findViewById(R.id.previcon);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// Both arrow handlers are bounds-checked, so the buttons do nothing on the first
				// or last page.
				if (awesomePager.getCurrentItem() > 0) {
					awesomePager.setCurrentItem(awesomePager.getCurrentItem() - 1, true);
				}

			}
		});

		final ImageView next = (ImageView) this.findViewById(R.id.nexticon);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (awesomePager.getCurrentItem() < awesomeAdapter.getCount() - 1) {
					awesomePager.setCurrentItem(awesomePager.getCurrentItem() + 1, true);
				}
			}

		});

		final ImageView random = (ImageView) this.findViewById(R.id.randicon);
		random.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// nextInt(count) yields a value from 0 to count-1, which may be the current page.
				final int pos = rand.nextInt(awesomeAdapter.getCount());
				awesomePager.setCurrentItem(pos, true);
			}

		});

		final ImageView share = (ImageView) this.findViewById(R.id.shareicon);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The pager's current position indexes the same list the pages were built from, so
				// the shared text is the visible message.
				shareSms(category, smsList.get(awesomePager.getCurrentItem()));
			}

		});

	}

	/**
	 * Builds each page from smsList and uses the inflated layout itself as the key object.
	 * isViewFromObject is therefore an identity check, and destroyItem removes that same view.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		private String getSMS(final int position) {
			return smsList.get(position);
		}

		@Override
		public void destroyItem(final View container, final int position,
				final Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}

		@Override
		public void finishUpdate(final View container) {
		}

		@Override
		public int getCount() {
			return smsList.size();
		}

		@Override
		public Object instantiateItem(final View container, final int position) {

			final String sms = getSMS(position);

			final LinearLayout v = (LinearLayout) LayoutInflater.from(
					CuteSweetDisplayerActivity.this).inflate(
					R.layout.factlayout, null);

			final TextView text = (TextView) v.findViewById(R.id.quotetext);
			text.setText(sms);
			((ViewPager) container).addView(v, 0);
			return v;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}

		@Override
		public void restoreState(final Parcelable arg0, final ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so restoreState has nothing to read and is left empty.
			return null;
		}

		@Override
		public void startUpdate(final View container) {

		}
	}

}
