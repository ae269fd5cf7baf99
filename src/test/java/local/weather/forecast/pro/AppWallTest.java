/*
 * Drives the app wall end to end under Robolectric against the local HTTP server set up by
 * AppTest. The paths covered are the menu dialog, the gift list, a gift's detail screen and the
 * image loader's download and file cache. Between tests, state is shared through the GiftManager
 * singleton, the loader's static memory cache (emptied before each test) and the "appwall" shared
 * preferences, which hold shown counts and download flags. Several checks depend on order: a gift
 * is marked used before the wall is built, and the store handler is registered only after the
 * no-store case has been checked.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.appwall.AppWallIds;
import com.prisario.appwall.AppWallLayout;
import com.prisario.appwall.AppWallUrl;
import com.prisario.appwall.GiftActivity;
import com.prisario.appwall.GiftDrawables;
import com.prisario.appwall.GiftManager;
import com.prisario.appwall.GiftShowActivity;
import com.prisario.appwall.dialog.GiftDialog;
import com.prisario.appwall.image.ImageLoader;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yong.desk.weather.MainTopRightDialog;

/**
 * The app wall: the menu's dialog, the wall, a gift's screen, and the image loader.
 */
public class AppWallTest extends AppTest {
	/** The stand-in's colours of gifts 0..2. */
	private static final int[] COLORS = { 0xFF3F51B5, 0xFFE91E63, 0xFF4CAF50 };

	/** The loader's memory cache outlives a test. */
	@Before
	public void clearMemoryCache() throws Exception {
		// The field is static, so get(null) reads it without an instance. Clearing it makes a
		// test's first display go to the file or the network instead of memory.
		Field cache = ImageLoader.class.getDeclaredField("memoryCache");
		cache.setAccessible(true);
		((Map) cache.get(null)).clear();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. These are the preferences in which the wall keeps its "shown_"
		// counts and the loader its "downloaded_" flags.
		return app().getSharedPreferences("appwall", 0);
	}

	private static Intent nextStarted() {
		// Robolectric removes the intent it returns, so each call consumes one started activity
		// and gives null once none are left.
		return shadowOf(app()).getNextStartedActivity();
	}

	private static File picture(int n) {
		// The local path GiftUtil maps this picture URL to; its existence shows the wall
		// prefetched that gift's picture.
		return new File(GiftUtil.getCacheFilePath(base + "/appwall/picture" + n + ".png"));
	}

	private static boolean placeholder(ImageView view) {
		// True while the view still shows the drawable created from the placeholder resource, that
		// is, before the loader swaps in a decoded bitmap.
		return shadowOf(view.getDrawable()).getCreatedFromResId() == GiftDrawables.placeholderIcon;
	}

	private static int color(ImageView view) {
		// One pixel is enough to identify the image, because the assertions compare it with one
		// COLORS entry per gift.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Registers a store for market:// links. */
	private static void addStore() throws Exception {
		// An activity matching ACTION_VIEW on the market scheme lets market links resolve. Until
		// it is added, the code under test falls back to the "AppStore is not found!" toast.
		ComponentName store = new ComponentName("com.android.vending", "Store");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, filter);
	}

