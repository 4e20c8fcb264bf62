/*
 * Builds and reads the quiz's question table in questions.db. createDataBase fills an empty table
 * once from the tab-separated asset, and openDataBase keeps a read handle that GetQcount and
 * GetOlympicQuestion both use. On a first start createDataBase must run before openDataBase, and
 * openDataBase before either reader, because myDataBase stays null until then.
 */
package com.zensatec.summer;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The question database. On first start it is filled from assets/questions.txt, one question a
 * line: the question, the correct answer and three wrong ones, separated by tabs.
 */
public class DB_questions extends SQLiteOpenHelper {
	private static final String DB_NAME = "questions.db";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DB_questions(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, question TEXT, answ1 TEXT, answ2 TEXT, answ3 TEXT, answ4 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		// Returns early when any row exists, so the asset is read only while the table is empty
		// and a restart never inserts the questions twice.
		if (DatabaseUtils.queryNumEntries(db, "questions") > 0)
			return;
		BufferedReader in = new BufferedReader(new InputStreamReader(myContext.getAssets().open("questions.txt"), "UTF-8"));
		// All inserts share one transaction, so a failing line rolls back every row and leaves the
		// table empty, and the next call loads the asset again.
		db.beginTransaction();
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// The tab-split fields bind in column order: the question first, then answ1 to
				// answ4, with answ1 being the asset's correct answer.
				db.execSQL("INSERT INTO questions (question, answ1, answ2, answ3, answ4) VALUES (?, ?, ?, ?, ?)", line.split("\t"));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			in.close();
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = getReadableDatabase();
	}

	public int GetQcount() {
		return (int) DatabaseUtils.queryNumEntries(myDataBase, "questions");
	}

	public OlympicQuestion GetOlympicQuestion(int id) {
		Cursor c = myDataBase.rawQuery("SELECT question, answ1, answ2, answ3, answ4 FROM questions WHERE _id = ?",
				new String[] { String.valueOf(id) });
		try {
			c.moveToFirst();
			// The four answers are read in column order, so answers[0] holds answ1.
			return new OlympicQuestion(id, c.getString(0),
					new String[] { c.getString(1), c.getString(2), c.getString(3), c.getString(4) });
		} finally {
			c.close();
		}
	}
}
