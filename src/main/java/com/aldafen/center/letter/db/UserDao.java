/*
 * Stores chat contacts in the contacts table of a local SQLite database, one row per username.
 * saveContactList opens the database through the nested helper, passes it to save, and closes the
 * helper whether or not the write succeeded. The helper creates the table on first use and drops
 * and recreates it when DB_VERSION changes.
 */
package com.aldafen.center.letter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Keeps the chat contact list in the app's SQLite database.
 */
public class UserDao {
	private static final String DB_NAME = "fangkuaimao.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "contacts";
	private static final String COLUMN_NAME_ID = "username";
	private static final String COLUMN_NAME_NICK = "nick";
	private static final String COLUMN_NAME_HEADER = "header";

	private final DbOpenHelper helper;

	public UserDao(Context context) {
		helper = new DbOpenHelper(context.getApplicationContext());
	}

	// replaces the stored list with this one; one writer at a time (logins run on worker threads)
	public void saveContactList(List<User> contactList) {
		// The lock is on the class, not the instance, because each UserDao builds its own helper,
		// so only a class lock holds writers back across objects.
		synchronized (UserDao.class) {
			try {
				save(helper.getWritableDatabase(), contactList);
			} finally {
				helper.close();
			}
		}
	}

	private static void save(SQLiteDatabase db, List<User> contactList) {
		db.beginTransaction();
		try {
			// The delete and all inserts share one transaction, so if any insert throws,
			// endTransaction rolls the delete back and the old list stays.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// A username repeated in the list keeps only its last entry instead of failing the
				// primary key.
				db.insertWithOnConflict(TABLE_NAME, null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {
		DbOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID
					+ " TEXT PRIMARY KEY, " + COLUMN_NAME_NICK + " TEXT, "
					+ COLUMN_NAME_HEADER + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
