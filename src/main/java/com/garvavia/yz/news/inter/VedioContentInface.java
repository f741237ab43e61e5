/*
 * Callback that receives one VedioContentJsonBean for playback, together with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.VedioContentJsonBean;

/**
 * Description：视频播放的回调接口
 */
public interface VedioContentInface {

	void setVedioContentInface(VedioContentJsonBean objData, int item_date);
}
