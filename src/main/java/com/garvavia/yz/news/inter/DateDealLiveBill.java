package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.DateDealBillBean;

import java.util.List;

/**
 * Description：处理下直播栏目的数据+的接口回调
 */
public interface DateDealLiveBill {
	/**
	 * GridView数据
	 */
	void setDealLiveBill(List<DateDealBillBean> list, int item_date);

	/**
	 * GListView数据 直播风采的列表数据
	 */
	void setDealLiveChildBill(DateDealBillBean list, int item_date);

}
