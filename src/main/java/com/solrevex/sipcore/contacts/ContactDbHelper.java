/*
 * Creates the single contacts table when the database is first opened. On any version change it
 * drops and recreates the table, which loses every stored row.
 */
package com.solrevex.sipcore.contacts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the schema of lordalia.db at version 1.
 */
public class ContactDbHelper extends SQLiteOpenHelper {
	String createTableSql = "CREATE TABLE contacts("
			+ "id INTEGER PRIMARY KEY Autoincrement,"
			+ "number TEXT," + "name TEXT,"
			+ "duration TEXT," + "callerimage TEXT,"
			 + "callerimage2 TEXT)";

	public ContactDbHelper(Context context) {
		super(context, "lordalia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// Nothing is migrated: the old table is dropped and onCreate builds an empty one.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
		this.onCreate(sqLiteDatabase);
	}
}
