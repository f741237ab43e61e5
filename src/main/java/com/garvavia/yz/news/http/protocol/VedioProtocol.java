/*
 * Turns a JSON array of video items into VedioBean objects for BaseProtocol. Each element's scalar
 * fields are copied by key with optString, so missing keys become empty strings. atlasList is
 * required, while playList is optional. A failure outside the playList step stops parsing and
 * leaves only the beans built before it.
 */
package com.garvavia.yz.news.http.protocol;

import com.garvavia.yz.news.bean.VedioBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VedioProtocol extends BaseProtocol<VedioBean> {

	@Override
	protected List<VedioBean> parserJson(String json) {
		List<VedioBean> listVedioBeans = new ArrayList<VedioBean>();
		try {
			JSONArray jsonA = new JSONArray(json);

			for (int i = 0; i < jsonA.length(); i++) {
				// 存放atlsList
				List<String> listAtlas = new ArrayList<String>();
				// 存放vodList
				List<String> listPlay;
				VedioBean mVedioBean = new VedioBean();
				// An element that is not a JSON object throws a ClassCastException here, caught by
				// the outer handler.
				JSONObject jsonOb = (JSONObject) jsonA.opt(i);
				mVedioBean.setClickCount(jsonOb.optString("clickCount"));
				mVedioBean.setCommnetNum(jsonOb.optString("commnetNum"));
				mVedioBean.setEngname(jsonOb.optString("engname"));
				mVedioBean.setId(jsonOb.optString("id"));
				mVedioBean.setIsBigPic(jsonOb.optString("isBigPic"));
				mVedioBean.setName(jsonOb.optString("name"));
				mVedioBean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				mVedioBean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				mVedioBean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				mVedioBean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				mVedioBean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				mVedioBean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				mVedioBean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				mVedioBean.setNewsAttr(jsonOb.optString("newsAttr"));
				mVedioBean.setNewsOwner(jsonOb.optString("newsOwner"));
				mVedioBean.setNewsPic(jsonOb.optString("newsPic"));
				mVedioBean.setNewsSource(jsonOb.optString("newsSource"));
				mVedioBean.setNewsurl(jsonOb.optString("newsurl"));
				mVedioBean.setNodeid(jsonOb.optString("nodeid"));
				mVedioBean.setNodeType(jsonOb.optString("nodeType"));
				mVedioBean.setPreTitle(jsonOb.optString("preTitle"));
				mVedioBean.setPubtime(jsonOb.optString("pubtime"));
				mVedioBean.setSubTitle(jsonOb.optString("subTitle"));
				// 得到atlasList的所有值，路径
				JSONArray jsonA2 = jsonOb.getJSONArray("atlasList");
				// The atlasList lookup just above is not guarded. A missing or non-array atlasList
				// aborts the whole parse at this item, unlike playList below.
				for (int j = 0; j < jsonA2.length(); j++) {
					listAtlas.add(jsonA2.get(j).toString());
				}

				// 存放vodList
				try {
					// 的到播放视频的url
					JSONArray jsonA4 = jsonOb.getJSONArray("playList");
					// The list is created only after the lookup succeeds, so a missing playList
					// never yields an empty list.
					listPlay = new ArrayList<String>();
					for (int j = 0; j < jsonA4.length(); j++) {

						listPlay.add(jsonA4.get(j).toString());
					}
				} catch (Exception e) {
					// A missing or non-array playList sets the bean's play list to null, and this
					// item is still kept.
					listPlay = null;
				}
				mVedioBean.setPlayList(listPlay);

				try {
					mVedioBean.setVoteUr(jsonOb.optString("voteUrl"));
				} catch (Exception e) {
					mVedioBean.setVoteUr("");

				}
				// atlasList is collected before playList but attached last. Both are set before
				// the bean joins the result.
				mVedioBean.setAtlasList(listAtlas);

				listVedioBeans.add(mVedioBean);
			}

			return listVedioBeans;
		} catch (Exception e) {
			// Any failure is logged and swallowed. The returned list is never null, but it may
			// hold only the beans parsed before the failure.
			e.printStackTrace();
		}
		return listVedioBeans;
	}

}
