/*
 * Groups three lists of IndexMenuBean for the home screen: the heading menu, the O2O menu and the
 * bottom menu. Each list is stored and returned by reference, and toString prints all three.
 */
package com.garvavia.yz.news.bean;

import java.util.List;

/**
 * 首页
 */

public class IndexBean {

	/**
	 * 首页编辑头标题
	 */
	private List<IndexMenuBean> functionMenu;

	/**
	 * 首页O2O编辑栏目
	 */
	private List<IndexMenuBean> o2oMenu;
	/**
	 * 底部栏目标题
	 */
	private List<IndexMenuBean> bottomMenu;

	public List<IndexMenuBean> getFunctionMenu() {
		return functionMenu;
	}

	public void setFunctionMenu(List<IndexMenuBean> functionMenu) {
		this.functionMenu = functionMenu;
	}

	public List<IndexMenuBean> getO2oMenu() {
		return o2oMenu;
	}

	public void setO2oMenu(List<IndexMenuBean> o2oMenu) {
		this.o2oMenu = o2oMenu;
	}

	public List<IndexMenuBean> getBottomMenu() {
		return bottomMenu;
	}

	public void setBottomMenu(List<IndexMenuBean> bottomMenu) {
		this.bottomMenu = bottomMenu;
	}

	/**
	 * A null list prints as "null".
	 */
	@Override
	public String toString() {
		return "IndexBean [functionMenu=" + functionMenu + ", o2oMenu="
				+ o2oMenu + ", bottomMenu=" + bottomMenu + "]";
	}
}
