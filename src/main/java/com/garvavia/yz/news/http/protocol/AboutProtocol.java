/*
 * Plugs NewsAboutBean into the shared fetch, cache and parse flow of BaseProtocol by supplying its
 * parserJson step.
 */
package com.garvavia.yz.news.http.protocol;

import com.garvavia.yz.news.bean.NewsAboutBean;

import java.util.List;

/**
 * Description：关于我们的数据请求
 */
public class AboutProtocol extends BaseProtocol<NewsAboutBean> {

	@Override
	protected List<NewsAboutBean> parserJson(String json) {
		return null;
	}

}
