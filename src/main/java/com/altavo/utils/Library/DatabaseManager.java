/*
 * Singleton SQLiteOpenHelper whose file name and schema come from DatabaseBundle, which must be
 * filled before create. openDB must be called before any query method, since each of them goes
 * through dbWriter or dbReader. Reads return a JSON string built by runRawQuery, either
 * {"result":"1","data":[...]} or {"result":"0"}. Writes run through execSQL; insert and field
 * update pass their values as bind arguments, while table names and WHERE text are spliced in as
 * given.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 데이터베이스 전용 매니저
 */
public class DatabaseManager extends SQLiteOpenHelper
{
    /************************************ [Variable Object Area] *****************************************/
	private static DatabaseManager dm = null;

	private SQLiteDatabase dbWriter = null;
	private SQLiteDatabase dbReader = null;


	public static void create(Context context)
	{
		// The file name is read from DatabaseBundle at this moment. The version is fixed at 1, so
		// onUpgrade would only run if this number were raised.
		if(dm == null)
			dm = new DatabaseManager(context, DatabaseBundle.getInstance().getDatabaseFilename(), null, 1);
	}

	public static DatabaseManager getInstance()
	{
		return dm;
	}

	public static void remove()
	{
		if(dm != null)
		{
			// Closes the database before the reference is dropped, so a later create builds a new
			// helper.
			dm.closeDB();
			dm = null;
		}
	}


