/*
 * Shows one news or video item's detail page, starting from the VedioBean passed in the intent
 * extra "newsbean". onCreate reads the ids, wires the title bar and starts GetDataAsyncTask, which
 * calls AccessFactory.getNewsDetial off the UI thread. The setNewsContents callback stores the
 * returned bean and posts message 1 or 2 to the handler, and the handler then runs initView to
 * build the HTML body, the text size, the video button and the comment box. Comment counting,
 * comment sending and text size changes also report back through handler message codes. Whether
 * the item is collected depends only on a marker file on external storage.
 */
package com.garvavia.yz.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.NewContentJsonBean;
import com.garvavia.yz.news.bean.ResultBean;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.factory.AccessFactory;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.factory.JsonParseUtils;
import com.garvavia.yz.news.inter.NewContentInface;
import com.garvavia.yz.news.utils.DensityUtil;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.ImageLoader_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图文，视频详细页
 */
public class ShowDtailOfNewsVideoActiviy extends Activity implements
		OnClickListener, NewContentInface {

	private SharedPreferences msp;
	private String titlename;
	private String noidid;
	private String newsid;
	/**
	 * Starts as an empty object and is replaced by setNewsContents; onDestroy sets it to null so
	 * that a late handler message 1 or 2 skips initView.
	 */
	private NewContentJsonBean bean = new NewContentJsonBean();
	private String newsUrl, picUrl;
	private TextView title;
	private String name;
	private AccessFactory mFactory;

	private TextView news_list_title;
	private TextView tv_time;
	private TextView author;
	private WebView news_list_content;
	private ImageLoader_2 loader;

	private Context context;
	private DisplayMetrics dm;
	private ImageView content_img_tv;
	private String rawContent,attr;
	private String text;
	private String html;
	private String getUrl;
	private RelativeLayout rl_pic_show;
	private ImageView imgview_play;
	private ScrollView sv_content;
	
	/**
	 * The existence of this file is the whole "collected" state: the title-bar button and
	 * ll_collect both check it, create it or delete it.
	 */
	private File collectionMarkFile;
	// 收藏背景选中
	private ImageView ib_collection_pre, collection;
	private RelativeLayout back;
	private LinearLayout ll_ziti, ll_share, ll_comment, ll_collect;
	private EditText commit;
	/**
	 * textSizePrefs holds "text_size" (0–3), which initView reads and handler cases 10–12 rewrite,
	 * so the chosen size carries over to later detail pages.
	 */
	private SharedPreferences sp,textSizePrefs;
	

	private PopupWindow popupWindow;

	private PopupWindow popupWindow_pinglun;
	private ImageView iv_collect;

	private TextView commitNum;
	/**
	 * Written by the comment-count thread and read on the UI thread in handler case 100; the
	 * handler message is sent only after the assignment.
	 */
	private List<CommentsBean> commentList;
	/**
	 * myWidth and myHeight are set in initView, in raw pixels. The ll_ziti listener is attached
	 * there too, so handler cases 10–12 always see them set.
	 */
	private int myWidth;
	private int myHeight;
	
	private EditText tv_content;
	private TextView tv_back;
	private String userId;
	private String content;
	private String no_pic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdetailofvideo);
	
		textSizePrefs = getSharedPreferences("TEXTSIZE", MODE_PRIVATE);
		// The activity is handed to the factory as both Context and NewContentInface, so the
		// detail result can come back through setNewsContents.
		mFactory = new AccessFactory(this, this);
		// init must come before findView, because findView uses titlename and newsid for the title
		// text and the marker file path.
		init();
		findView();
		initData();
	}

	/**
	 * Fetches the first page of comments in a background thread and posts 100 (count = list size)
	 * or 101 ("0") to the handler. A null newsId or a null response posts nothing, so the counter
	 * keeps its layout text.
	 */
	private void loadCommentCount(final String newsId) {
		if (newsId != null) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					String result;
					try {
						String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s";
						// For example, newsId "88" gives
						// ...getNewsComment&newsId=88&pageNum=1&pageSize=1000, so the shown count
						// is the size of this single page and is at most 1000.
						url = String.format(url, newsId, 1, 1000);
						result = CustomHttpURLConnection
								.GetFromWebByHttpUrlConnection(url, null, null);
						if (result != null) {
							commentList = JsonParseUtils.getComment(result);
							if (commentList != null) {
								handler.sendEmptyMessage(100);
							} else {
								handler.sendEmptyMessage(101);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	private VedioBean mainbena;

	@Override
	protected void onResume() {
		super.onResume();
	}

	private ResultBean resultbean;

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Reads the item passed by the list screen. trim() is called straight on nodeid, id and name,
	 * so the extra and those three values have to be present.
	 */
	private void init() {
		context = getApplicationContext();
		mainbena = (VedioBean) getIntent().getSerializableExtra("newsbean");	
		this.noidid = mainbena.getNodeid().trim();
		this.newsid = mainbena.getId().trim();
		this.titlename =mainbena.getName().trim();
	}

	/**
	 * The URL combines newsid and nodeId. The result comes back through setNewsContents, not
	 * through the task's return value.
	 */
	private void initData() {
		if (noidid != null && newsid != null) {
			new GetDataAsyncTask()
					.execute(Configs.BaseUrl
							+ "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId="
							+ newsid + "&nodeId=" + noidid);
		}

	}

	/**
	 * Wires the title bar, which needs only the intent data. initView wires the body later, once
	 * the detail bean has arrived.
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.ivTitleName);
		title.setText(titlename);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		RelativeLayout commitList = (RelativeLayout) findViewById(R.id.rl_commit_list);
		commitList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowDtailOfNewsVideoActiviy.this,
						CommitListActivity.class);
				intent.putExtra("newsId", newsid);
				startActivity(intent);
			}
		});
		ImageButton share = (ImageButton) findViewById(R.id.ib_share);
		share.setOnClickListener(this);

		// 收藏
		collectionMarkFile = new File(Environment.getExternalStorageDirectory()
				+ "/YZN/JSON/COLLECTION/" + newsid + ".txt");
		// The initial icon comes from the marker file: when it exists, the "selected" image
		// ib_collection_pre is shown and the plain one is hidden.
		RelativeLayout cc = (RelativeLayout) findViewById(R.id.collection);
		collection = (ImageView) findViewById(R.id.ib_collection1);
		ib_collection_pre = (ImageView) findViewById(R.id.ib_collection_pre1);
		if (collectionMarkFile.exists()) {
			collection.setVisibility(View.GONE);
			ib_collection_pre.setVisibility(View.VISIBLE);
		} else {
			ib_collection_pre.setVisibility(View.GONE);
			collection.setVisibility(View.VISIBLE);
		}
		cc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle: deleting the file un-collects. Otherwise a record line is written under
				// newsid and the icons swap.
				if (collectionMarkFile.exists()) {
					collectionMarkFile.delete();
					ib_collection_pre.setVisibility(View.GONE);
					collection.setVisibility(View.VISIBLE);
					Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "取消收藏",
							Toast.LENGTH_SHORT).show();
				} else {
					// Comma-joined record: id, nodeid, a single space, pubtime, name and the
					// literal "1". A comma inside the name would add an extra field.
					String result = bean.getId() + "," + bean.getNodeid() + ","
							+ " " + "," + bean.getPubtime() + ","
							+ bean.getName() + "," + "1";
					FileUtils.collectionFile(result, newsid);
					Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "收藏成功",
							Toast.LENGTH_SHORT).show();

					ib_collection_pre.setVisibility(View.VISIBLE);
					collection.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Runs on the UI thread from handler case 1 or 2, after bean holds the detail. It fills the
	 * header fields, rewrites the CMS HTML for the WebView, applies the saved text size and shows
	 * the play area for video items.
	 */
	public void initView() {
		sv_content = (ScrollView) findViewById(R.id.sv_content);
		
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		// 评论
		commit = (EditText) findViewById(R.id.et_comment);
		TextView send = (TextView) findViewById(R.id.tv_send);
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network request runs off the UI thread, and every result is reported to the
				// handler as a code: 20 empty, 21 not logged in, 24 sending, 22 success, 23
				// failure.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String commitContent = commit.getText().toString();
						if (commitContent == null || "".equals(commitContent)) {
							handler.sendEmptyMessage(20);// 评论内容不能为空！
						} else if (YZNAplication.getUserBean() == null) {
							handler.sendEmptyMessage(21);// 请先登录！
						} else {
							handler.sendEmptyMessage(24);// 正在发送..
							// With a null newsid, only the "sending" toast appears and no result
							// code follows.
							if (newsid != null) {
								try {
									// newsid is sent as newsId, commentId and leavrId alike; the
									// username and the comment text are URL-encoded, and title is
									// left empty.
									String url = Configs.BaseUrl
											+ "/mobile_app/service/sitenodeNewsservice?functionName=opreationComment&type=1&newsId="
											+ newsid
											+ "&commentId="
											+ newsid
											+ "&leavrId="
											+ newsid
											+ "&userId="
											+ URLEncoder
													.encode(YZNAplication
															.getUserBean()
															.getUsername())
											+ "&title="
											+ "&content="
											+ URLEncoder.encode(commitContent,
													"UTF-8");

									String result = CustomHttpURLConnection
											.GetFromWebByHttpUrlConnection(url,
													null, null);
									// The reply has to be a JSON array whose first object has
									// message "success". A parse error or an empty array falls
									// into the catch and posts 23.
									JSONArray arr = new JSONArray(result);
									JSONObject json = arr.getJSONObject(0);
									String msg = json.optString("message");
									if ("success".equals(msg)) {
										handler.sendEmptyMessage(22);// 评论成功！
									} else {
										handler.sendEmptyMessage(23);// 评论失败
									}
								} catch (Exception e) {
									e.printStackTrace();
									handler.sendEmptyMessage(23);// 评论失败
								}
							}
						}
					}
				}).start();
			}
		});

		commitNum = (TextView) findViewById(R.id.tv_commit_counter);
		ll_share.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_ziti.setOnClickListener(this);

		ll_comment.setOnClickListener(this);

		// newsUrl is kept for share(), which makes it absolute when needed.
		newsUrl = bean.getNewsurl().trim();

		news_list_title = (TextView) findViewById(R.id.news_list_title);
		if (bean.getName() != null) {
			news_list_title.setText(bean.getName().trim());
		}
		tv_time = (TextView) findViewById(R.id.time);
		if (bean.getPubtime() != null) {
			tv_time.setText(bean.getPubtime().trim());
		}
		author = (TextView) findViewById(R.id.author);
		if (bean.getNewsAuthor() != null
				&& !"".equals(bean.getNewsAuthor())) {
			author.setText(bean.getNewsAuthor());
		} else {
			author.setText("匿名发表");
		}

		news_list_content = (WebView) findViewById(R.id.new_list_content);

		rl_pic_show = (RelativeLayout) findViewById(R.id.rl_pic_show);
		content_img_tv = (ImageView) findViewById(R.id.content_img_tv);
		// The header image is loaded into content_img_tv after getImageHW has sized it to the
		// screen.
		picUrl = bean.getNewsPic().trim();
		System.out.println("picUrl====="+picUrl);
		loader = new ImageLoader_2(this);
		loader.DisplayImage(picUrl, getImageHW(content_img_tv));

		dm = context.getResources().getDisplayMetrics();
		// HTML image size in dips. For example, if px2dip gives 360, width = 306 and height =
		// (int) 229.5 = 229.
		int width = (int) (DensityUtil.px2dip(context, dm.widthPixels) * 0.85);
		int height = (int) (width * 0.75);

		rawContent = bean.getContent().trim();

		// The regex matches a backslash followed by a quote, so escaped quotes from the JSON body
		// become plain quotes before the later patterns look for ".jpg\"".
		text = rawContent.replaceAll("\\\\\"", "\"");
		text = text.replaceAll("background-color", "");

		// Every "align=baseline" image attribute also gets the computed width and height.
		text = text.replaceAll("align=baseline", " align=baseline width=\""
				+ width + " \"  height= \"" + height + "\"");
		text = text.replaceAll("/cms/cms_images", Configs.addUrl
				+ "/cms/cms_images");
		// Site-relative image paths are made absolute with Configs.addUrl, because the page is
		// loaded with a null base URL and relative paths would not resolve.
		text = text.replaceAll("/CMSNEWSIMG", Configs.addUrl);
		text = text.replaceAll("CMSArticleMultiPage", "");
		text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
		// Removes the uppercase WIDTH and HEIGHT text from the content. The replacement is
		// case-sensitive, so lowercase attributes, including the ones added just above, stay.
		text = text.replaceAll("WIDTH", "");
		text = text.replaceAll("HEIGHT", "");

		// 给图片地址后追加宽度属性
		String[] strs = { ".jpg", ".png", ".PNG", ".JPG", ".bmp", ".BMP",
				".jpeg", ".JPEG", "gif", "GIF" };
		// For each extension, the text is split on ext + quote, and every piece except the last is
		// followed by that delimiter. Each such piece is then replaced everywhere by itself plus
		// width="W". Example: src="a.jpg" becomes src="a.jpg"width="306".
		for (int k = 0; k < strs.length; k++) {
			String temp = strs[k] + "\"";
			String[] arr = text.split(temp);
			for (int i = 0; i < arr.length; i++) {
				String str1 = arr[i] + temp;
				if (i != arr.length - 1)
					text = text.replace(str1, str1 + "width=\"" + width + "\"");
			}
		}
		System.out.println("text====="+text);

		// The source line is added only when newsSource is neither null nor empty; otherwise the
		// same XHTML wrapper holds just the body.
		if (bean.getNewsSource() != null
				&& !"".equals(bean.getNewsSource())) {
			html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  "
					+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" >"
					+ "<head>"
					+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
					+ "<title></title>"
					+ "</head>"
					+ "<body>"
					+ text
					+ "<p>来源："
					+ bean.getNewsSource()
					+ "</p>" + "</body>" + "</html>";
		} else {
			html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  "
					+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" >"
					+ "<head>"
					+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
					+ "<title></title>" + "</head>" + "<body>" + text + "</body>"
					+ "</html>";
		}

		// JavaScript is needed for the img onclick script injected in onPageFinished and for its
		// calls to window.listner.
		news_list_content.getSettings().setJavaScriptEnabled(true);

		news_list_content.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
				null);

		// Exposes openImage to page script under the name "listner", the name the injected script
		// calls.
		news_list_content.addJavascriptInterface(
				new JavascriptInterface(ShowDtailOfNewsVideoActiviy.this),
				"listner");
		// MyWebViewClient's onPageFinished adds the image click handlers once this HTML has
		// loaded.
		news_list_content.setWebViewClient(new MyWebViewClient());

		sv_content.setVisibility(View.VISIBLE);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		myWidth = dm.widthPixels;
		System.out.println("现在设备的屏幕宽为："+myWidth+"========");
		myHeight= dm.heightPixels;
		System.out.println("现在设备的屏幕高为："+myHeight+"+++++++");

		// Maps the saved level to a WebView size, with a smaller result on small screens. Case 0
		// treats width under 800 px as small, cases 1–3 use 700, and all use height ≤ 1000. For
		// example, at 720×1280, case 0 gives NORMAL and case 2 gives LARGEST.
		int web_text_size = textSizePrefs.getInt("text_size", 0);
		switch (web_text_size) {
		case 0:
			if (myWidth < 800 || myHeight <= 1000) {
				
				news_list_content.getSettings().setTextSize(TextSize.NORMAL);
			} else {
				
				news_list_content.getSettings().setTextSize(TextSize.LARGER);
			}
			break;
		case 1:
			if (myWidth < 700 || myHeight <= 1000) {
				
				news_list_content.getSettings().setTextSize(TextSize.SMALLER);
			} else {
				
				news_list_content.getSettings().setTextSize(TextSize.NORMAL);
			}
			break;
		case 2:
			if (myWidth < 700 || myHeight <= 1000) {
				
				news_list_content.getSettings().setTextSize(TextSize.LARGER);
			} else {
				
				news_list_content.getSettings().setTextSize(TextSize.LARGEST);
			}
			break;
		case 3:
			if (myWidth < 700 || myHeight <= 1000) {
				
				news_list_content.getSettings().setTextSize(TextSize.NORMAL);
			} else {
				
				news_list_content.getSettings().setTextSize(TextSize.LARGER);
			}
			break;

		default:
			break;
		}

		// Attribute "1" marks a video item: the picture area and its play button are shown. Any
		// other value hides them.
		attr = bean.getNewsAttr().trim();
		if ("1".equals(attr)) {
			rl_pic_show.setVisibility(View.VISIBLE);
			imgview_play = (ImageView) findViewById(R.id.iv_show_bf);
			imgview_play.setClickable(true);
			imgview_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					play();
				}
			});
		} else {
			rl_pic_show.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from onPageFinished, because the img elements exist only after the HTML has loaded.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		news_list_content
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\");"
						+ "for(var i=0;i<objs.length;i++){" + "objs[i].onclick=function(){"
						+ "window.listner.openImage(this.src);" + "}" + "}" + "})()");
	}

	/**
	 * Only the first entry of playpath is passed to RtspActivity, as "playUrl".
	 */
	private void play() {
		// 用播放界面播放第一个视频
		Intent intent = new Intent(this, RtspActivity.class);
		intent.putExtra("playUrl", bean.getPlaypath().get(0));
		startActivity(intent);
	}

	/**
	 * Sizes the view in raw pixels to 85% of the screen width and three quarters of that in
	 * height. For example, 1080 px gives 918 × 688.
	 */
	private ImageView getImageHW(ImageView imageview) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * 0.85);
		int height = (int) (width * 0.75);
		LayoutParams parms = imageview.getLayoutParams();
		parms.width = width;
		parms.height = height;
		imageview.setLayoutParams(parms);
		return imageview;
	}

	/**
	 * Popups that were shown are dismissed so they don't outlive the window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bean != null) {
			bean = null;
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (popupWindow_pinglun != null) {
			popupWindow_pinglun.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_share:
		case R.id.ib_share:
			share();
			break;
		// Each case stores the next level and applies the matching size for this screen.
		case R.id.ll_ziti:
			// 字体依次切换: 中(0或3) -> 大(2) -> 小(1) -> 中, 由handler的11/10/12处理
			handler.sendEmptyMessage(10 + (textSizePrefs.getInt("text_size", 0) + 1) % 3);
			break;
		case R.id.ll_comment:
			commit.requestFocus();
			break;
		case R.id.ll_collect:
			collection();
			break;

		}
	}

	/**
	 * Re-triggers the title-bar collection button, so both controls share one toggle and one icon
	 * state.
	 */
	private void collection() {
		// 与标题栏的收藏按钮相同
		findViewById(R.id.collection).performClick();
	}

	/**
	 * Builds a one-key share dialog with the title, the news link and the header image.
	 */
	private void share() {
	    ShareSDK.initSDK(this);
	    OnekeyShare oks = new OnekeyShare();
	    // A relative path, one that does not start with "http", gets Configs.BaseUrl in front so
	    // the shared link opens outside the app.
	    if(!newsUrl.startsWith("http")){newsUrl=Configs.BaseUrl+newsUrl;}
	    oks.setTitle(titlename);
	    oks.setText(titlename+newsUrl);
	    
	    oks.setImageUrl(picUrl);
	    oks.setUrl(newsUrl);
	    oks.setSilent(false);
	    oks.setDialogMode();
	    oks.disableSSOWhenAuthorize();
	    oks.show(this);
	    
	}
	

	private void CommitData() {
		
		String con = tv_content.getText().toString();
		String username = msp.getString("username", "");
		if (username.equals("")){
			username = "匿名用户";
		}
		try {
			URLEncoder.encode(titlename, "utf-8");
		
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(con, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when code is 1. A null bean still posts message 2, and handler case 2 then runs
	 * initView on whatever bean already holds.
	 */
	@Override
	public void setNewsContents(NewContentJsonBean contentbean, int code) {
		if (code == 1) {
			System.out.println("contentbean有数据");
			if (contentbean != null) {
				bean = contentbean;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Created with the activity, so it runs on the main looper; every thread and callback above
	 * reports to it with these message codes. The work is done in dispatchMessage after super, so
	 * it happens for every message.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				if ("success".equals(resultbean.getMessage())) {
					
				}
				break;
			case 1:
				// A successful detail load also starts the comment count. The failure path in case
				// 2 skips the count.
				if (bean != null) {
					initView();
					loadCommentCount(newsid);
				}
				break;
			case 2:
				if (bean != null) {
					initView();
				}
				break;
			case 20:
				Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
				break;
			case 21:
				Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "请先登录！", Toast.LENGTH_SHORT).show();
				break;
			case 22:
				Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "评论成功！", Toast.LENGTH_SHORT).show();
				break;
			case 23:
				Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "评论失败", Toast.LENGTH_SHORT).show();
				break;
			case 24:
				Toast.makeText(ShowDtailOfNewsVideoActiviy.this, "正在发送..", Toast.LENGTH_SHORT).show();
				break;
			// Uses the list filled by loadCommentCount's thread before it sent 100.
			case 100:
				commitNum.setText(String.valueOf(commentList.size()));

				break;
			case 101:
				commitNum.setText("0");

				break;

			// Cases 10, 11 and 12 save levels 1, 2 and 3 whatever the screen size; only the
			// applied WebView size depends on the 700/1000 thresholds.
			case 10:
				if(myWidth<700 || myHeight<=1000){
					news_list_content.getSettings().setTextSize(TextSize.SMALLER);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 1);//作用大小
					text_edit.commit();
				}else{
					news_list_content.getSettings().setTextSize(TextSize.NORMAL);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 1);//作用大小
					text_edit.commit();
				}
				break;
			case 11:
				if(myWidth<700 || myHeight<=1000){
					news_list_content.getSettings().setTextSize(TextSize.LARGER);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 2);//作用大小
					text_edit.commit();
				}else{
					news_list_content.getSettings().setTextSize(TextSize.LARGEST);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 2);//作用大小
					text_edit.commit();
				}
				break;
			case 12:
				if(myWidth<700 || myHeight<=1000){
					news_list_content.getSettings().setTextSize(TextSize.NORMAL);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 3);//作用大小
					text_edit.commit();
				}else{
					news_list_content.getSettings().setTextSize(TextSize.LARGER);
					Editor text_edit = textSizePrefs.edit();
					text_edit.putInt("text_size", 3);//作用大小
					text_edit.commit();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs the blocking detail request off the UI thread; the result goes to setNewsContents, not
	 * to onPostExecute.
	 */
	private class GetDataAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getNewsDetial(params[0]);
			return null;
		}
	}

	/**
	 * Keeps JavaScript on across page events and injects the image click script once each page
	 * finishes.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// html加载完成之后，添加监听图片的点击js函数
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;

		}

		/**
		 * 点击后异步回调函数
		 * 
		 * @param img
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img) {

			// Called from the injected onclick with the clicked image's src; it only prints the
			// address.
			System.out.println(img);
		}
	}
}
