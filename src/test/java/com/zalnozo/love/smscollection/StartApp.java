/*
 * Has no assertions: it builds whatever activity the manifest marks as the launcher, with the
 * launch intent a launcher would send. Native graphics mode makes Robolectric draw real pixels, so
 * the saved image shows the laid-out screen. The category row reading assumes the launcher
 * activity holds the category list.
 */
package com.zalnozo.love.smscollection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, under Robolectric, its host on a machine with no device:
 * prints the rows the start screen shows and draws the screen to target/start.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// If no launcher activity is declared, this gives null, and the next statement fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalnozo.love.smscollection");
		// Class.forName gives Class<?>, hence the unchecked cast to an Activity class.
		Activity activity = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		ListView list = (ListView) activity.findViewById(R.id.smscategories);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.categoryname)).getText() + " ("
					+ ((TextView) row.findViewById(R.id.categoryitemcount)).getText() + ")");
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the project folder under Maven.
		// PNG is lossless, so the quality of 100 is ignored.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
