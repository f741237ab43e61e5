/*
 * Checks helpers from CommonUtil, the upload list adapter and the play record DAO, each test
 * building its own input and reading the result back. The message tests compare whole XML strings,
 * so any change to element order, CDATA wrapping or the Address value breaks them. The draft test
 * writes files under external storage and reads them with read. The program list test writes its
 * list file through XmlReaderTest.write before looking names up. The adapter and DAO tests build
 * beans in memory and check the rows and stored records that come out.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.yz.news.adapter.FileUpAdapter;
import com.garvavia.yz.news.bean.TaskInfo;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.db.op.RecorderDao;
import com.garvavia.yz.news.utils.CommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload helpers (messages, drafts, the task list) and the play record table. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest extends Phone {

	/**
	 * Both expected strings carry the text null in Address, so the helpers put an address that was
	 * never set into the message as it is.
	 */
	@Test
	public void messagesCarryTheirFieldsAndThePasswordMd5() {
		// Arguments go as title, author, level and text; Level is written bare while the other
		// fields are wrapped in CDATA.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><LiveingRequest><Title><![CDATA[火警]]></Title>"
				+ "<Address><![CDATA[null]]></Address><Author><![CDATA[张三]]></Author><Level>1</Level>"
				+ "<Text><![CDATA[文字]]></Text></LiveingRequest>", CommonUtil.makeRealBackMsg("火警", "张三", "1", "文字"));
		// PassWord holds a 32 character hex digest, never the password as typed.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Login><UserName>张三</UserName>"
				+ "<PassWord>e10adc3949ba59abbe56e057f20f883e</PassWord><Address>null</Address></Login>",
				CommonUtil.makeLoginMsg("张三", "123456"));
	}

	@Test
	public void addCaoGaoWritesTheDraftAndReturnsItsPath() throws Exception {
		// The folder ends with a slash, so addCaoGao can append a file name to it directly.
		String dir = Environment.getExternalStorageDirectory() + "/AnQing/caogao/";
		// One picture, one video and one file of neither kind; only the first two may appear in
		// the draft.
		List<String> pics = Arrays.asList("/sd/DCIM/a.jpg", "/sd/Video/b.mp4", "/sd/c.txt");
		// An empty first argument gives the plain draft name, and the returned value is the path
		// that read opens.
		String first = CommonUtil.addCaoGao("", dir, "火警", "3", "张三", "李四", "139", "东关街", "起火", pics);
		String draft = read(first);
		assertTrue(draft, draft.contains("<title><![CDATA[火警]]></title><node><![CDATA[3]]></node><content><![CDATA[起火]]>"));
		// pictures and videos by their ending; other files are left out
		assertTrue(draft, draft.contains("<pics><file><path>/sd/DCIM/a.jpg</path></file></pics>"
				+ "<videos><file><path>/sd/Video/b.mp4</path></file></videos>"));
		// With copy, the name ends in -copy.xml and the draft lists bare file names such as a.jpg
		// instead of full paths.
		String copy = CommonUtil.addCaoGao("copy", dir, "火警", "3", "张三", "李四", "139", "东关街", "起火", pics);
		assertTrue(copy, copy.endsWith("-copy.xml"));
		assertTrue(read(copy).contains("<pics><file><path>a.jpg</path></file></pics><videos><file><path>b.mp4</path></file></videos>"));
		// a second draft the same day keeps the first
		CommonUtil.addCaoGao("", dir, "雨情", "3", "张三", "李四", "139", "东关街", "积水", pics);
		// The first file is unchanged, so the second call wrote to a file of its own.
		assertEquals(draft, read(first));
	}

	/**
	 * Reads the whole file as UTF-8; the Chinese field values only compare equal in that charset.
	 */
	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void getNameByIdLooksUpTheProgramList() throws Exception {
		XmlReaderTest.write("AnQing/program/programList.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Programs>\n"
				+ "<Program>\n<Pname>新闻</Pname>\n<Pid>12</Pid>\n</Program>\n<Program>\n<Pname>民生</Pname>\n<Pid>13</Pid>\n</Program>\n</Programs>");
		assertEquals("民生", CommonUtil.getNameById("13"));
		// An id missing from the program list comes back as itself, not as null or an empty
		// string.
		assertEquals("99", CommonUtil.getNameById("99"));
	}

	@Test
	public void fileUpAdapterShowsEachTasksTitleProgressAndState() {
		Context context = RuntimeEnvironment.getApplication();
		List<TaskInfo> tasks = new ArrayList<TaskInfo>();
		// states[i] is the text expected for codes[i]: -1 creating, 1 uploading, 2 paused, 3 done,
		// 4 failed.
		String[] states = { "正在创建...", "正在上传...", "暂停", "上传完成", "上传失败，请重新上传" };
		int[] codes = { -1, 1, 2, 3, 4 };
		for (int i = 0; i < codes.length; i++) {
			TaskInfo task = new TaskInfo();
			task.setTask_title("视频" + i);
			// Task 0 has an empty length and the adapter then shows a maximum of 100; task i has
			// uploaded i*10, so task 3 stands at 30 of 200.
			task.setTask_length(i == 0 ? "" : "200");
			task.setTask_upsize("" + (i * 10));
			task.setTask_statu(codes[i]);
			tasks.add(task);
		}
		FileUpAdapter adapter = new FileUpAdapter(context, tasks);
		for (int i = 0; i < codes.length; i++) {
			// A null convertView makes the adapter inflate a new row; the FrameLayout only serves
			// as the parent for inflation.
			View row = adapter.getView(i, null, new FrameLayout(context));
			assertEquals("视频" + i, ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
			assertEquals(states[i], ((TextView) row.findViewById(R.id.stateTv)).getText().toString());
			ProgressBar bar = (ProgressBar) row.findViewById(R.id.progressbar);
			assertEquals(i * 10, bar.getProgress());
			assertEquals(i == 0 ? 100 : 200, bar.getMax());
		}
	}

	@Test
	public void recorderDaoReturnsTheSavedPlayRecords() {
		Context context = RuntimeEnvironment.getApplication();
		RecorderDao dao = new RecorderDao(context);
		VedioBean video = new VedioBean();
		video.setId("1002");
		video.setName("瘦西湖万花会精彩纷呈");
		// Two play addresses go in, but the stored record gives back only the first.
		video.setPlayList(Arrays.asList("http://127.0.0.1/video/1002_1.mp4", "http://127.0.0.1/video/1002_2.mp4"));
		VedioBean news = new VedioBean();
		news.setId("1001");
		// The records come back in the order they were saved: video first, then news.
		dao.saveRecorderInfos(video, context);
		dao.saveRecorderInfos(news, context);
		List<VedioBean> saved = dao.getAllInfos();
		assertEquals(2, saved.size());
		assertEquals("1002", saved.get(0).getId());
		assertEquals("瘦西湖万花会精彩纷呈", saved.get(0).getName());
		assertEquals("[http://127.0.0.1/video/1002_1.mp4]", saved.get(0).getPlayList().toString());
		assertEquals("1001", saved.get(1).getId());
		// A bean with no play list comes back with a list holding one empty string, not an empty
		// list.
		assertEquals(Arrays.asList(""), saved.get(1).getPlayList());
	}

	@Test
	public void recorderDaoOpensTheDatabaseOfAVersion1Install() {
		Context context = RuntimeEnvironment.getApplication();
		// Builds the database as version 1 left it: the same file name, a threadtab table with
		// only _id and id, and user_version 1.
		SQLiteDatabase old = context.openOrCreateDatabase("record.db", Context.MODE_PRIVATE, null);
		old.execSQL("create table threadtab(_id integer primary key autoincrement,id varchar(100))");
		old.setVersion(1);
		old.close();
		VedioBean video = new VedioBean();
		video.setId("1002");
		// Opening the DAO on that file has to bring the schema up to date so saving and reading
		// work.
		RecorderDao dao = new RecorderDao(context);
		assertTrue(dao.saveRecorderInfos(video, context));
		assertEquals("1002", dao.getAllInfos().get(0).getId());
	}
}
