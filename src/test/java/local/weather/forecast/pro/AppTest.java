package local.weather.forecast.pro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: starts stubs/StubServer.java once per test JVM and points the app's
 * settings at it, and clears the app's singletons, which outlive one test in Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static String base;

	@Before
	public void startStubAndReset() throws Exception {
		if (System.getProperty("stub.base") == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Process process = new ProcessBuilder("java", "stubs/StubServer.java", String.valueOf(port))
					.inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			String url = "http://127.0.0.1:" + port;
			for (int i = 0; i < 300 && !answers(url + "/appwall/gifts.json"); i++) {
				Thread.sleep(100);
			}
			System.setProperty("stub.base", url);
		}
		base = System.getProperty("stub.base");
		System.setProperty("weather.url", base + "/weather");
		System.setProperty("appwall.url", base + "/appwall/gifts.json");
		for (String name : new String[] { "com.weather.util.WeatherCityManager", "com.weather.util.WeatherSettings",
				"com.weather.util.WeatherDescriptionPrefs", "com.prisario.appwall.GiftManager",
				"yong.desk.weather.view.CityNameDisplay" }) {
			java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private static boolean answers(String url) {
		try {
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs the main looper until the condition holds, while background threads go on.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * The stand-in's h for a query, from which it computes every value.
	 */
	static int h(String query) {
		return Math.abs(query.hashCode() % 1000);
	}
}
