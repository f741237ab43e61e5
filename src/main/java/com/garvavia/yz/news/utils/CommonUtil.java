/*
 * Static helpers that build XML request bodies by string concatenation and handle draft files.
 * addCaoGao chooses makeMessage or makeMessageDelPath by type, then writes the text to a file
 * named from geiDate plus getUUID. The two draft builders stamp the body with geiDateAll at call
 * time. makeRealBackMsg and makeLoginMsg build fixed-shape messages from their arguments.
 * getNameById looks up the Pname that sits next to a matching Pid inside an XML list stored on
 * external storage.
 */
package com.garvavia.yz.news.utils;

import android.os.Environment;

import com.garvavia.yz.news.bean.TaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommonUtil {
	/**
	 * Because this list is static, one instance is shared by the whole process.
	 */
	public static List<TaskInfo> copyTask = new ArrayList<TaskInfo>();

	/**
	 * 根据ID 获取栏目名字
	 * 
	 * @param id
	 * @return
	 */
	public static String getNameById(String id) {
		System.out.println("开始  获取栏目名称");
		String sdRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File file = new File(sdRootPath + "/AnQing/program"
				+ "/programList.xml");
		// If the list file is missing, the method skips parsing and returns the given id
		// unchanged.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document dom;
				try {
					dom = builder.parse(fis);
				} finally {
					// The stream is closed in finally, so it is released even when parsing throws.
					fis.close();
				}
				Element root = dom.getDocumentElement();
				NodeList nodes = root.getChildNodes();
				for (int j = 0; j < nodes.getLength(); j++) {
					Node node = nodes.item(j); // 遍历根节点下所有子节点
					// Only Program element children of the root are searched; text and other nodes
					// between them are skipped.
					if (node.getNodeType() == Node.ELEMENT_NODE
							&& node.getNodeName().equals("Program")) {
						NodeList nodes2 = node.getChildNodes();
						boolean bs = false;
						System.out.println("内层遍历次数：" + nodes2.getLength());
						// The children include whitespace text nodes as well as elements, which is
						// why sibling offsets below count in raw positions.
						for (int k = 0; k < nodes2.getLength(); k++) {
							Node nodek = nodes2.item(k);
							if (nodek.getNodeType() == Node.ELEMENT_NODE
									&& nodek.getNodeName().equals("Pid")) {
								System.out.println(nodek.getChildNodes().item(
										0).getNodeValue()
										+ "   " + id);
								if (id.equals(nodek.getChildNodes().item(0)
										.getNodeValue())) {
									System.out.println("稿件 预览【ID 已找到】");
									bs = true;
									// The node two positions back is the Pname when whitespace
									// text separates the elements. For example, with children
									// [text, Pname, text, Pid], the Pid is at k=3 and k-2=1 is the
									// Pname. The check below then runs on that node in the same
									// pass. If k is below 2, item returns null, and the resulting
									// exception falls to the catch.
									nodek = nodes2.item(k - 2);
								}
							}
							// Once bs is true, this also matches a later Pname in the same Program
							// if the node at k-2 was not one.
							if (bs && nodek.getNodeType() == Node.ELEMENT_NODE
									&& nodek.getNodeName().equals("Pname")) {
								System.out.println("【】"
										+ nodek.getNodeValue()
										+ "    "
										+ nodek.getChildNodes().item(0)
												.getNodeValue());
								// The id variable is reused to carry the found name back to the
								// caller.
								id = nodek.getChildNodes().item(0)
										.getNodeValue();
								return id;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the file is missing, nothing matches, or parsing fails. The caller then
		// gets the input id back instead of a name.
		return id;
	}

	/**
	 * 获取去掉横线的uuid(32位)
	 */
	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		// The 36-character UUID text has hyphens at indexes 8, 13, 18 and 23. Joining the five
		// groups of 8, 4, 4, 4 and 12 characters gives 32 hex characters.
		return uuid.substring(0, 8) + uuid.substring(9, 13)
				+ uuid.substring(14, 18) + uuid.substring(19, 23)
				+ uuid.substring(24);
	}

	/**
	 * @param type
	 *            为"copy"时报文中的路径只保留文件名，文件名带-copy后缀
	 * 
	 * */
	public static String addCaoGao(String type, String caogaodir_temp,
			String title, String category, String author, String editerName,
			String editerTel, String editerAddress, String catchpoint,
			List<?> pics) {
		String filepath = "";
		try {
			String addcaogao_dt = "";
			// For type "copy", the attachment paths in the message are reduced to bare file names.
			if ("copy".equals(type)) {
				addcaogao_dt = makeMessageDelPath(title, category, author,
						editerName, editerTel, editerAddress, catchpoint, pics);
			} else {
				addcaogao_dt = makeMessage(title, category, author, editerName,
						editerTel, editerAddress, catchpoint, pics);
			}
			File picDir = new File(caogaodir_temp);
			// The result of mkdirs is not checked. If the folder cannot be created, opening the
			// stream below throws an IOException.
			picDir.mkdirs(); // 如果文件路径不存在创建路径
			// 日期后加 uuid：同一天的几份草稿各有各的文件
			String date_temp = geiDate() + "-" + getUUID();
			String filename = "";
			if ("copy".equals(type)) {
				// Every file name starts with "-"; copies end in "-copy.xml" and others in ".xml".
				filename = "-" + date_temp + "-copy" + ".xml";
			} else {
				filename = "-" + date_temp + ".xml";
			}
			File file = new File(picDir, filename);
			FileOutputStream outputStream = new FileOutputStream(file);// 实例化FileOutputStream
																		// 传入要输出的路径
			outputStream.write(addcaogao_dt.getBytes());// 将字符串信息写入文件中
			outputStream.close();
			// The parts are joined without a separator, so this equals the written file's path
			// only when caogaodir_temp ends with a slash.
			filepath = caogaodir_temp + filename;
			System.out
					.println("#######################  结束____添加草稿    #########################################");
		} catch (IOException e) {
			System.out.println("==========添加草稿 发生异常==========");
			e.printStackTrace();
		}
		// On an IOException, an empty string is returned instead of a path.
		return filepath;
	}

	public static String geiDateAll() {
		Date da = new Date();
		// A new formatter is made on each call, so no formatter instance is shared between
		// callers.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(da);
	}

	public static String geiDate() {
		Date da = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(da);
	}

	public static String makeMessage(String title, String category,
			String author, String editerName, String editerTel,
			String editerAddress, String catchpoint, List<?> pics) {
		String s = "";
		// The head block with action and mode is fixed. Only the body varies with the arguments.
		s += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		s += "<Mobile>";
		s += "<head>";
		s += "<action>1</action>";
		s += "<mode>1</mode>";
		s += "</head>";
		s += "<body>";
		s += "<datetime><![CDATA[" + geiDateAll() + "]]></datetime>";
		// Each value sits inside CDATA; a null argument is written as the text "null" by string
		// concatenation.
		s += "<title><![CDATA[" + title + "]]></title>";
		s += "<node><![CDATA[" + category + "]]></node>";
		s += "<content><![CDATA[" + catchpoint + "]]></content>";
		s += "<editorName><![CDATA[" + editerName + "]]></editorName>";
		s += "<editorNumber><![CDATA[" + editerTel + "]]></editorNumber>";
		s += "<editorAddress><![CDATA[" + editerAddress + "]]></editorAddress>";
		s += "<username><![CDATA[" + author + "]]></username>";

		String s2 = "<pics>";
		String s3 = "<videos>";
		for (int i = 0; i < pics.size(); i++) {
			// Each element is cast to String, so an element of any other type throws a
			// ClassCastException that addCaoGao does not catch.
			String path_temp = (String) pics.get(i);
			if (path_temp != null) {
				// The suffix test is case-sensitive. A path ending in ".JPG" or any other
				// extension is left out of both lists.
				if (path_temp.endsWith(".png") || path_temp.endsWith(".jpg")
						|| path_temp.endsWith(".bmp")) {
					s2 += "<" + "file>" + "<path>" + path_temp + "</path>"
							+ "<" + "/file>";
				}
				if (path_temp.endsWith(".3gp") || path_temp.endsWith(".mp4")
						|| path_temp.endsWith(".wmv")) {
					s3 += "<" + "file>" + "<path>" + path_temp + "</path>"
							+ "<" + "/file>";
				}
			}
		}
		s2 += "</pics>";
		s3 += "</videos>";
		// Both containers are always emitted, so an empty pics list still produces empty pics and
		// videos elements.
		s += s2;
		s += s3;
		s += "</body>";
		s += "</Mobile>";
		return s;
	}

	/**
	 * 生成提交实时新闻的报文，附件路径只保留文件名
	 * 
	 * @return
	 */
	public static String makeMessageDelPath(String title, String category,
			String author, String editerName, String editerTel,
			String editerAddress, String catchpoint, List pics) {
		String s = "";
		s += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		s += "<Mobile>";

		s += "<head>";
		s += "<action>1</action>";
		s += "<mode>1</mode>";
		s += "</head>";

		s += "<body>";
		s += "<datetime><![CDATA[" + geiDateAll() + "]]></datetime>";

		s += "<title><![CDATA[" + title + "]]></title>";
		s += "<node><![CDATA[" + category + "]]></node>";
		s += "<content><![CDATA[" + catchpoint + "]]></content>";

		s += "<editorName><![CDATA[" + editerName + "]]></editorName>";
		s += "<editorNumber><![CDATA[" + editerTel + "]]></editorNumber>";
		s += "<editorAddress><![CDATA[" + editerAddress + "]]></editorAddress>";

		s += "<username><![CDATA[" + author + "]]></username>";

		String s2 = "<pics>";
		String s3 = "<videos>";

		for (int i = 0; i < pics.size(); i++) {
			String path_temp = (String) pics.get(i);
			if (path_temp != null) {
				if (path_temp.endsWith(".png") || path_temp.endsWith(".jpg")
						|| path_temp.endsWith(".bmp")) {
					// The path is cut after its last slash, so "/a/b/c.jpg" becomes "c.jpg". A
					// path with no slash gives lastIndexOf -1, which plus 1 keeps the whole
					// string.
					s2 += "<" + "file>"
							+ "<path>"
							+ path_temp.substring(path_temp.lastIndexOf("/") + 1)
							+ "</path>" + "<" + "/file>";
				}
				if (path_temp.endsWith(".3gp") || path_temp.endsWith(".mp4")
						|| path_temp.endsWith(".wmv")) {
					s3 += "<" + "file>"
							+ "<path>"
							+ path_temp.substring(path_temp.lastIndexOf("/") + 1)
							+ "</path>" + "<" + "/file>";
				}
			}
		}
		s2 += "</pics>";
		s3 += "</videos>";
		s += s2;
		s += s3;

		s += "</body>";
		s += "</Mobile>";

		return s;
	}

	/**
	 * 生成实时新闻的报文
	 * 
	 * @return
	 */
	public static String makeRealBackMsg(String title, String editor,
			String level, String text) {

		String s = "";
		s += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		s += "<LiveingRequest>";

		s += "<Title><![CDATA[" + title + "]]></Title>";
		// Address is always the literal text "null", whatever the caller passes.
		s += "<Address><![CDATA[null]]></Address>";
		s += "<Author><![CDATA[" + editor + "]]></Author>";
		// Level is inserted as raw text, without CDATA, unlike the other fields.
		s += "<Level>" + level + "</Level>";
		s += "<Text><![CDATA[" + text + "]]></Text>";

		s += "</LiveingRequest>";
		return s;
	}

	public static String makeLoginMsg(String userName, String Password) {
		Md5 mD5 = new Md5();
		String s = "";
		s += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		s += "<Login>";
		s += "<UserName>" + userName + "</UserName>";
		// The password goes into the message only as the output of getMD5ofStr; the raw Password
		// string is not written.
		s += "<PassWord>" + mD5.getMD5ofStr(Password) + "</PassWord>";
		// As in makeRealBackMsg, Address is always the literal text "null".
		s += "<Address>" + "null" + "</Address>";
		s += "</Login>";
		return s;
	}
}
