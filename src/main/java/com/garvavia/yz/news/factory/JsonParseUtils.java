/*
 * Turns JSON text from the news service into bean objects: home-page articles, program and
 * on-demand directory nodes, article and video details, live channel groups, name/url pairs,
 * goods, a live schedule and comments. Each static method parses one response shape on its own;
 * none calls another, and none shares state with another. Each method builds its result container
 * before parsing, logs any caught exception with printStackTrace and returns that container. So
 * the result is never null, but it may hold only the entries parsed before a failure, or it may
 * have fields left unset. Methods that use optString or optInt accept missing keys and use empty
 * strings or zero instead. Methods that use getString or getInt stop parsing at the first missing
 * required key.
 */
package com.garvavia.yz.news.factory;

import com.garvavia.yz.news.bean.AtLastListBean;
import com.garvavia.yz.news.bean.ChannelAllDetaBean;
import com.garvavia.yz.news.bean.ChannelBean;
import com.garvavia.yz.news.bean.CityBean;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.DateDealBillBean;
import com.garvavia.yz.news.bean.DateDealBillChild;
import com.garvavia.yz.news.bean.DemendAllBean;
import com.garvavia.yz.news.bean.GoodBean;
import com.garvavia.yz.news.bean.MainJsonBean;
import com.garvavia.yz.news.bean.NewContentChildBean;
import com.garvavia.yz.news.bean.NewContentJsonBean;
import com.garvavia.yz.news.bean.NewsProgramBean;
import com.garvavia.yz.news.bean.VedioContentChildBean;
import com.garvavia.yz.news.bean.VedioContentJsonBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members used by callers are static, so the class is used without creating an instance.
 */
public class JsonParseUtils {

	private static File file;

