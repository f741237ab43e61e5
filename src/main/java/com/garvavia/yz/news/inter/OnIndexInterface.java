/*
 * Callback that receives a single IndexBean together with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.IndexBean;

public interface OnIndexInterface {
	/**
	 * 处理首页 home数据+ headLineListList.totalNum  是否有图片新闻
	 */
	void setOnIndexInterface(IndexBean list, int item_date);
	
}
