package com.garvavia.yz.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public class DBRecorder extends SQLiteOpenHelper {

	private static final String RECORD_DATABASE_NAME = "record.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database.
	 */
	private static final int RECORD_DATABASE_NAME_VERSION = 2;

	public DBRecorder(Context context) {
		super(context, RECORD_DATABASE_NAME, null,
				RECORD_DATABASE_NAME_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// RecorderDao reads rows by column position: _id is 0, atlasList is 1, and so on up to
		// voteUr at 26. Columns may only be appended, never reordered. SQLite does not enforce the
		// varchar lengths.
		db.execSQL("create table threadtab(_id integer primary key autoincrement,atlasList varchar(100),"
				+ "clickCount varchar(100), commnetNum varchar(100),"
				+ "engname varchar(100),id varchar(100),isBigPic varchar(100),"
				+ "name varchar(100),newsAbstract varchar(1000),newsArgs0 varchar(100),"
				+ "newsArgs1 varchar(100),newsArgs2 varchar(100),"
				+ "newsArgs3 varchar(100),newsArgs4 varchar(100),"
				+ "newsArgs5 varchar(100),newsAttr varchar(100),"
				+ "newsOwner varchar(100),newsPic varchar(100),"
				+ "newsSource varchar(100),newsurl varchar(100),"
				+ "nodeid varchar(100),nodeType varchar(100),"
				+ "preTitle varchar(100),pubtime varchar(100),"
				+ "subTitle varchar(100),playList varchar(100),voteUr varchar(100))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A threadtab left by an earlier version need not have these columns, and rows are read by
		// position, so it is dropped (with its play records) and made again. downtab stays.
		db.execSQL("drop table if exists threadtab");
		onCreate(db);
	}
}