	// 客户端首页 解析
	public static List<MainJsonBean> getMainJson(String result) {
		// Expects a top-level JSON array of article objects, and each element gives one
		// MainJsonBean in the same order. A missing string key becomes an empty string, and a
		// missing clickCount or commnetNum becomes 0. Parsing therefore stops early only on
		// malformed input, such as an element that is not a JSON object; the beans added before
		// that point are still returned.
		List<MainJsonBean> mainlist = new ArrayList<MainJsonBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				MainJsonBean bean = new MainJsonBean();
				JSONObject objects = (JSONObject) jsonArray.opt(i);
				String newpic = objects.optString("newsPic");// 图片路径
				String newsAbstract = objects.optString("newsAbstract");// 摘要
				int clickCount = objects.optInt("clickCount"); // 点击数
				String preTitle = objects.optString("preTitle");// 前标题
				String engname = objects.optString("engname");// 别名
				String newsOwner = objects.optString("newsOwner");// 作者
				String newsSource = objects.optString("newsSource");// 来源
				String nodeid = objects.optString("nodeid");// 栏目二级
				String id = objects.optString("id");// id
				String pubtime = objects.optString("pubtime");// 发布时间
				String newsArgs5 = objects.optString("newsArgs5");
				String subTitle = objects.optString("subTitle");// 标题
				String newsArgs4 = objects.optString("newsArgs4");
				String newsArgs1 = objects.optString("newsArgs1");
				String newsArgs0 = objects.optString("newsArgs0");
				int commnetNum = objects.optInt("commnetNum");
				String newsArgs3 = objects.optString("newsArgs3");
				String name = objects.optString("name");
				String newsArgs2 = objects.optString("newsArgs2");
				String newsurl = objects.optString("newsurl");
				String newsAttr = objects.optString("newsAttr");// 详情页判断标志；
				// A new list is made for each article. It is passed to the bean only when
				// atlasList exists and has at least one entry, so for an absent or empty atlasList
				// setAtbeanlist is never called and the bean keeps its own default.
				List<AtLastListBean> listat=new ArrayList<AtLastListBean>();
				JSONArray array=objects.optJSONArray("atlasList");
				if (array!=null&&array.length()>0) {
					for (int k = 0; k < array.length(); k++) {
						AtLastListBean atLastListBean=new AtLastListBean();
						// An atlas entry that is not a JSON object makes this cast throw. That
						// drops this article and every later one, because the bean is added only
						// at the end of the outer iteration.
						JSONObject jsonObject=(JSONObject) array.opt(k);
						String atlastid=jsonObject.optString("id");
						String picPath=jsonObject.optString("picPath");
						String desc=jsonObject.optString("desc");
						String newsID=jsonObject.optString("newsID");
						atLastListBean.setId(atlastid);
						atLastListBean.setDesc(desc);
						atLastListBean.setNewsID(newsID);
						atLastListBean.setPicPath(picPath);
						listat.add(atLastListBean);
					}
					bean.setAtbeanlist(listat);
				}
				bean.setClickCount(clickCount);
				bean.setCommnetNum(commnetNum);
				bean.setEngname(engname);
				bean.setId(id);
				bean.setName(name);
				bean.setNewsAbstract(newsAbstract);
				bean.setNewsArgs0(newsArgs0);
				bean.setNewsArgs1(newsArgs1);
				bean.setNewsArgs2(newsArgs2);
				bean.setNewsArgs3(newsArgs3);
				bean.setNewsArgs4(newsArgs4);
				bean.setNewsArgs5(newsArgs5);
				bean.setNewsAttr(newsAttr);
				bean.setNewsOwner(newsOwner);
				bean.setNewsPic(newpic);
				bean.setNewsSource(newsSource);
				bean.setNewsurl(newsurl);
				bean.setNodeid(nodeid);
				bean.setPreTitle(preTitle);
				bean.setPubtime(pubtime);
				bean.setSubTitle(subTitle);
				// The bean is added only after every setter has run, so the list never holds a
				// half-filled article.
				mainlist.add(bean);
			}
			return mainlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception; the caller gets the articles gathered so far
		// instead of null.
		return mainlist;
	}

	// 新闻节目表 解析
	public static List<NewsProgramBean> getNewsProgram(String result) {
		// Each element of the top-level array must have all seven keys, because getString throws
		// on a missing one. The first incomplete node ends parsing, and only the nodes before it
		// are returned. nodePics is kept here as one string, while getVedioProgrom reads the same
		// key as an array.
		List<NewsProgramBean> list = new ArrayList<NewsProgramBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				NewsProgramBean bean = new NewsProgramBean();
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				String id = jsonObject.getString("id");
				String recordNum = jsonObject.getString("recordNum");
				String parentId = jsonObject.getString("parentId");
				String rootId = jsonObject.getString("rootId");
				String name = jsonObject.getString("name");
				String nodePics = jsonObject.getString("nodePics");
				String attr = jsonObject.getString("attr");
				bean.setAttr(attr);
				bean.setId(id);
				bean.setName(name);
				bean.setNodePics(nodePics);
				bean.setParentId(parentId);
				bean.setRecordNum(recordNum);
				bean.setRootId(rootId);
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 点播一级目录数据
	public static List<DemendAllBean> getVedioProgrom(String result) {
		// Same node layout as getNewsProgram but without attr, and nodePics must be a JSON array.
		// Each of its values is stored through toString in array order; for example,
		// ["a.jpg","b.jpg"] gives a two-element list.
		List<DemendAllBean> listdemend = new ArrayList<DemendAllBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				// A new list is made for each node, so nodes never share their picture lists.
				List<String> lists = new ArrayList<String>();
				DemendAllBean allBean = new DemendAllBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				String id = jsonObject.getString("id");
				String recordNum = jsonObject.getString("recordNum");
				String parentId = jsonObject.getString("parentId");

				String rootid = jsonObject.getString("rootId");
				String name = jsonObject.getString("name");
				// getJSONArray throws if nodePics is missing or is not an array, which ends the
				// whole parse with the nodes collected so far.
				JSONArray jsonA = jsonObject.getJSONArray("nodePics");
				for (int k = 0; k < jsonA.length(); k++) {
					lists.add(jsonA.get(k).toString());
				}
				allBean.setId(id);
				allBean.setName(name);
				allBean.setNodepics(lists);
				allBean.setParentId(parentId);
				allBean.setRecordNum(recordNum);
				allBean.setRootId(rootid);
				listdemend.add(allBean);
			}
			return listdemend;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdemend;
	}

	/**
	 * @param result
	 * @return 新闻详情
	 */
	public static NewContentJsonBean getNewsDetial(String result) {

		// These containers are made before the try, so input that cannot be parsed still gives a
		// non-null bean.
		List<NewContentChildBean> childlist = new ArrayList<NewContentChildBean>();// 图集；
		List<String>  play_path=new ArrayList<String>(); //视频解析
		NewContentJsonBean contentJsonBean=new NewContentJsonBean();
		
		try {
			// The response is a single JSON object, not an array. Every scalar field is read with
			// optString, so an absent key gives an empty string and never stops the parse.
			JSONObject jsonObject = new JSONObject(result);
			String clickCount = jsonObject.optString("clickCount");
			String commnetNum = jsonObject.optString("commnetNum");
			String cotent = jsonObject.optString("cotent");
			String idst = jsonObject.optString("id");
			String engname = jsonObject.optString("engname");
			String name = jsonObject.optString("name");
			String newsAuthor = jsonObject.optString("newsAuthor");
			String newsAbstract = jsonObject.optString("newsAbstract");
			String newsArgs0 = jsonObject.optString("newsArgs0");
			String newsArgs1 = jsonObject.optString("newsArgs1");
			String newsArgs2 = jsonObject.optString("newsArgs2");
			String newsArgs3 = jsonObject.optString("newsArgs3");
			String newsArgs4 = jsonObject.optString("newsArgs4");
			String newsArgs5 = jsonObject.optString("newsArgs5");
			String newsAttr = jsonObject.optString("newsAttr");
			String newsOwner = jsonObject.optString("newsOwner");
			String newsPic = jsonObject.optString("newsPic");
			String newsSource = jsonObject.optString("newsSource");
			String newsurl = jsonObject.optString("newsurl");
			String nodeid = jsonObject.optString("nodeid");
			String preTitle = jsonObject.optString("preTitle");
			String pubtime = jsonObject.optString("pubtime");
			String subTitle = jsonObject.optString("subTitle");
			JSONArray jsonarray = jsonObject.optJSONArray("atlasList");
			// The null check in the loop condition covers a missing or non-array atlasList and
			// leaves childlist empty.
			for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
				NewContentChildBean childbean=new NewContentChildBean();
				JSONObject jsonObject2 =(JSONObject) jsonarray.get(i);
				String desc = jsonObject2.optString("desc");
				String id = jsonObject2.optString("id");
				String newsID = jsonObject2.optString("newsID");
				String picPath = jsonObject2.optString("picPath");
				childbean.setDesc(desc);
				childbean.setId(id);
				childbean.setNewsId(newsID);
				childbean.setPicPath(picPath);
				childlist.add(childbean);
			}
			JSONArray jsonarray_play = jsonObject.optJSONArray("vodList");
			// Only the url of each vod entry is kept. For example, vodList
			// [{"url":"u1"},{"title":"t"}] gives the play paths "u1" and "", because optString
			// returns an empty string for the absent key.
			for (int i = 0; jsonarray_play != null && i < jsonarray_play.length(); i++) {
				JSONObject object =(JSONObject) jsonarray_play.get(i);
				play_path.add(object.optString("url"));
			}
			
			// The setters run only after both arrays are read; an absent array gives an empty
			// list. If anything above throws, the returned bean has none of these fields set.
			contentJsonBean.setPlaypath(play_path);
			contentJsonBean.setClickCount(clickCount);
			contentJsonBean.setCommnetnum(commnetNum);
			contentJsonBean.setContent(cotent);
			contentJsonBean.setEngname(engname);
			contentJsonBean.setId(idst);
			contentJsonBean.setList(childlist);
			contentJsonBean.setName(name);
			contentJsonBean.setNewsAbstract(newsAbstract);
			contentJsonBean.setNewsArgs0(newsArgs0);
			contentJsonBean.setNewsArgs1(newsArgs1);
			contentJsonBean.setNewsArgs2(newsArgs2);
			contentJsonBean.setNewsArgs3(newsArgs3);
			contentJsonBean.setNewsArgs4(newsArgs4);
			contentJsonBean.setNewsArgs5(newsArgs5);
			contentJsonBean.setNewsAttr(newsAttr);
			contentJsonBean.setNewsOwner(newsOwner);
			contentJsonBean.setNewsPic(newsPic);
			contentJsonBean.setNewsSource(newsSource);
			contentJsonBean.setSubTitle(subTitle);
			contentJsonBean.setPreTitle(preTitle);
			contentJsonBean.setNodeid(nodeid);
			contentJsonBean.setNewsurl(newsurl);
			contentJsonBean.setPubtime(pubtime);
			// newsAuthor is read and set only in this method; the video variant below does not
			// read that key.
			contentJsonBean.setNewsAuthor(newsAuthor);
			return contentJsonBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentJsonBean;
	}
	
	/**
	 * @param result
	 * @return 视频详情
	 */
	public static VedioContentJsonBean getVedioDetial(String result) {

		List<NewContentChildBean> childlist = new ArrayList<NewContentChildBean>();// 图集；
		List<VedioContentChildBean>  play_path=new ArrayList<VedioContentChildBean>(); //视频解析
		VedioContentJsonBean contentJsonBean=new VedioContentJsonBean();
		
		try {
			// Uses the same object layout as getNewsDetial, except that newsAuthor is not read.
			// Also, each vodList entry becomes a full VedioContentChildBean instead of just its
			// url.
			JSONObject jsonObject = new JSONObject(result);
			String clickCount = jsonObject.optString("clickCount");
			String commnetNum = jsonObject.optString("commnetNum");
			String cotent = jsonObject.optString("cotent");
			String idst = jsonObject.optString("id");
			String engname = jsonObject.optString("engname");
			String name = jsonObject.optString("name");
			String newsAbstract = jsonObject.optString("newsAbstract");
			String newsArgs0 = jsonObject.optString("newsArgs0");
			String newsArgs1 = jsonObject.optString("newsArgs1");
			String newsArgs2 = jsonObject.optString("newsArgs2");
			String newsArgs3 = jsonObject.optString("newsArgs3");
			String newsArgs4 = jsonObject.optString("newsArgs4");
			String newsArgs5 = jsonObject.optString("newsArgs5");
			String newsAttr = jsonObject.optString("newsAttr");
			String newsOwner = jsonObject.optString("newsOwner");
			String newsPic = jsonObject.optString("newsPic");
			String newsSource = jsonObject.optString("newsSource");
			String newsurl = jsonObject.optString("newsurl");
			String nodeid = jsonObject.optString("nodeid");
			String preTitle = jsonObject.optString("preTitle");
			String pubtime = jsonObject.optString("pubtime");
			String subTitle = jsonObject.optString("subTitle");
			JSONArray jsonarray = jsonObject.optJSONArray("atlasList");
			for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
				NewContentChildBean childbean=new NewContentChildBean();
				JSONObject jsonObject2 =(JSONObject) jsonarray.get(i);
				String desc = jsonObject2.optString("desc");
				String id = jsonObject2.optString("id");
				String newsID = jsonObject2.optString("newsID");
				String picPath = jsonObject2.optString("picPath");
				childbean.setDesc(desc);
				childbean.setId(id);
				childbean.setNewsId(newsID);
				childbean.setPicPath(picPath);
				childlist.add(childbean);
			}
			JSONArray jsonarray_play = jsonObject.optJSONArray("vodList");
			for (int i = 0; jsonarray_play != null && i < jsonarray_play.length(); i++) {
				// url, downloadUrl, title and type each become an empty string when absent, so an
				// entry with only a url still gives a bean whose other three fields are empty.
				VedioContentChildBean bean=new VedioContentChildBean();
				JSONObject object =(JSONObject) jsonarray_play.get(i);
				String url = object.optString("url");
				bean.setUrl(url);
				String downloadUrl = object.optString("downloadUrl");
				bean.setDownloadUrl(downloadUrl);
				String title = object.optString("title");
				bean.setTitle(title);
				String type = object.optString("type");
				bean.setType(type);
				play_path.add(bean);
			}
			
			// The setters run only after both arrays are read; an absent array gives an empty
			// list. If anything above throws, the returned bean has none of these fields set.
			contentJsonBean.setPlaypath(play_path);
			contentJsonBean.setClickCount(clickCount);
			contentJsonBean.setCommnetnum(commnetNum);
			contentJsonBean.setContent(cotent);
			contentJsonBean.setEngname(engname);
			contentJsonBean.setId(idst);
			contentJsonBean.setList(childlist);
			contentJsonBean.setName(name);
			contentJsonBean.setNewsAbstract(newsAbstract);
			contentJsonBean.setNewsArgs0(newsArgs0);
			contentJsonBean.setNewsArgs1(newsArgs1);
			contentJsonBean.setNewsArgs2(newsArgs2);
			contentJsonBean.setNewsArgs3(newsArgs3);
			contentJsonBean.setNewsArgs4(newsArgs4);
			contentJsonBean.setNewsArgs5(newsArgs5);
			contentJsonBean.setNewsAttr(newsAttr);
			contentJsonBean.setNewsOwner(newsOwner);
			contentJsonBean.setNewsPic(newsPic);
			contentJsonBean.setNewsSource(newsSource);
			contentJsonBean.setSubTitle(subTitle);
			contentJsonBean.setPreTitle(preTitle);
			contentJsonBean.setNodeid(nodeid);
			contentJsonBean.setNewsurl(newsurl);
			contentJsonBean.setPubtime(pubtime);
			return contentJsonBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentJsonBean;
	}

	// 直播频道列表
	public static List<ChannelAllDetaBean> getChannelList(String result) {
		// The response is an array whose first element is itself the array of channel groups; any
		// other top-level elements are ignored. An empty top-level array makes get(0) throw, which
		// gives an empty list.
		List<ChannelAllDetaBean> chanldate = new ArrayList<ChannelAllDetaBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			JSONArray groups = (JSONArray) jsonArray.get(0);
			for (int k = 0; k < groups.length(); k++) {
				// A group is appended only after all its channels are read. A failure inside a
				// group therefore drops that group and all later ones, and never leaves a
				// half-filled group in the list.
				ChannelAllDetaBean bean = new ChannelAllDetaBean();
				List<ChannelBean> chanbeanlist = new ArrayList<ChannelBean>();
				JSONObject object = (JSONObject) groups.get(k);
				// Group and channel ids use the key "Id" with a capital I, unlike the lower-case
				// "id" read by the other parsers here.
				String ids = object.getString("Id");
				String allname = object.getString("name");
				bean.setId(ids);
				bean.setName(allname);
				// setChannels is called whenever the key exists, even when the array is empty, and
				// the group then gets an empty list. When the key is absent, setChannels is never
				// called.
				if (object.has("channels")) {
					JSONArray jsonarray_chanl = object.optJSONArray("channels");
					if (jsonarray_chanl.length() > 0) {
						for (int i = 0; i < jsonarray_chanl.length(); i++) {
							ChannelBean bean2 = new ChannelBean();
							JSONObject json = (JSONObject) jsonarray_chanl
									.opt(i);
							// Every channel needs all six string keys and an integer type.
							// getString and getInt throw on a missing key, and getInt also throws
							// on a non-numeric value, which ends the whole parse.
							String id = json.getString("Id");
							String name = json.getString("name");
							String addressrtmp = json
									.getString("addressRTMPURL");
							String addresshttp = json
									.getString("addressHTTPURL");
							String addressHLSURL = json
									.getString("addressHLSURL");
							String channelPic = json.getString("channelPic");
							int type = json.getInt("type");
							bean2.setId(id);
							bean2.setName(name);
							bean2.setAddresshttpURL(addresshttp);
							bean2.setAddresstrtmpURL(addressrtmp);
							bean2.setType(type);
							bean2.setAddressHLSURL(addressHLSURL);
							bean2.setChannelPic(channelPic);
							chanbeanlist.add(bean2);
						}
					}
					bean.setChannels(chanbeanlist);
				}
				chanldate.add(bean);
			}
			return chanldate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chanldate;
	}

	// 解析播放json
	public static List<CityBean> parseCityData(String result) {
		// Expects a top-level array of objects that each hold name and url; both keys are required
		// by getString.
		List<CityBean> cityList = new ArrayList<CityBean>();
		try {
			JSONArray json = new JSONArray(result);
			for (int i = 0; i < json.length(); i++) {
				CityBean bean = new CityBean();
				JSONObject object = (JSONObject) json.get(i);
				String name = object.getString("name");
				String url = object.getString("url");
				bean.setName(name);
				bean.setUrl(url);
				cityList.add(bean);
			}
			return cityList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityList;
	}

	// 解析商品
	public static List<GoodBean> getGoodList(String result) {
		// The goods sit under the "goodsList" key of a top-level object. A missing key throws, and
		// the list comes back empty.
		List<GoodBean> listBean = new ArrayList<GoodBean>();
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsonArray = json.getJSONArray("goodsList");
			for (int k = 0; k < jsonArray.length(); k++) {
				GoodBean bean=new GoodBean();
				JSONObject object=(JSONObject) jsonArray.get(k);
				// All ten fields are required strings. One missing key ends parsing, and only the
				// goods before the incomplete item are kept.
				String area_info=object.getString("area_info");
				String goods_id=object.getString("goods_id");
				String goods_image=object.getString("goods_image");
				String goods_name=object.getString("goods_name");
				String goods_price=object.getString("goods_price");
				String goods_salenum=object.getString("goods_salenum");
				String price_unit=object.getString("price_unit");
				String store_collect=object.getString("store_collect");
				String store_id=object.getString("store_id");
				String store_name=object.getString("store_name");
				bean.setArea_info(area_info);
				bean.setGoods_id(goods_id);
				bean.setGoods_image(goods_image);
				bean.setGoods_name(goods_name);
				bean.setGoods_price(goods_price);
				bean.setGoods_salenum(goods_salenum);
				bean.setPrice_unit(price_unit);
				bean.setStore_collect(store_collect);
				bean.setStore_name(store_name);
				bean.setStore_id(store_id);
				listBean.add(bean);
			}
			return listBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listBean;
	}

	/**
	 * 直播时间表
	 */
	public static DateDealBillBean getLivingDataList(String result) {
		 // Made before parsing so callers always get a bean. If the outer array is empty, or
		 // parsing fails before the first day is finished, the bean has no children set.
		 DateDealBillBean dateBean=new DateDealBillBean();
		try {
			// The schedule is an array of arrays (one per day). The entries of all inner arrays go
			// into one list of DateDealBillChild entries, in order.
			JSONArray jsonA=new JSONArray(result);
			List<DateDealBillChild>  list=new ArrayList<DateDealBillChild>();
			for (int i = 0; i < jsonA.length(); i++) {
				// Every outer element must be an array and every inner element an object;
				// otherwise the cast throws and parsing stops.
				JSONArray jsonB=(JSONArray) jsonA.get(i);
				for (int j = 0; j < jsonB.length(); j++) {
					DateDealBillChild billChild=new DateDealBillChild();
					JSONObject jsonObject=(JSONObject) jsonB.get(j);
					String id=jsonObject.optString("id");
					String name=jsonObject.optString("name");
					String startTime=jsonObject.optString("startTime");
					String endTime=jsonObject.optString("endTime");
					String type=jsonObject.optString("type");
					String M3U8=jsonObject.optString("M3U8");
					billChild.setId(id);
					billChild.setName(name);
					billChild.setStartTime(startTime);
					billChild.setEndTime(endTime);
					billChild.setType(type);
					billChild.setM3U8(M3U8);
					list.add(billChild);
				}
				 // setChilds is called once per day with the same list object, and the list keeps
				 // growing after each call. For [[a,b],[c]] it is called after a, b and again
				 // after c, and the bean ends up holding a, b, c. If the second day fails partway,
				 // the bean still holds a, b and any entries of that day added before the failure.
				 dateBean.setChilds(list);
			}
			return dateBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateBean;
	}

	
	//评论内容
	public static List<CommentsBean> getComment(String result) {
		// Comments are under the "comments" key of a top-level object. Every entry needs all eight
		// keys, including the upper-case "IP", or parsing stops and the comments read so far are
		// returned.
		List<CommentsBean> list=new ArrayList<CommentsBean>();
		try {
			JSONObject json=new JSONObject(result);
			JSONArray arrays=json.getJSONArray("comments");
			for (int i = 0; i < arrays.length(); i++) {
				CommentsBean bean=new CommentsBean();
				// opt returns the entry itself; an entry that is not an object fails the cast and
				// ends parsing, just as a missing key does.
				JSONObject jsona=(JSONObject) arrays.opt(i);
				String comment_id = jsona.getString("comment_id");//评论id
				String newsId = jsona.getString("newsId");
				String  comment_auth = jsona.getString("comment_auth");
				String comment_contents = jsona.getString("comment_contents");
				String newsTitle = jsona.getString("newsTitle");
				String commentTime = jsona.getString("commentTime");
				String iP = jsona.getString("IP");
				String  comment_praise_count= jsona.getString("comment_praise_count");
				bean.setComment_id(comment_id);
				bean.setNewsId(newsId);
				bean.setComment_auth(comment_auth);
				bean.setComment_contents(comment_contents);
				bean.setNewsTitle(newsTitle);
				bean.setCommentTime(commentTime);
				bean.setIP(iP);
				bean.setComment_praise_count(comment_praise_count);
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
