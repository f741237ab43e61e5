/*
 * Turns a JSON array of news items into BaseBean objects for BaseProtocol. Each array element must
 * be an object. Its scalar fields are copied by key as strings, and its atlasList array becomes a
 * list of strings. Parsing stops at the first failure, and the beans built before it are returned.
 */
package com.garvavia.yz.news.http.protocol;

import com.garvavia.yz.news.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeProtocol extends BaseProtocol<BaseBean>{

	@Override
	protected List<BaseBean> parserJson(String json) {
		List<BaseBean> listBaseBean=new ArrayList<BaseBean>();
		try {
			// Text that is not a JSON array throws here; the catch below then returns the still
			// empty list.
			JSONArray jsonA = new JSONArray(json);

			for (int i = 0; i < jsonA.length(); i++) {
				// 存放atlsList
				List<String> lists = new ArrayList<String>();
				BaseBean mBasebean = new BaseBean();
				// An element that is not an object fails this cast, which ends the loop through
				// the catch below.
				JSONObject jsonOb = (JSONObject) jsonA.opt(i);
				// optString yields an empty string for a missing key, so absent scalar fields
				// never abort parsing.
				mBasebean.setClickCount(jsonOb.optString("clickCount"));
				mBasebean.setCommnetNum(jsonOb.optString("commnetNum"));
				mBasebean.setEngname(jsonOb.optString("engname"));
				mBasebean.setId(jsonOb.optString("id"));
				mBasebean.setIsBigPic(jsonOb.optString("isBigPic"));
				mBasebean.setName(jsonOb.optString("name"));
				mBasebean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				mBasebean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				mBasebean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				mBasebean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				mBasebean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				mBasebean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				mBasebean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				mBasebean.setNewsAttr(jsonOb.optString("newsAttr"));
				mBasebean.setNodeType(jsonOb.optString("nodeType"));
				mBasebean.setNewsOwner(jsonOb.optString("newsOwner"));
				mBasebean.setNewsPic(jsonOb.optString("newsPic"));
				mBasebean.setNewsSource(jsonOb.optString("newsSource"));
				mBasebean.setNewsurl(jsonOb.optString("newsurl"));
				mBasebean.setNodeid(jsonOb.optString("nodeid"));
				mBasebean.setPreTitle(jsonOb.optString("preTitle"));
				mBasebean.setPubtime(jsonOb.optString("pubtime"));
				mBasebean.setSubTitle(jsonOb.optString("subTitle"));
				// 得到atlasList的所有值，路径
				JSONArray jsonA2 = jsonOb.getJSONArray("atlasList");
				// Unlike the scalar fields, atlasList is required: the getJSONArray call just
				// above throws when the key is missing or not an array. That ends parsing, so the
				// current item and all later ones are lost.
				for (int j = 0; j < jsonA2.length(); j++) {
					lists.add(jsonA2.get(j).toString());
				}
				mBasebean.setAtlasList(lists);
				listBaseBean.add(mBasebean);
			}
			return listBaseBean;
		} catch (Exception e) {
			// Failures are swallowed here. The method always returns a non-null list, possibly
			// partial or empty.
			e.printStackTrace();
		}
		return listBaseBean;

	}

}
