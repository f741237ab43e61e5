package com.garvavia.yz.news.vedio.utils;

import com.garvavia.yz.news.bean.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProgramHandlet extends DefaultHandler {
	/**
	 * Pname and Pid values are kept in separate lists and matched by position in getValue.
	 */
	List list;// 存储解析完成的数据
	List programIdList;// 存储解析完成的pid
	String tagName = "";

	public ProgramHandlet() {
		list = new ArrayList();
		programIdList = new ArrayList();
	}

	// 按顺序把pid设置到已解析的节目对象中
	public List getValue() {
		// The i-th Pid goes to the i-th program. This needs at least as many Pid values as Pname
		// entries, or get throws IndexOutOfBoundsException.
		for (int i = 0; i < list.size(); i++) {
			ProgramInfo pInfo = (ProgramInfo) list.get(i);
			pInfo.setpId((String) programIdList.get(i));
		}
		return list;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// localName is only filled when the parser is namespace-aware. tagName is never cleared,
		// so text after a closing tag still counts as that tag.
		tagName = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		ProgramInfo pInfo = null;
		if (tagName.equals("Pname")) {
			String str = new String(ch, start, length).trim();
			// Trimming and the empty check drop the whitespace between elements.
			if ((str != null) && (str != "null") && (!("".equals(str)))) {
				pInfo = new ProgramInfo();
				pInfo.setpName(str);
			}
		}
		if (tagName.equals("Pid")) {
			String p_id = new String(ch, start, length).trim();
			if (!"".equals(p_id) && p_id != null) {
				programIdList.add(p_id);
			}
		}
		if (pInfo != null) {
			list.add(pInfo);
		}

	}

}
