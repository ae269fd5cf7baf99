/*
 * Checks that the app runs as GAPP and that setting up MainActivity starts SetCityActivity, then
 * builds that activity from the recorded Intent and renders its window into a 480 by 800 bitmap.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.SetCityActivity;

/**
 * The start: GAPP and MainActivity as the launcher opens them; the screen reached is drawn to
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void firstStartOpensTheAddCityScreen() throws Exception {
		assertEquals(GAPP.class, RuntimeEnvironment.getApplication().getClass());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric records a started activity instead of launching it; this returns that
		// Intent, or null if none was started, and then the next line throws.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SetCityActivity.class.getName(), next.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(SetCityActivity.class, next).setup().get();
		waitFor(() -> true);
		View root = shown.getWindow().getDecorView();
		// Measuring with EXACTLY and laying out at 0,0 fixes the view tree at the bitmap's size,
		// so the drawing fills it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist; PNG is lossless, so a
		// quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
