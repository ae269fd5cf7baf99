/*
 * Wraps the app's SQLite database with one method per task: substring search over the search
 * table, adding, listing and removing saved weather cities with their coordinates, and the same
 * for common city names. Each method opens its own handle from WeatherDatabaseHelper and closes
 * it, with any cursor, before returning, so no connection is held between calls. SQL errors are
 * printed and swallowed; list methods then return whatever rows were read, possibly none.
 */
package yong.desk.weather.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.b.a.WeatherEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CityDao
{
	private WeatherDatabaseHelper helper;

	public CityDao(Context context)
	{
		helper = new WeatherDatabaseHelper(context);
	}

	/**
	 * Closes the cursor before the database; either may be null, so callers pass only what they
	 * opened.
	 */
	private static void closeQuietly(SQLiteDatabase db, Cursor cursor)
	{
		if (cursor != null)
		{
			cursor.close();
		}
		if (db != null)
		{
			db.close();
		}
	}

	/** 根据关键字搜索城市 */
	public ArrayList searchCities(String key)
	{
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		ArrayList cities = new ArrayList();
		try
		{
			db = helper.getReadableDatabase();
			// The key is wrapped in % on both sides, so any name containing it matches: key fei
			// gives %fei% and matches hefei. SQLite LIKE ignores ASCII case by default, and % or _
			// inside the key act as wildcards.
			cursor = db.query(WeatherDatabaseHelper.SEARCH_TABLE_NAME,
					new String[]{WeatherDatabaseHelper.CITY_NAME},
					WeatherDatabaseHelper.CITY_NAME + " like ?", new String[]{"%" + key + "%"}, null, null, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					cities.add(cursor.getString(0));
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, cursor);
		}
		return cities;
	}

	/** 保存用户搜索的城市 */
	public void saveWeatherCity(String cityName, String lat, String lon)
	{
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		try
		{
			// Looks for an existing row with the same name first; on a match it returns without
			// inserting, so the stored coordinates of that city are left unchanged.
			db = helper.getWritableDatabase();
			cursor = db.rawQuery("select * from "+WeatherDatabaseHelper.WEATHER_TABLE_NAME
					+" where "+WeatherDatabaseHelper.CITY_NAME+" = ?", new String[] { String.valueOf(cityName) });
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			if (count>0)
			{
				db.close();
				return;
			}
			ContentValues values = new ContentValues();
			values.put(WeatherDatabaseHelper.CITY_NAME, cityName);
			values.put(WeatherDatabaseHelper.CITY_LAT, lat);
			values.put(WeatherDatabaseHelper.CITY_LON, lon);
			db.insert(WeatherDatabaseHelper.WEATHER_TABLE_NAME, null, values);
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, cursor);
		}
	}

	/** 批量插入搜索的城市 */
	public void insertSearchCities(ArrayList cities)
	{
		SQLiteDatabase db = null;
		try
		{
			db = helper.getWritableDatabase();
			// All inserts share one transaction, and setTransactionSuccessful is reached only
			// after the loop, so a failure part way leaves none of the batch stored.
			db.beginTransaction();
			Iterator iterator = cities.iterator();
			while (iterator.hasNext())
			{
				String sql = "insert into "+WeatherDatabaseHelper.SEARCH_TABLE_NAME+" ("+WeatherDatabaseHelper.CITY_NAME+") " + "values (?)";
				db.execSQL(sql, new Object[] { String.valueOf((String) iterator.next()) });
			}
			db.setTransactionSuccessful();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// endTransaction commits only if setTransactionSuccessful ran, otherwise it rolls
			// back, and it must come before the database is closed.
			if (db != null)
			{
				db.endTransaction();
			}
			closeQuietly(db, null);
		}
	}

	/** 搜索表是否为空 */
	public boolean isSearchEmpty()
	{
		boolean isEmpty = true;
		// Opened outside the try, so a failure to open the database reaches the caller.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.query(WeatherDatabaseHelper.SEARCH_TABLE_NAME, null, null, null, null, null,
					null);
			if (cursor == null || cursor.getCount() <= 0)
			{
				isEmpty = true;
			}
			else
			{
				isEmpty = false;
			}
		}
		catch (Exception e)
		{
            // Any exception during the query reports the table as not empty.
            return false;
		}
		finally
		{
			closeQuietly(db, cursor);
		}

		return isEmpty;
	}

	/** 获取增加的天气城市 */
	public ArrayList getWeatherCities()
	{
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		ArrayList cities = new ArrayList();
		try
		{
			db = helper.getReadableDatabase();
			// No ORDER BY is given, so cities come back in the order SQLite returns them; each
			// becomes a WeatherEntity with only name, latitude and longitude set.
			cursor = db.query(WeatherDatabaseHelper.WEATHER_TABLE_NAME, null, null, null, null, null, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					WeatherEntity entity = new WeatherEntity();
					entity.setCityName(cursor.getString(cursor.getColumnIndex(WeatherDatabaseHelper.CITY_NAME)));
					entity.setLocLat(cursor.getString(cursor.getColumnIndex(WeatherDatabaseHelper.CITY_LAT)));
					entity.setLocLon(cursor.getString(cursor.getColumnIndex(WeatherDatabaseHelper.CITY_LON)));
					cities.add(entity);
				}
				cursor.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, cursor);
		}
		return cities;
	}

	/** 删除增加的天气城市 */
	public void deleteWeatherCity(String cityName)
	{
		SQLiteDatabase db = null ;
		try
		{
			db = helper.getWritableDatabase();
			// Removes every row with this name; no row matching is not an error.
			db.delete(WeatherDatabaseHelper.WEATHER_TABLE_NAME, WeatherDatabaseHelper.CITY_NAME + "=?",new String[] { String.valueOf(cityName) });
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, null);
		}
	}

	/** 获取用户常用的天气城市 */
	public ArrayList getCommonCities()
	{
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		ArrayList cities = new ArrayList();
		try
		{
			db = helper.getReadableDatabase();
			cursor = db.query(WeatherDatabaseHelper.COMMON_TABLE_NAME, null, null, null, null, null, null);

			if (cursor != null)
			{
				Log.i("jjf", "cursor的值：" + cursor.getCount());
				while (cursor.moveToNext())
				{
					cities.add(cursor.getString(cursor.getColumnIndex(WeatherDatabaseHelper.COMMON_CITY_NAME)));
				}
			}

		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, cursor);
		}
		return cities;
	}

	/** 保存常用的城市 */
	public void saveCommonCity(String cityName)
	{
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		try
		{
			db = helper.getWritableDatabase();
			// Same check as saveWeatherCity: a name already present is not inserted again.
			cursor = db.rawQuery("select * from "+WeatherDatabaseHelper.COMMON_TABLE_NAME+
					" where "+WeatherDatabaseHelper.COMMON_CITY_NAME+" = ?", new String[] { String.valueOf(cityName) });
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			if (count>0)
			{
				db.close();
				return;
			}
			db.execSQL("insert into "+WeatherDatabaseHelper.COMMON_TABLE_NAME+
					" ("+WeatherDatabaseHelper.COMMON_CITY_NAME+") values (?)", new Object[] { String.valueOf(cityName) });
			
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, null);
		}
	}

	/** 删除常用的城市 */
	public void deleteCommonCity(String cityName)
	{
		SQLiteDatabase db = null ;
		try
		{
			db = helper.getWritableDatabase();
			db.delete(WeatherDatabaseHelper.COMMON_TABLE_NAME,
					WeatherDatabaseHelper.COMMON_CITY_NAME + "=?",
					new String[] { String.valueOf(cityName) });
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(db, null);
		}
	}

}
