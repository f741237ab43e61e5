/*
 * Callback that receives one NewContentJsonBean together with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.NewContentJsonBean;

/**
 * Description：拿到新闻内容的接口回调
 */
public interface NewContentInface {
	void setNewsContents(NewContentJsonBean list, int item_date);
}
