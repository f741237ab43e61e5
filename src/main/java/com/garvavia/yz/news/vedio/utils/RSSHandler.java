package com.garvavia.yz.news.vedio.utils;

import com.garvavia.yz.news.bean.RSSBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler {

	String tagName = "";
	// The text of the current element so far: the parser may hand it over in several chunks, and
	// the whitespace after its closing tag is added too, so fields take it trimmed.
	String text = "";
	ArrayList list = new ArrayList();
	RSSBean bean = new RSSBean();

	public RSSBean getBean() {
		return bean;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
		// The path list is handed to the bean only here, so getBean before parsing ends has no
		// paths.
		bean.setList(list);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		tagName = localName;
		text = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Each matching text chunk sets the bean field to the element's whole text so far. node maps
		// to type and username to author.
		boolean added = !"".equals(text.trim());
		text += new String(ch, start, length);
		if (tagName.equals("action")) {
			String str = text.trim();
			bean.setAction(str);
		}
		if (tagName.equals("mode")) {
			String str = text.trim();
			bean.setMode(str);
		}
		if (tagName.equals("title")) {
			String str = text.trim();
			bean.setTitle(str);
		}
		if (tagName.equals("node")) {
			String str = text.trim();
			bean.setType(str);
		}
		if (tagName.equals("content")) {
			String str = text.trim();
			bean.setContent(str);
		}
		if (tagName.equals("username")) {
			String str = text.trim();
			bean.setAuthor(str);
		}
		if (tagName.equals("datetime")) {
			String str = text.trim();
			bean.setDatetime(str);
		}
		// Each path element gives one entry, in document order: a later chunk of the same path
		// replaces the entry made from the earlier ones. A blank path gives none.
		if (tagName.equals("path")) {
			String str = text.trim();
			if (added) {
				list.remove(list.size() - 1);
			}
			if (!"".equals(str)) {
				list.add(str);
			}
		}
	}

}
