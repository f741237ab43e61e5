/*
 * Callback that receives a list of NewsProgramBean items together with a size and item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.NewsProgramBean;

import java.util.List;

/**
 * Description：处理电子报的数据的接口回调
 */
public interface DateDealNewsProgram {

	void setNewsPrograms(List<NewsProgramBean> list, int size, int item_date);
}
