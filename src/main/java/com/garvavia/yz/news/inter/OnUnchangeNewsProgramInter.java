/*
 * Callback that receives a list of NewsProgramBean items that stay unchanged, together with
 * item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.NewsProgramBean;

import java.util.List;

/**
 * Description：处理电子报存在但不发生变化的数据的接口回调
 */
public interface OnUnchangeNewsProgramInter {

	void setOnUnchangeNewsProgramInter(List<NewsProgramBean> list, int item_date);

}
