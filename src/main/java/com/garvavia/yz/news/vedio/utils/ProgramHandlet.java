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
	// The text of the current element so far: a name may come in several chunks.
	String text = "";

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
		text = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		ProgramInfo pInfo = null;
		// An earlier chunk of this element already added its name or id: the whole text replaces it.
		boolean added = !"".equals(text.trim());
		text += new String(ch, start, length);
		if (tagName.equals("Pname")) {
			String str = text.trim();
			// Trimming and the empty check drop the whitespace between elements.
			if ((str != null) && (str != "null") && (!("".equals(str)))) {
				if (added) {
					list.remove(list.size() - 1);
				}
				pInfo = new ProgramInfo();
				pInfo.setpName(str);
			}
		}
		if (tagName.equals("Pid")) {
			String p_id = text.trim();
			if (!"".equals(p_id) && p_id != null) {
				if (added) {
					programIdList.remove(programIdList.size() - 1);
				}
				programIdList.add(p_id);
			}
		}
		if (pInfo != null) {
			list.add(pInfo);
		}

	}

}
