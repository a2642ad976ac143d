package com.sylavel.sframe;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database shipped in the app assets, copying it into the app's databases directory on
 * first use. The helper and its open connection are held in static fields shared by all callers.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	
	public static String DB_PATH_PREFIX = "/data/data/";
	public static String DB_PATH_SUFFIX = "/databases/";
	public Context mContext = null;	
	public static final String TAG = "DataBaseHelper";
	public static Cursor instnceCur;

	public static DataBaseHandler instance;
	public static SQLiteDatabase sqliteDb;	
	
	public DataBaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.mContext = context;
	}
	
	public static boolean checkDatabase(Context context, String DBName) {
		File databasePath = context.getDatabasePath(DBName);
		return databasePath.exists();
	}
	
	/**
	 * The asset name and the target file name are both DBName. Bytes are copied in 1024-byte
	 * chunks until read returns no more data.
	 */
	public static void copyDataBase(Context context, String DBName) throws IOException {					
    	InputStream myInput = context.getAssets().open(DBName);
		String savePath = getDatabasePath(context, DBName);
		
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(savePath);
    	
    	try {
    	//transfer the bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	while((length = myInput.read(buffer)) > 0) {
    		myOutput.write(buffer, 0, length);	
    	}
    	
    	//close backstreams
    	myOutput.flush();
    	} finally {
    	myOutput.close();
    	myInput.close();		
    	}
	}
	
	/**
	 * Runs the statement on the shared connection, which stays open for cursors still in use. It
	 * requires initialize to have run, because instance is used without a null check. Errors are
	 * printed, not rethrown.
	 */
	public static void execute(String query) {
		try {
			sqliteDb = instance.getWritableDatabase();
			sqliteDb.execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static String getDatabasePath(Context context, String name) {
		
		// The folder that checkDatabase looks in, e.g. "/data/data/com.example.app/databases/".
		String databasePath = context.getDatabasePath(name).getParent()+"/";
		
		File sdir = new File(databasePath);
		
		if(!sdir.exists()){
			// mkdir creates only the last directory, so the package directory must already exist.
			sdir.mkdir();
		}
		
		return databasePath + name;
	}	
	
	public static final DataBaseHandler getInstance(Context context, String databaseName, int version) {			
		initialize(context, databaseName, version);
		return instance;
	}
	
	/**
	 * Only the first call that finds or copies the database does any work, and later calls ignore
	 * a different name or version. A failed copy is printed, its partial file removed and no helper
	 * is created, so the next call copies again.
	 */
	public static void initialize(Context context, String DBName, int version) {
	    if (!( instance != null)) {		    	
	        if(!checkDatabase(context, DBName)) {        
				try {
					copyDataBase(context, DBName);
				} catch (IOException e) {
					e.printStackTrace();
					context.getDatabasePath(DBName).delete();
					return;
				}		 
	    	}
			instance = new DataBaseHandler(context, DBName, null, version);
			sqliteDb = instance.getWritableDatabase();
	    }
	}
	
	/**
	 * Queries on the shared connection, which stays open for cursors still in use. If the query
	 * fails, an empty cursor is returned.
	 */
	public static Cursor select(String query) {
		try {
			try {
				sqliteDb = instance.getWritableDatabase();

				instnceCur = sqliteDb.rawQuery(query, null);
			} catch (Exception e) {
				instnceCur = new MatrixCursor(new String[0]);
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (sqliteDb != null && sqliteDb.isOpen()) {
				sqliteDb.close();
			}
			e.printStackTrace();
		}

		return instnceCur;
	}
	
	public SQLiteDatabase getDatabase() {
		return sqliteDb;		
	}
		
	/**
	 * The schema comes from the copied asset, so nothing is created or migrated here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
	}
	
}
