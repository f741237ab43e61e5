package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.ResultBean;

import java.util.List;

/**
 * Description：点赞和评论的 接口回调
 */
public interface All_CommentInterface {
	/**
	 * 评论的数据
	 */
	void InComment(List<CommentsBean> list,int item_date);
	/**
	 * 点赞的数据
	 */
	void CommitComment(ResultBean jsonbean,int item_date);

}
