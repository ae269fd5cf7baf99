/*
 * Checks the weather data layer through its public calls. A city added through WeatherCityManager
 * comes back holding forecast values, and WeatherEntity converts units when it is read.
 * WeatherLoader gives null on failure and limits repeat downloads. Pinyin covers every reading of
 * a name, and the city search table is filled at start.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.b.a.WeatherEntity;
import com.weather.util.PinyinUtils;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherLoader;
import com.weather.util.WeatherSettings;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import yong.desk.weather.db.CityDao;

public class WeatherDataTest extends AppTest {

	/**
	 * Returns the list's last entry, so it relies on addCity appending the new city.
	 */
	private WeatherEntity addCity(String name, String lat, String lon) {
		WeatherEntity city = new WeatherEntity();
		city.setCityName(name);
		city.setLocLat(lat);
		city.setLocLon(lon);
		WeatherCityManager.getInstance(RuntimeEnvironment.getApplication()).addCity(city);
		return WeatherCityManager.getCity(WeatherCityManager.getCityCount() - 1);
	}

	@Test
	public void fetchesACityFromTheWeatherService() {
		WeatherEntity city = addCity("Shanghai", "31.2", "121.5");
		int h = h("31.2,121.5");
		// These repeat StubServer.weather's arithmetic on h. For h = 137, tempC is 137 % 35 - 5 =
		// 27, cloud cover is 137 % 101 = 36 and the code index is 137 % 21 = 11.
		int tempC = h % 35 - 5;
		assertEquals(String.valueOf(tempC), city.getTemperature());
		assertEquals(String.valueOf(h % 101), city.getCloudCover());
		String[] codes = { "113", "116", "119", "122", "143", "176", "200", "227", "230", "263", "266", "281", "293",
				"302", "308", "323", "329", "335", "350", "368", "392" };
		assertEquals(codes[h % codes.length], city.getWeatherCode());
		assertNotEquals("Clear", city.getWeatherDesc());
		// Day 1's code sits at h + 2, because the stub gives day i the code at h + i + 1.
		assertEquals(codes[(h + 2) % codes.length], city.getDate1().getConditions().getWeatherCode());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Day 4 is today plus four days of 86400000 ms, formatted in UTC as the stub's dates are.
		assertEquals(day.format(new Date(System.currentTimeMillis() + 4 * 86400000L)), city.getDate4().getDate());
		assertTrue(city.getLastUpdateTime() > 0);
		// The range reads maximum first, in the unit chosen.
		assertEquals((tempC + 4) + "~" + (tempC - 3) + "\u00B0C", city.getDay0Range());
		// The same entity now reads in Fahrenheit, so the unit is applied on each read. Integer
		// division truncates, so tempC = -3 gives -27 / 5 = -5, plus 32, which is 27.
		new WeatherSettings(RuntimeEnvironment.getApplication()).setFahrenheit(true);
		assertEquals(String.valueOf(tempC * 9 / 5 + 32), city.getTemperature());
		assertEquals(((tempC + 4) * 9 / 5 + 32) + "~" + ((tempC - 3) * 9 / 5 + 32) + "\u00B0F", city.getDay0Range());
		assertEquals("n/a ~ n/a °", new WeatherEntity().getDay0Range());
	}

	@Test
	public void failedFetchGivesNoEntity() {
		// A name with neither letters nor Chinese makes an empty query, which the service refuses.
		assertNull(addCity("123", null, null).getTemperature());
		System.setProperty("weather.url", "http://127.0.0.1:9/weather");
		// Nothing is expected to answer on local port 9, so the fetch fails and loadWeather gives
		// null.
		assertNull(WeatherLoader.loadWeather("Paris", null, null));
	}

	@Test
	public void downloadsAtMostOnceInFifteenMinutesPerCity() throws Exception {
		WeatherLoader.downloadWeather("Paris", null, null);
		System.setProperty("weather.url", "http://127.0.0.1:9/weather");
		// This second download falls within fifteen minutes of the first, so it is expected to be
		// skipped, leaving the broken URL unused.
		WeatherLoader.downloadWeather("Paris", null, null);
		assertNotNull(WeatherLoader.loadWeather("Paris", null, null));
		// Another city is fetched at once, and fails here.
		assertNull(WeatherLoader.loadWeather("London", null, null));
	}

	@Test
	public void pinyinGivesEveryReadingOfAName() {
		// 重 reads both chong and zhong, which gives two names; the ü in lü is written v.
		assertEquals(new HashSet(Arrays.asList("chongqing", "zhongqing")), PinyinUtils.toPinyinVariants("重庆"));
		assertEquals(new HashSet(Arrays.asList("lu", "lv")), PinyinUtils.toPinyinVariants("绿"));
		assertNull(PinyinUtils.toPinyinVariants(" "));
	}

	@Test
	public void startFillsTheCitySearchTable() {
		assertTrue(new CityDao(RuntimeEnvironment.getApplication()).searchCities("重庆").contains("重庆北碚"));
	}
}
