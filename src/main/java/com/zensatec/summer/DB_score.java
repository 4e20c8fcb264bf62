/*
 * Stores high scores per game type in scores.db and lists them. createDataBase only makes the
 * helper create the table. openDataBase keeps the writable handle that InsertHScore and both
 * readers use, so it must be called first. GetHighScoreList sorts a type's rows by correct
 * answers, and GetHighScore takes the head of that list.
 */
package com.zensatec.summer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The high-score database: one row a saved Score, kept under its game type ("flag" or "capital").
 */
public class DB_score extends SQLiteOpenHelper {
	private static final String DB_NAME = "scores.db";
	private SQLiteDatabase myDataBase;

	public DB_score(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY, time INTEGER, total INTEGER, correct INTEGER, name TEXT, type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		myDataBase = getWritableDatabase();
	}

	public void InsertHScore(Score score, String type) {
		ContentValues values = new ContentValues();
		values.put("time", score.time);
		values.put("total", score.total);
		values.put("correct", score.correct);
		values.put("name", score.name);
		// The type column comes from the argument, not from the Score, so a row is filed under
		// whatever type the caller passes.
		values.put("type", type);
		myDataBase.insert("scores", null, values);
	}

	/** The best stored score of this type, or null when none is stored. */
	public Score GetHighScore(String type) {
		ArrayList<Score> list = GetHighScoreList(type);
		return list.isEmpty() ? null : list.get(0);
	}

	/** This type's stored scores, most correct answers first. */
	public ArrayList<Score> GetHighScoreList(String type) {
		ArrayList<Score> list = new ArrayList<Score>();
		// When two rows have equal correct counts, the query leaves their order to SQLite.
		Cursor c = myDataBase.rawQuery("SELECT _id, time, total, correct, name, type FROM scores WHERE type = ? ORDER BY correct DESC",
				new String[] { type });
		try {
			while (c.moveToNext()) {
				// Columns are read by position, so these indexes must follow the SELECT order:
				// _id, time, total, correct, name, type.
				list.add(new Score(c.getInt(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getString(4), c.getString(5)));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
