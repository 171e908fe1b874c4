/*
 * Stores game scores, each with a player name and time text, in one SQLite table and reads them
 * back sorted by score. open() must run before deleteScore, deleteTable or saveScore, because it
 * builds the helper and the writable database they use; close() closes the helper. Each query
 * method gets its own writable database from the helper, runs raw SQL, and keeps the cursor in
 * mCursor before returning it.
 */
package com.ZaldaFen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapter {
	public static final String KEY_SCORE = "score";
	public static final String KEY_PLAYER = "player";
	public static final String KEY_TIME = "time";
	public static final String KEY_ROWID = "_id";

	private static final String TABLE_NAME = "ninjaCatScore";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private Cursor mCursor;
	private final Context mCtx;

	private static final String DATABASE_NAME = "dbForNinjaCat.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Creates the table on first open. Any version change drops the table and every stored score,
	 * then builds it again.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows; score, player and
			// time are all required.
			String createDB="CREATE TABLE " +TABLE_NAME
			+ " (" + KEY_ROWID + " integer primary key autoincrement,"
			+ KEY_SCORE + " int not null, " + KEY_PLAYER
			+ " text not null," + KEY_TIME + " text not null"
			+ ");";
			Log.i("zy:createDB=",createDB);
			db.execSQL(createDB);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);

		}
	}

	public DbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public DbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public boolean deleteScore(long rowId) {

		// rowId is a long, so the where clause holds only digits. The result is true when at least
		// one row was removed.
		return mDb.delete(TABLE_NAME, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Drops every stored score and recreates the empty table, so later queries and inserts work.
	 */
	public void deleteTable(){
		mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		mDbHelper.onCreate(mDb);
	}

	public Cursor getAllNotes(SQLiteDatabase db) {
		SQLiteDatabase writableDatabase = mDbHelper.getWritableDatabase();

		// The outer select returns every column of the inner one, ordered by score from highest to
		// lowest; rows with equal scores come back in no set order.
		String sqlcmd="select t.* from(select "+ KEY_ROWID + ","+KEY_SCORE+"," + KEY_PLAYER + "," + KEY_TIME
		+ " "
		+ " from " + TABLE_NAME+ " order by score "+
		" desc "
		+ ")t ";
		Log.i("zy:createDB=",sqlcmd);
		mCursor = writableDatabase.rawQuery(sqlcmd,null);
		return mCursor;

	}

	/**
	 * Returns the same rows as getAllNotes, with columns in the order _id, player, time, score.
	 * Callers that read by column index must follow this order.
	 */
	public Cursor getAllUser(SQLiteDatabase db) {
		SQLiteDatabase writableDatabase = mDbHelper.getWritableDatabase();
		String sqlcmd="select t.* from(select  _id, "+KEY_PLAYER+"," + KEY_TIME+","+KEY_SCORE
		+ "  from " + TABLE_NAME+ " order by score  desc "
		+ ")t ";
		Log.i("zy:createDB=",sqlcmd);
		mCursor = writableDatabase.rawQuery(sqlcmd,null);
		return mCursor;
	}

	public Cursor getUserDate(SQLiteDatabase db,String player) {
		SQLiteDatabase writableDatabase = mDbHelper.getWritableDatabase();
		// max() without GROUP BY makes SQLite return exactly one row: the latest time for the
		// player, compared as text, with _id taken from that row. If the player has no rows, both
		// columns are null.
		String sqlcmd="select t.* from(select  _id, max("+KEY_TIME+")"
		+ "  from " + TABLE_NAME + " where player= ?" + " order by score  desc "
		+ ")t ";
		Log.i("zy:createDB=",sqlcmd);
		// The player name is bound to the ? placeholder, so quotes in a name do not change the
		// SQL.
		mCursor = writableDatabase.rawQuery(sqlcmd,new String[] { player });
		return mCursor;
	}

	/**
	 * Returns true only when insert stored the row.
	 */
	public boolean saveScore(int counts,String player,String time) {
		ContentValues userValues = new ContentValues();
		userValues.put(KEY_SCORE, counts);
		userValues.put(KEY_PLAYER, player);
		userValues.put(KEY_TIME, time);
		return mDb.insert(TABLE_NAME, null, userValues) != -1;
	}
}
