/*
 * Process-wide singleton holding the database file name and the table-creation SQL. create() and
 * both setters must run before DatabaseManager.create, which reads the file name from it.
 * DatabaseManager.onCreate later reads the create query. Until create() runs, getInstance returns
 * null.
 */
package com.altavo.utils.Library;

public class DatabaseBundle {
	
	private static DatabaseBundle instance = null;
	
    private String 	STR_CREATE_QUERY;
    private String 	STR_DATABASE_FILENAME;    
    
    
    public DatabaseBundle()
    {
    }
    
    public static void create()
    {
    	if(instance == null)
    		instance = new DatabaseBundle();
    }
    
    public static void remove()
    {
    	if(instance != null)
    		instance = null;
    }
    
    public static DatabaseBundle getInstance()
    {
    	return instance;
    }
  
    public void setDatabaseMakeQuery(String _query)
    {
    	STR_CREATE_QUERY = _query;
    }
    
    public void setDatabaseFilename(String _filename)
    {
    	STR_DATABASE_FILENAME = _filename;
    }
    
    public String getCreateQuery()
    {
    	return STR_CREATE_QUERY;
    }
    
    public String getDatabaseFilename()
    {
    	return STR_DATABASE_FILENAME;
    }
    
    
}
