/*
 * Wraps an SQLite database opened at schema version 1 that builds its table from an SQL string
 * given to the constructor and offers insert, existence-check and select helpers. The create SQL
 * sits in a static field, so every instance shares it. onCreate and onUpgrade therefore run
 * whichever string the three-argument constructor last stored, and the two-argument constructor
 * depends on that having happened earlier. getLikes reads the Likes table into LikedUser objects,
 * while selectAll hands back a live cursor for any table.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.LikedUser;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static String createTableSql;
	public String databaseName;

	public DatabaseHelper(Context context, String dbName, String createSql) {
		super(context, dbName, null, 1);
		createTableSql = createSql;
		databaseName = dbName;
	}

	public DatabaseHelper(Context context, String dbName) {
		super(context, dbName, null, 1);

		databaseName = dbName;
	}

	/**
	 * Opens a writable handle, inserts, and closes the handle before returning; the result is the
	 * new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertRow(String tableName, ContentValues cv) {
		SQLiteDatabase db = this.getWritableDatabase();
		long idx = db.insert(tableName, null, cv);
		db.close();
		return idx;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when the stored version differs from 1; drops the table named by databaseName
		// and reruns the shared create SQL, so existing rows are lost.
		db.execSQL("DROP TABLE IF EXISTS " + databaseName);
		db.execSQL(createTableSql);
	}
	
	public boolean recordExists(String table,String field,String val) {
		boolean flag=false;
		
		// Table and field are spliced into the SQL text while val is bound as a ? argument;
		// recordExists("Likes", "user_id", "42") becomes Select * from Likes where user_id = ?
		// with 42 bound.
		String sql = "Select * from "+table+" where "+field+" = ?";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor mCursor = db.rawQuery(sql, new String[] { val });

		// Any matching row, duplicates included, makes the result true; zero rows leaves it false.
		int rows = mCursor.getCount();
		if (rows > 0) {
			flag = true;
		}
		
		mCursor.close();
		return flag;
	}
	
	/**
	 * The returned cursor stays open, so the caller must close it after reading.
	 */
	public Cursor selectAll(String table){
		String selectQuery = "SELECT  * FROM " + table;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

       
        return cursor;
		
	}
	
	public ArrayList<LikedUser> getLikes(){
		ArrayList<LikedUser> list=new ArrayList<LikedUser>();
		
		String selectQuery = "SELECT  * FROM " + "Likes";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				String userId = cursor.getString(cursor.getColumnIndex("user_id"));
	            String dbName = cursor.getString(cursor.getColumnIndex("db_name"));
	            String name = cursor.getString(cursor.getColumnIndex("name"));
	            String age = cursor.getString(cursor.getColumnIndex("age"));
	            String country = cursor.getString(cursor.getColumnIndex("country"));
	            String state = cursor.getString(cursor.getColumnIndex("state"));
	            String city = cursor.getString(cursor.getColumnIndex("city"));
	            // Column names must match the table exactly, bithDate included as written;
	            // getColumnIndex returns -1 for a missing column.
	            String birthDate = cursor.getString(cursor.getColumnIndex("bithDate"));
	            String gender = cursor.getString(cursor.getColumnIndex("gender"));
	            String profilePicUrl = cursor.getString(cursor.getColumnIndex("profilePicUrl"));
	            String about = cursor.getString(cursor.getColumnIndex("about"));
	            String relationshipStatus = cursor.getString(cursor.getColumnIndex("relationshipStatus"));
	            String work = cursor.getString(cursor.getColumnIndex("work"));
	            String knownLanguages = cursor.getString(cursor.getColumnIndex("knownLanguages"));
	            String mobileNo = cursor.getString(cursor.getColumnIndex("mobileNo"));
	            
	            
				LikedUser user = new LikedUser(userId, dbName, name, age, country, state, city, birthDate, gender,
						profilePicUrl, about, relationshipStatus, work, knownLanguages, mobileNo);
				
					
				list.add(user);

				cursor.moveToNext();
			}
		}
		
		
		cursor.close();
		return list;
	}
}