	/** Taps the menu's entry, then the dialog's with these URLs; gives the latest start. */
	private static Intent launch(MainTopRightDialog menu, AppWallUrl urls) throws Exception {
		// The menu entry shows a GiftDialog whose content child is an AppWallLayout. Its private
		// urls field is replaced by reflection before the click, so the test chooses whether a
		// store link comes with it; null means only the wall opens.
		menu.findViewById(R.id.top_right_appwall).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GiftDialog && dialog.isShowing());
		View entry = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		Field field = AppWallLayout.class.getDeclaredField("urls");
		field.setAccessible(true);
		field.set(entry, urls);
		entry.performClick();
		// Idles the main looper until the dialog is dismissed, so the starts queued by the click
		// have been recorded.
		waitFor(() -> !dialog.isShowing());
		return nextStarted();
	}

	private static void assertWall(Intent intent) {
		assertEquals(GiftActivity.class.getName(), intent.getComponent().getClassName());
	}

	private static void assertStore(Intent intent, int gift) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.gift" + gift, intent.getDataString());
	}

	@Test
	public void menuEntryOpensTheWallAndTheEntrysStoreLink() throws Exception {
		MainTopRightDialog menu = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		// Without URLs, the wall is the only activity started.
		assertWall(launch(menu, null));
		assertNull(nextStarted());
		// With URLs, it marks the second file used and opens the store, if any.
		AppWallUrl urls = AppWallUrl.createEmpty();
		urls.setSecondUrl("market://details?id=com.example.gift0");
		urls.setSecondFileName("com.example.gift0");
		assertWall(launch(menu, urls));
		assertNull(nextStarted());
		assertEquals("AppStore is not found!", ShadowToast.getTextOfLatestToast());
		// Gift 0 now counts as used, so the next unused gift is number 1.
		assertEquals("Gift App 1", GiftManager.getInstance().nextGift().getTitle());
		addStore();
		// Once a store exists, the same tap starts both the store link for gift 0 and the wall.
		assertStore(launch(menu, urls), 0);
		assertWall(nextStarted());
	}

	/** Opens the wall, gift 0 used, once its rows are there. */
	private static ListView openWall() throws Exception {
		// Marked before the activity is built, so the wall treats gift 1 as the next unused gift;
		// that is why only picture 1 gets prefetched.
		GiftManager.getInstance().markUsed("com.example.gift0");
		ListView list = Robolectric.buildActivity(GiftActivity.class).setup().get().findViewById(AppWallIds.giftList);
		// Three child rows means the served gift list has arrived and been bound.
		waitFor(() -> list.getChildCount() == 3);
		return list;
	}

	@Test
	public void wallListsTheGiftsAndPreparesTheNextUnused() throws Exception {
		ListView list = openWall();
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals("Gift App " + i, text(row.findViewById(AppWallIds.giftTitle)));
			// Every badge is visible at first; a badge goes GONE only after its row is tapped.
			assertEquals(View.VISIBLE, row.findViewById(AppWallIds.giftBadge).getVisibility());
			ImageView icon = row.findViewById(AppWallIds.giftIcon);
			// Icons load asynchronously, so each row is waited on separately before its pixel is
			// read.
			waitFor(() -> !placeholder(icon));
			assertEquals(COLORS[i], color(icon));
		}
		waitFor(() -> picture(1).exists());
		// Gift 0 is used and gift 2 is not the next unused one, so neither picture is fetched.
		assertFalse(picture(0).exists() || picture(2).exists());
		GiftActivity wall = (GiftActivity) list.getContext();
		wall.findViewById(AppWallIds.giftBack).performClick();
		assertTrue(wall.isFinishing());
	}

	private static GiftShowActivity show(Intent intent) {
		return Robolectric.buildActivity(GiftShowActivity.class, intent).setup().get();
	}

	@Test
	public void tappedGiftShowsItsPictureAndInstallsFromTheStore() throws Exception {
		ListView list = openWall();
		waitFor(() -> picture(1).exists());
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor(() -> list.getChildAt(1).findViewById(AppWallIds.giftBadge).getVisibility() == View.GONE);
		Intent intent = nextStarted();
		assertEquals(GiftShowActivity.class.getName(), intent.getComponent().getClassName());
		GiftShowActivity show = show(intent);
		ImageView picture = show.findViewById(AppWallIds.showPicture);
		// The decoded picture keeps the served width of 240 pixels.
		assertEquals(240, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertEquals(COLORS[1], color(picture));
		assertEquals("Gift App 1", text(show.findViewById(AppWallIds.showTitle)));
		View details = show.findViewById(AppWallIds.showDetails);
		assertTrue(text(details).startsWith("Details of gift app 1:"));
		// Shown, it is finished: its shown count is its sort order + 1.
		assertEquals(2, prefs().getInt("shown_com.example.gift1", 0));
		View toggle = show.findViewById(AppWallIds.showToggle);
		View install = show.findViewById(AppWallIds.showInstall);
		toggle.performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, details.getVisibility());
		// With the details open, Install only closes them.
		toggle.performClick();
		// The first Install only collapses the open details and leaves the screen up; the second
		// finishes it and tries the store.
		install.performClick();
		assertEquals(View.GONE, details.getVisibility());
		assertFalse(show.isFinishing());
		install.performClick();
		assertTrue(show.isFinishing());
		assertNull(nextStarted());
		assertEquals("AppStore is not found!", ShadowToast.getTextOfLatestToast());
		// Gift 1 no longer counts as unused, so nextGift moves on to gift 2.
		assertEquals("Gift App 2", GiftManager.getInstance().nextGift().getTitle());
		addStore();
		// A fresh screen from the same intent, now that a store can take the link.
		show = show(intent);
		show.findViewById(AppWallIds.showInstall).performClick();
		assertStore(nextStarted(), 1);
		show = show(intent);
		show.findViewById(AppWallIds.showClose).performClick();
		assertTrue(show.isFinishing());
	}

	/** Displays the URL in a new view: the placeholder, until the image arrives. */
	private static ImageView display(String url) throws Exception {
		ImageView view = new ImageView(app());
		ImageLoader.display(view, url);
		// The placeholder is set synchronously in display, before any download completes.
		assertTrue(placeholder(view));
		waitFor(() -> !placeholder(view));
		return view;
	}

	@Test
	public void imageLoaderDownloadsOnceThenReadsTheFile() throws Exception {
		String url = base + "/appwall/icon2.png";
		assertEquals(COLORS[2], color(display(url)));
		// The flag records that the image came over the network.
		assertTrue(prefs().getBoolean("downloaded_" + url, false));
		// Out of memory, the icon is read from its file, not downloaded again.
		clearMemoryCache();
		// With the flag cleared, a second network fetch would set it again. Its absence after the
		// next display proves the image was read from the cached file.
		prefs().edit().clear().commit();
		assertEquals(COLORS[2], color(display(url)));
		assertFalse(prefs().contains("downloaded_" + url));
		// A failed download leaves no file; a file already there is not fetched.
		String missing = base + "/appwall/icon9.png";
		File file = new File(GiftUtil.getCacheFilePath(missing));
		// The server has no such icon, so the download reports false.
		assertFalse(ImageLoader.downloadFile(missing));
		// Neither the target file nor the per-thread temporary file named after this thread's id
		// is left behind.
		assertFalse(file.exists() || new File(file + "." + Thread.currentThread().getId() + ".temp").exists());
		Files.write(file.toPath(), new byte[] { 1 });
		// Same unserved URL, but a file already exists, so true is returned without a fetch.
		assertTrue(ImageLoader.downloadFile(missing));
	}
}
