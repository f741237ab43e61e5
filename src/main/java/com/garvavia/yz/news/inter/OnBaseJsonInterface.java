/*
 * Callback that receives nested lists of MainJsonBean together with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.MainJsonBean;

import java.util.List;

public interface OnBaseJsonInterface {

	/**
	 * 处理当前html文件
	 */
	void setOnBaseJsonInterface(List<List<MainJsonBean>> list, int item_date);
	
}
