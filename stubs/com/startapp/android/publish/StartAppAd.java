// Stand-in for the StartApp interstitial ad SDK, which is not rebuilt here: it shows no ad and
// only logs a line where one would be loaded or shown.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}
}
