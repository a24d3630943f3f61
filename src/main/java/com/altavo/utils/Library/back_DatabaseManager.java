/*
 * Singleton SQLiteOpenHelper over a fixed database file whose onCreate builds the word table.
 * create() builds the instance once, openDB() must then run to set the writer and reader handles
 * every query method uses, and remove() closes them and drops the instance. Reads go through
 * runRawQuery, which turns a cursor into {"result":"1","data":[...]} with each column as text, or
 * {"result":"0"} for no rows or an error. Inserts and set-clause updates bind values as
 * parameters, while table names, fields and conditions must be valid SQL fragments because they
 * are joined into the statement text.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class back_DatabaseManager extends SQLiteOpenHelper {
    private static back_DatabaseManager dm = null;
    /**
     * Builds the helper only if none exists; the file is opened later by openDB(), and onCreate
     * runs the first time it is created.
     */
    public static void create(Context context){if(dm == null){dm = new back_DatabaseManager(context, "keyboplebrokeydatabase.db", null, 1);}}

    public static back_DatabaseManager getInstance(){return dm;}
    public static void remove(){if(dm != null){dm.closeDB(); dm = null;}}

    public String TABLE_NAME_WORD = "word";

    private SQLiteDatabase dbWriter = null;
    private SQLiteDatabase dbReader = null;

    public back_DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    public back_DatabaseManager openDB(){
        dbWriter = getWritableDatabase();
        dbReader = getReadableDatabase();
        return this;
    }
    /**
     * Both fields come from openDB(); before openDB() they are null and only the helper is closed.
     */
    public back_DatabaseManager closeDB(){
        close();
        if(dbWriter != null) dbWriter.close();
        if(dbReader != null) dbReader.close();
        return this;
    }
    public void clearData(String tableName){
        // condition is everything after where, for example "m_id=3".
        dbWriter.execSQL("delete from " + tableName);
    }
    public void clearData(String tableName, String condition){
        dbWriter.execSQL("delete from " + tableName + " where " + condition);
    }
    public String searchData(String tableName){
        return runRawQuery(dbReader.rawQuery("select * from " + tableName,null));
    }
    public String searchData(String tableName, String condition){
        return runRawQuery(dbReader.rawQuery("select * from " + tableName + " where " + condition,null));
    }
    public String searchDataDirect(String query){
        return runRawQuery(dbReader.rawQuery(query,null));
    }
    public void directQuery(String query){
        // Runs one non-select statement on the writer and returns nothing.
        dbWriter.execSQL(query);
    }
    public void saveData(String tableName, String[] fields, String[] values){
        // Builds "a,b" from fields and "?,?" from values, so both arrays must match in length and
        // order: fields {"m_word","m_hit"} with values {"hi","1"} give insert into word
        // (m_word,m_hit) values (?,?).
        String fieldStr = "";
        for (int i = 0 ; i < fields.length; i++) {
            fieldStr += fields[i];
            if(i != (fields.length-1)) fieldStr += ",";
        }
        String valueStr = "";
        // Values are bound as strings; a null element is bound as SQL NULL.
        Object[] bindArgs = new Object[values.length];
        for (int i = 0 ; i < values.length; i++) {
            valueStr += "?";
            bindArgs[i] = values[i];
            if(i != (values.length-1)) valueStr += ",";
        }
        dbWriter.execSQL("insert into "+ tableName +" ("+ fieldStr +") values ("+ valueStr +")", bindArgs);
    }
    public void updateData(String tableName, String[] fields, String[] values, String condition){
        String fieldvalue = "";
        // One placeholder per field, each reading values[i], so a shorter values array throws and
        // extra values are ignored; fields {"m_hit"}, values {"2"} and condition "m_id=1" give
        // update word set m_hit=? where m_id=1.
        Object[] bindArgs = new Object[fields.length];
        for (int i = 0 ; i < fields.length ; i++) {
            fieldvalue += fields[i]+"=?";
            bindArgs[i] = values[i];
            if(i != (fields.length-1)) fieldvalue += ",";
        }
        dbWriter.execSQL("update "+ tableName +" set " + fieldvalue + " where "+ condition, bindArgs);
    }
    public void updateData(String tableName,String condition){
        // condition is the whole tail after the table name, set clause included, for example "set
        // m_hit=0 where m_id=1".
        dbWriter.execSQL("update "+ tableName +" " + condition);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // m_id is an INTEGER PRIMARY KEY, so an insert that leaves it out receives the next rowid;
        // other columns left out of saveData take these defaults.
        db.execSQL(
                /* 커스텀 DB생성 구문 */
                "CREATE TABLE "+TABLE_NAME_WORD+" " +
                        "(m_id INTEGER NOT NULL PRIMARY KEY, " +
                        "m_word VARCHAR(255)  DEFAULT '' NOT NULL, " +
                        "m_hit INTEGER DEFAULT '0' NOT NULL, " +
                        "m_hide VARCHAR(255) DEFAULT 'N' NOT NULL, " +
                        "m_chk VARCHAR(255) DEFAULT 'N' NOT NULL, " +
                        "m_parent_id VARCHAR(255) DEFAULT '' NULL, " +
                        "m_child_id TEXT DEFAULT '' NULL, " +
                        "m_date DATETIME DEFAULT '0000-00-00 00:00:00' NULL)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private String runRawQuery(Cursor cursor){
        String result = "";
        try {
            int Length = cursor.getCount();
            // No rows give the same text as the error path below.
            if ( Length == 0 ) {
                result = "{\"result\":\"0\"}";
            } else {
                JSONObject obj = new JSONObject();
                JSONArray arr = new JSONArray();
                JSONObject data;
                String field;
                String value;
                // Each row becomes an object keyed by column name, so a repeated column name in a
                // join keeps only its last value.
                while (cursor.moveToNext()) {
                    data = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        field = cursor.getColumnName(i);
                        value = parseColumn(i, cursor);
                        // A NULL column gives a null value, and JSONObject.put with null removes
                        // the key, so that column is missing from the row.
                        data.put(field, value);
                    }
                    arr.put(data);
                }
                obj.put("result", "1");
                obj.put("data", arr);
                result = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"result\":\"0\"}";
        } finally {
            // The cursor is closed on every path, including the error return.
            cursor.close();

        }
        return result;
    }
    private String parseColumn(int i, Cursor cursor){
        String value = "";
        // getString converts SQLite integer and real values to text, so the other getters run only
        // when it throws.
        try { value = cursor.getString(i);
        } catch (Exception e) { try { value = String.valueOf(cursor.getBlob(i));
        } catch (Exception ex) { try { value = String.valueOf(cursor.getFloat(i));
        } catch (Exception exc) { try { value = String.valueOf(cursor.getDouble(i));
        } catch (Exception excc) { try { value = String.valueOf(cursor.getInt(i));
        } catch (Exception exccc) { try { value = String.valueOf(cursor.getLong(i));
        } catch (Exception excccc) { try { value = String.valueOf(cursor.getShort(i));
        } catch (Exception exccccc) { value = "";
        }}}}}}}
        return value;
    }

}
