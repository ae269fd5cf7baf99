/*
 * Reads the bundled asset weather_city.txt line by line, decoding it as GBK, and returns the lines
 * in file order as a list of strings. If reading fails, the stack trace is printed and the lines
 * read so far are returned, so callers get an empty or partial list instead of an exception.
 */
package com.weather.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class CityListReader {

	public static ArrayList readCityList(Context context) {
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		InputStream stream = null;
		ArrayList lines = new ArrayList();
		String line;
		try {
			stream = context.getAssets().open("weather_city.txt");
			streamReader = new InputStreamReader(stream,
					"GBK");
			reader = new BufferedReader(streamReader);
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(stream);
			closeQuietly(reader);

		}

		return lines;
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
