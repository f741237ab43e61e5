/*
 * Wraps a list of DateDealBillChild entries behind one getter and setter, and stores the list by
 * reference.
 */
package com.garvavia.yz.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 节目里的每一个节目单
 */

public class DateDealBillBean implements Serializable{
	
	private List<DateDealBillChild> childs;
	
	public List<DateDealBillChild> getChilds() {
		return childs;
	}
	public void setChilds(List<DateDealBillChild> childs) {
		this.childs = childs;
	}
	
}
