package com.garvavia.yz.news.vedio.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UploadAddressHandler extends DefaultHandler {

	String tagName = "";
	String address = "";
	// The text of the current element so far: the address may come in several chunks.
	String text = "";

	public String getValue() {
		return address;
	}

	@Override
	public void startDocument() throws SAXException {
		System.out
				.println("================== START_Document =====================");
	}

	@Override
	public void endDocument() throws SAXException {
		System.out
				.println("=================== END_Document ====================");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// tagName stays set after the element closes, so the text that follows still arrives here.
		tagName = localName;
		text = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text += new String(ch, start, length);
		if (tagName.equals("uploadaddress")) {
			String str = text.trim();
			// The trim and empty check keep whitespace chunks from overwriting a found address.
			// The address is the element's whole text, and "" means none was found.
			if (!"".equals(str) && str != null) {
				address = str;
			}
			System.out.println("address:" + address);
		}
	}

}
