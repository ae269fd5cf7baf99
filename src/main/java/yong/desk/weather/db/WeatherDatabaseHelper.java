/*
 * Defines the schema of forecasts.db: a search table of names, a weather table of saved cities
 * with latitude and longitude as text, and a common table of frequently used names.
 * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when its stored version is
 * below DATABASE_VERSION. CityDao builds its queries from the public table and column constants
 * here.
 */
package yong.desk.weather.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDatabaseHelper extends SQLiteOpenHelper
{
	/** SQLite数据库名称 */
	public static final String DATABASE_NAME = "forecasts.db";
	/**
	 * 数据库版本
	 * 2：在版本1的基础上增加搜索表和常用城市表
	 */
	private static final int DATABASE_VERSION = 3;
    
	/** 搜索结果表名 */
	public static final String SEARCH_TABLE_NAME = "search_city";
	/** 常用表名 */
	public static final String COMMON_TABLE_NAME = "common_city";
	/** 天气的信息 */
	public static final String WEATHER_TABLE_NAME = "weather_city";
	/** 城市名称 */
	public static final String CITY_NAME = "city_name";
	/** 地址所对应的纬度 */
	public static final String CITY_LAT = "city_lat";
	/** 地址所对应的经度 */
	public static final String CITY_LON = "city_lon";
	
	/** 常用的地址 */
	public static final String COMMON_CITY_NAME = "common_city_name";
	
	public WeatherDatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static void createSearchTable(SQLiteDatabase sqLiteDatabase){
		final String createSearch = "create table if not exists "+SEARCH_TABLE_NAME+" (_id integer primary key autoincrement, city_name text not null)";
		sqLiteDatabase.execSQL(createSearch);
    }
	
	private static void createCommonTable(SQLiteDatabase sqLiteDatabase){
		final String createCommon = "create table if not exists "+COMMON_TABLE_NAME+" (_id integer primary key autoincrement, common_city_name text not null)";
		sqLiteDatabase.execSQL(createCommon);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
    	createSearchTable(sqLiteDatabase);

        // Created without IF NOT EXISTS; onUpgrade's version 1 path drops this table before
        // calling onCreate, so the statement does not fail there.
        final String createWeather = "create table "+WEATHER_TABLE_NAME+" (_id integer primary key autoincrement, city_name text not null, city_lat text, city_lon text)";
        sqLiteDatabase.execSQL(createWeather);
        
        // 创建常用的表
    	createCommonTable(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
	{
		// From version 1 the saved weather cities are dropped and the table rebuilt, while
		// existing search and common tables are kept because their creates skip existing tables.
		// Any old version other than 1 or 2 leaves the schema as it is.
		switch (oldVersion)
		{
			case 1:
				String dropWeatherTable = "DROP TABLE IF EXISTS "+WEATHER_TABLE_NAME;
				sqLiteDatabase.execSQL(dropWeatherTable);
				onCreate(sqLiteDatabase);
				break;
			// Version 2 already has the weather, search and common tables; the two creates skip
			// tables that exist, and saved cities are kept.
			case 2:
				//创建搜索表和常用表
				//新表则无需删除
				createSearchTable(sqLiteDatabase);
				createCommonTable(sqLiteDatabase);
				break;
		}
	}
}
