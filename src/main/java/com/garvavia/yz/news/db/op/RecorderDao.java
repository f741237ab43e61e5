/*
 * Records played items in the threadtab table of record.db and reads them back. saveRecorderInfos
 * turns one VedioBean into a row of 26 bound values inside a transaction while holding the static
 * Lock. getAllInfos turns every row back into a VedioBean by reading columns by position. Both
 * methods therefore rely on the column order DBRecorder uses to create the table: index 0 is the
 * autoincrement _id, and indexes 1 to 26 follow the insert's column list.
 */
package com.garvavia.yz.news.db.op;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.db.DBRecorder;
import com.garvavia.yz.news.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：RecorderDao 作用：记录播放信息表
 */
public class RecorderDao {
	/** 加锁问题,为数据库加锁 **/
	public static String Lock = "dblock";
	/** 读文件需要加的锁 **/
	public static String file_Lock = "fileLock";
	/**
	 * Helper from which each method opens record.db; the table is created or rebuilt there, not
	 * here.
	 */
	private DBRecorder mDBRecorder;
	private Context mContext;

	public RecorderDao(Context mContext) {
		this.mContext = mContext;
		mDBRecorder = new DBRecorder(UIUtils.getContext());
	}

	/**
	 * 保存一条播放记录
	 * 
	 * @param vedioBean
	 * @param context
	 * @return 是否已保存
	 */
	public boolean saveRecorderInfos(VedioBean vedioBean, Context context) {
		// Lock is static, so saves from all RecorderDao instances run one at a time, including
		// opening and closing the database.
		synchronized (Lock) {
			// Through the helper, so that threadtab exists on a new install.
			SQLiteDatabase db = mDBRecorder.getWritableDatabase();
			boolean saved = false;
			db.beginTransaction();
			try {
				// The 26 columns here match the 26 placeholders and the values bound below one to
				// one, so a new column must be added to all three and to the table.
				String sql = "insert into threadtab(atlasList,clickCount,"
						+ "commnetNum,engname,id,isBigPic,name,newsAbstract,"
						+ "newsArgs0,newsArgs1,newsArgs2,newsArgs3,newsArgs4,"
						+ "newsArgs5,newsAttr,newsOwner,newsPic,newsSource,"
						+ "newsurl,nodeid,nodeType,preTitle,pubtime,subTitle,"
						+ "playList,voteUr) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?)";
				// Only the first playList entry is stored: for [a, b] the column gets a, and a
				// null or empty list stores an empty string through the else branch.
				if (vedioBean.getPlayList() != null
						&& !"".equals(vedioBean.getPlayList())
						&& vedioBean.getPlayList().size() > 0) {
					db.execSQL(
							sql,
							new Object[] { vedioBean.getAtlasList(),
									vedioBean.getClickCount(),
									vedioBean.getCommnetNum(),
									vedioBean.getEngname(), vedioBean.getId(),
									vedioBean.getIsBigPic(),
									vedioBean.getName(),
									vedioBean.getNewsAbstract(),
									vedioBean.getNewsArgs0(),
									vedioBean.getNewsArgs1(),
									vedioBean.getNewsArgs2(),
									vedioBean.getNewsArgs3(),
									vedioBean.getNewsArgs4(),
									vedioBean.getNewsArgs5(),
									vedioBean.getNewsAttr(),
									vedioBean.getNewsOwner(),
									vedioBean.getNewsPic(),
									vedioBean.getNewsSource(),
									vedioBean.getNewsurl(),
									vedioBean.getNodeid(),
									vedioBean.getNodeType(),
									vedioBean.getPreTitle(),
									vedioBean.getPubtime(),
									vedioBean.getSubTitle(),
									vedioBean.getPlayList().get(0),
									vedioBean.getVoteUr() });
				} else {
					db.execSQL(
							sql,
							new Object[] { vedioBean.getAtlasList(),
									vedioBean.getClickCount(),
									vedioBean.getCommnetNum(),
									vedioBean.getEngname(), vedioBean.getId(),
									vedioBean.getIsBigPic(),
									vedioBean.getName(),
									vedioBean.getNewsAbstract(),
									vedioBean.getNewsArgs0(),
									vedioBean.getNewsArgs1(),
									vedioBean.getNewsArgs2(),
									vedioBean.getNewsArgs3(),
									vedioBean.getNewsArgs4(),
									vedioBean.getNewsArgs5(),
									vedioBean.getNewsAttr(),
									vedioBean.getNewsOwner(),
									vedioBean.getNewsPic(),
									vedioBean.getNewsSource(),
									vedioBean.getNewsurl(),
									vedioBean.getNodeid(),
									vedioBean.getNodeType(),
									vedioBean.getPreTitle(),
									vedioBean.getPubtime(),
									vedioBean.getSubTitle(), "",
									vedioBean.getVoteUr() });
				}
				// Reached only if the insert succeeded. After an SQLException, endTransaction
				// rolls the insert back and the caller gets false.
				db.setTransactionSuccessful();
				saved = true;
			} catch (SQLException e) {
				// Only SQLException is caught and logged, leaving saved false. Any other runtime
				// exception, such as one from a null vedioBean, still reaches endTransaction in
				// finally and then leaves the method.
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			db.close();
			return saved;
		}
	}

	/**
	 * 查询播放记录
	 * 
	 * @return 全部播放记录
	 */
	public List<VedioBean> getAllInfos() {
		// Rows are added in cursor order; an empty table gives an empty list, never null.
		List<VedioBean> listModel = new ArrayList<VedioBean>();
		SQLiteDatabase db = mDBRecorder.getReadableDatabase();
		String sql = "select * from threadtab";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		// Reads start at index 1 because column 0 is _id, which is not copied into the bean.
		while (cursor.moveToNext()) {
			VedioBean vedioBean = new VedioBean();
			String atlasList = cursor.getString(1);
			vedioBean.setAtlasList(null);
			String clickCount = cursor.getString(2);
			vedioBean.setClickCount(clickCount);
			String commnetNum = cursor.getString(3);
			vedioBean.setCommnetNum(commnetNum);
			String engname = cursor.getString(4);
			vedioBean.setEngname(engname);
			String id = cursor.getString(5);
			vedioBean.setId(id);
			String isBigPic = cursor.getString(6);
			vedioBean.setIsBigPic(isBigPic);
			String name = cursor.getString(7);
			vedioBean.setName(name);
			String newsAbstract = cursor.getString(8);
			vedioBean.setNewsAbstract(newsAbstract);
			String newsArgs0 = cursor.getString(9);
			vedioBean.setNewsArgs0(newsArgs0);
			String newsArgs1 = cursor.getString(10);
			vedioBean.setNewsArgs1(newsArgs1);
			String newsArgs2 = cursor.getString(11);
			vedioBean.setNewsArgs2(newsArgs2);
			String newsArgs3 = cursor.getString(12);
			vedioBean.setNewsArgs3(newsArgs3);
			String newsArgs4 = cursor.getString(13);
			vedioBean.setNewsArgs4(newsArgs4);
			String newsArgs5 = cursor.getString(14);
			vedioBean.setNewsArgs5(newsArgs5);
			String newsAttr = cursor.getString(15);
			vedioBean.setNewsAttr(newsAttr);
			String newsOwner = cursor.getString(16);
			vedioBean.setNewsOwner(newsOwner);
			String newsPic = cursor.getString(17);
			vedioBean.setNewsPic(newsPic);
			String newsSource = cursor.getString(18);
			vedioBean.setNewsSource(newsSource);
			String newsurl = cursor.getString(19);
			vedioBean.setNewsurl(newsurl);
			String nodeid = cursor.getString(20);
			vedioBean.setNodeid(nodeid);
			String nodeType = cursor.getString(21);
			vedioBean.setNodeType(nodeType);
			String preTitle = cursor.getString(22);
			vedioBean.setPreTitle(preTitle);
			String pubtime = cursor.getString(23);
			vedioBean.setPubtime(pubtime);
			String subTitle = cursor.getString(24);
			vedioBean.setSubTitle(subTitle);
			String playList = cursor.getString(25);
			// The single stored string is wrapped back into a one-element list, so a row saved
			// from [a, b] reads back as [a], and a row saved from an empty list reads back as a
			// list holding one empty string.
			List<String> list = new ArrayList<String>();
			list.add(playList);
			vedioBean.setPlayList(list);
			String voteUr = cursor.getString(26);
			vedioBean.setVoteUr(voteUr);
			listModel.add(vedioBean);
		}
		// The cursor and database are both closed before returning, so the beans are detached and
		// a caller must query again to see newer rows.
		cursor.close();
		db.close();
		return listModel;
	}

}
