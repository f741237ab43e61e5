/*
 * Reads, updates and deletes offline-download rows in downtab, a table in DBRecorder's database.
 * Each public call first goes through open, which gets the writable database and creates the table
 * if missing. Rows map to VedioDownloadInfo by column position, in the create statement's order.
 */
package com.garvavia.yz.news.db.op;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.yz.news.bean.VedioDownloadInfo;
import com.garvavia.yz.news.db.DBRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：DownDao 作用：离线下载记录表 downtab（与播放记录同在 record.db）
 */
public class DownDao {
	private DBRecorder mDBRecorder;

	public DownDao(Context context) {
		mDBRecorder = new DBRecorder(context);
	}

	// closeDb 之后再次调用会重新打开数据库
	private SQLiteDatabase open() {
		SQLiteDatabase db = mDBRecorder.getWritableDatabase();
		// Runs on every open; once the table exists the statement changes nothing.
		db.execSQL("create table if not exists downtab(playpath varchar(300),downState integer,"
				+ "newsPic varchar(300),name varchar(100),vedioNnumber integer,type varchar(100),"
				+ "currentposition integer,vediolength integer)");
		return db;
	}

	/**
	 * 查询状态不是 state 的记录（按插入顺序）
	 */
	public List<VedioDownloadInfo> getInfosAsState(int state) {
		List<VedioDownloadInfo> infos = new ArrayList<VedioDownloadInfo>();
		// Columns are read by index, which works with select * only because they follow the create
		// statement's order. A new column must not shift existing positions. For example, passing
		// 5 returns every record that has not finished.
		Cursor cursor = open().rawQuery(
				"select * from downtab where downState<>? order by rowid",
				new String[] { String.valueOf(state) });
		while (cursor.moveToNext()) {
			VedioDownloadInfo info = new VedioDownloadInfo();
			info.setPlaypath(cursor.getString(0));
			info.setDownState(cursor.getInt(1));
			info.setNewsPic(cursor.getString(2));
			info.setName(cursor.getString(3));
			info.setVedioNnumber(cursor.getInt(4));
			info.setType(cursor.getString(5));
			info.setCurrentposition(cursor.getLong(6));
			info.setVediolength(cursor.getLong(7));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	/**
	 * 保存一条记录的状态和已下载/总字节数
	 */
	public void updateInfor(VedioDownloadInfo info) {
		// Rows are matched by playpath. Nothing is written when no row has that path, and since
		// the column is not unique every matching row is updated.
		open().execSQL(
				"update downtab set downState=?,currentposition=?,vediolength=? where playpath=?",
				new Object[] { info.getDownState(), info.getCurrentposition(),
						info.getVediolength(), info.getPlaypath() });
	}

	/**
	 * Deletes row by row on one database handle; an empty list deletes nothing.
	 */
	public void deleteInfor(List<VedioDownloadInfo> infos) {
		SQLiteDatabase db = open();
		for (VedioDownloadInfo info : infos) {
			db.execSQL("delete from downtab where playpath=?",
					new Object[] { info.getPlaypath() });
		}
	}

	public void closeDb() {
		mDBRecorder.close();
	}
}