	/**
     * 생성자
     */
	public DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
        super(context, name, factory, version);
	}
	
	/**
	 * 생성 이후 열어주는 메서드
	 */
	public DatabaseManager openDB()
	{		
		// Until this runs both handles are null, and every query method would fail.
		dbWriter = getWritableDatabase();
        dbReader = getReadableDatabase();
                
        return this;
	}
	
	/**
	 * 열려있는 데이터베이스를 닫아준다
	 */
	public DatabaseManager closeDB()
	{
		// Closes the helper's own cached database before the two handles.
		close();		
		// Before openDB() the handles are still null, and only the helper is closed.
		if(dbWriter != null) dbWriter.close();
		if(dbReader != null) dbReader.close();
		
		return this;
	}
	
	public void clearData(String tbName)
	{
		dbWriter.execSQL("delete from " + tbName);
	}
	
	public void clearData(String tbName, String param)
	{
		// param is a raw condition: for example, tbName "t" and param "id=3" run "delete from t
		// where id=3".
		dbWriter.execSQL("delete from " + tbName + " where " + param);
	}

	
	public String searchData(String tbName)
	{
		return runRawQuery(dbReader.rawQuery("select * from " + tbName, null));
	}
	
	public String searchData(String tbName, String param)
	{
		return runRawQuery(dbReader.rawQuery("select * from " + tbName + " where " + param, null));
	}

	/**
	 * 직접 쿼리문 을 입력받는다
	 */
	public String searchDataDirect(String query)
	{

		// Runs the SQL as given, with no bind arguments.
		return runRawQuery(dbReader.rawQuery(query, null));
	}


	public void directQuery(String query)
	{
		dbWriter.execSQL(query);
	}


	public void saveData(String tbName, String[] field, String[] value)
	{
		String fields = "";
		// Joins the column names with commas: {"a","b"} becomes "a,b".
		for(int i=0;i<field.length;i++)
		{
			fields += field[i];
			if(i != field.length - 1)
				fields += ",";
		}
		
		// 값은 바인딩 인자로 전달한다
		String values = "";
		// Puts one ? per value, so two values give "?,?". The value array is bound in order, and
		// its length must match the field count.
		for(int i=0;i<value.length;i++)
		{
			values += "?";
			if(i != value.length - 1)
				values += ",";
		}
		
		dbWriter.execSQL("insert into " + tbName + " (" + fields + ") values (" + values + ")", value);
	}
	
	public void updateData(String tbName, String[] field, String[] value, String wherePhrase)
	{
		String fieldvalue = "";
		// Sized by field, and reads value[i] for each field, so value needs at least field.length
		// entries; wherePhrase gets no bound arguments.
		String[] args = new String[field.length];
		for(int i=0;i<field.length;i++)
		{			
			fieldvalue += field[i] + "=?";
			args[i] = value[i];
			
			if(i != field.length - 1)
				fieldvalue += ",";
		}
		
		dbWriter.execSQL("update " + tbName + " set " + fieldvalue + " where " + wherePhrase, args);	
	}

	/**
	 * 직접 쿼리문을 사용
	 */
	public void updateData(String tbName, String wherePhrase)
	{
		// wherePhrase holds everything after the table name, e.g. "set a=1 where id=2".
		dbWriter.execSQL("update " + tbName + " " + wherePhrase);
	}
	
	/**
	 * onCreate Event
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the file does not exist yet; execSQL runs a single statement, so the
		// create query should hold exactly one.
		db.execSQL(DatabaseBundle.getInstance().getCreateQuery());
	}

	
	/**
	 * onUpgrade Event
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}	
	
	/**
	 * 입력된 rawQuery 결과를 JSON 문자열로 변환한다
	 */
	private String runRawQuery(Cursor runnableRawQuery)
	{
		String 	resultData 	= "";
		String	field		= "";
		String	value		= "";
		try
		{
			int 	resultCount 	= runnableRawQuery.getCount();
			
			// Zero rows gives the same {"result":"0"} as an error, so callers cannot tell an empty
			// result from a failure.
			if(resultCount != 0)
			{
				JSONObject object = new JSONObject();
				JSONArray array = new JSONArray();
                while(runnableRawQuery.moveToNext()) 
                {
                	JSONObject obj = new JSONObject();
                	// Each column is stored as a string under its column name. In a row with
                	// duplicate column names, the later value overwrites the earlier one.
                	for(int i=0;i<runnableRawQuery.getColumnCount();i++)
                	{
                		field 	= runnableRawQuery.getColumnName(i);
                		value	= parseColumn(i, runnableRawQuery);
                		obj.put(field, value);
                	}
                	
                	array.put(obj);
                }
                
                // For example, two rows with a column id give
                // {"result":"1","data":[{"id":"1"},{"id":"2"}]}.
                object.put("result", "1");
				object.put("data", array);
				resultData = object.toString();
			}
			else
			{
				resultData = "{\"result\":\"0\"}";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			resultData = "{\"result\":\"0\"}";
		}
        finally
        {
	        // Closes the cursor on every path, including after an exception.
	        runnableRawQuery.close();
        }
        
        return resultData;
	}
	
	private String parseColumn(int index, Cursor cursor)
	{
		String value = "";
		try
		{
			// getString covers text, integer and float columns. A NULL column returns null, and
			// JSONObject.put with null leaves that key out of the row. The fallbacks below run
			// only when a getter throws.
			value = cursor.getString(index);
		}
		catch (Exception e)
		{
	   		try
	   		{
	   			value = String.valueOf(cursor.getBlob(index));
	   		}
	   		catch (Exception e2)
	   		{
	   			try
	   			{
	   				value = String.valueOf(cursor.getFloat(index));
	   			}
	   			catch (Exception f)
	   			{
	   				try
	   				{
	   					value = String.valueOf(cursor.getDouble(index));
	   				}
	   				catch (Exception f2)
	   				{
	   					try
	   					{
	   						value = String.valueOf(cursor.getInt(index));
	   					}
	   					catch (Exception f3)
	   					{
	   						try
	   						{
	   							value = String.valueOf(cursor.getLong(index));
	   						}
	   						catch (Exception f4)
	   						{
	   							try
	   							{
	   								value = String.valueOf(cursor.getShort(index));
	   							}
	   							catch (Exception f5)
	   							{
	   								// If every getter throws, the column is reported as an empty
	   								// string.
	   								value = "";
	   							}
	   						}
	   					}
	   				}
	   			}
	   		}
		}
		
		return value;
	}
}
