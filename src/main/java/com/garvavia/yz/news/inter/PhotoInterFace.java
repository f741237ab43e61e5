/*
 * Callback that receives a list of MainJsonBean photo items with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.MainJsonBean;

import java.util.List;

public interface PhotoInterFace {
	void setPhoto(List<MainJsonBean> list, int item_date);
}
