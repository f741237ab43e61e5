/*
 * Plays a news video in a SurfaceView through a MediaPlayer and shows the news item's header,
 * article body, comment box, comment count and related-news list around it. onCreate reads the
 * passed VedioBean and the "vedio" flag, builds the play list, wires the views and the player,
 * then starts network loads on worker threads or an AsyncTask; their results reach the UI through
 * mHandler or UIUtils.runInMainThread. Playback begins when the surface is created: startPlayMedia
 * prepares asynchronously, and the MediaListerHelper listener is handed this activity, whose
 * OnPrepared, OnSeekCommit and playNext are its callbacks. The shared volatile proFlag gates the
 * seek bar, the pause button and the one-second progress loop while the player is preparing or
 * seeking. onPause releases the player and keeps its position, and OnPrepared seeks back to that
 * position after the player is rebuilt.
 */
package com.garvavia.yz.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.adapter.DefaultAdapter;
import com.garvavia.yz.news.adapter.VedioCounterAdapter;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.NewContentJsonBean;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.factory.AccessFactory;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.factory.JsonParseUtils;
import com.garvavia.yz.news.holder.BaseHolder;
import com.garvavia.yz.news.holder.FirstFragmentHolder;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.inter.NewContentInface;
import com.garvavia.yz.news.utils.DensityUtil;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.vedio.inter.MediaListerHelper;
import com.garvavia.yz.news.vedio.inter.SurfaceOnTouchListener;
import com.garvavia.yz.news.vedio.utils.DataTools;
import com.garvavia.yz.news.vedio.utils.MediaTools;
import com.garvavia.yz.news.vedio.utils.MyUtil;
import com.garvavia.yz.news.vedio.utils.NetWorkUtil;
import com.garvavia.yz.news.vedio.utils.StringUtil;
import com.garvavia.yz.news.widget.MyListView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the player callback target, as the click listener for the lock, list, play and
 * orientation buttons, and as the NewContentInface that receives parsed news detail through
 * setNewsContents.
 */
public class VedioNewsActivity extends Activity implements MediaListerHelper.CompletionCallBack,
		View.OnClickListener, NewContentInface {

	/**
	 * 总进度条
	 */
	private SeekBar seekbar_progress;
	/**
	 * 播放控制容器
	 */
	private RelativeLayout mediaGroup;
	/**
	 * 开始播放控制按钮
	 */
	private ImageView play_control;

	/**
	 * 显示播放进度
	 */
	private TextView text_currentTime;
	/**
	 * 显示视频长度
	 */
	private TextView text_playerLength;
	/**
	 * 显示第二缓冲条
	 */
	private ProgressBar probar;

	/**
	 * 屏幕锁
	 */
	private ImageView ImgLock;
	/**
	 * 视频选择列表
	 */
	private LinearLayout layoutRight;
	/**
	 * 视频选择按钮
	 */
	private ImageView ImgCheck;

	/**
	 * Bottom control bar; viewHandler slides it in and out together with titleController.
	 */
	private View playController;

	private View titleController;
	private String path;

	/**
	 * Playback position in milliseconds saved by onPause; OnPrepared seeks to it when it is
	 * nonzero and then resets it to 0, so 0 means start from the beginning.
	 */
	long lastPosition = 0;

	private SurfaceView mSurfacesView; 	// surface试图

	private MediaPlayer mMediaPlayer;		// 媒体对象
	/**
	 * 横屏/竖屏切换按钮
	 */
	private ImageView location;

	/**
	 * Percentage written into the progress view, followed by "%", when mHandler receives message
	 * 100.
	 */
	private int mPercent;
	/**
	 * 触摸屏幕快进，声音，亮度提示框
	 */
	private TextView TipsView;
	/**
	 * Items to play, indexed by position; initData puts at most the first entry of the passed
	 * bean's play list into it.
	 */
	private List<String> pathList;
	/**
	 * Registered as the completion, error, seek-complete and prepared listener of each MediaPlayer
	 * built in initMediaandSurface, and given this activity and pathList.
	 */
	MediaListerHelper listenerHelper;

	/**
	 * Gesture handler on the surface; it reports taps, seeks, volume and brightness through
	 * callBackListener, and OnPrepared hands it the video length.
	 */
	private SurfaceOnTouchListener onTocuchListener;

	/**
	 * Detail accepted by setNewsContents with code 1; read by mHandler message 2 and by
	 * initContent.
	 */
	private NewContentJsonBean mNewContentJsonBean;

	private LinearLayout newsBg;

	private WebView mWebView;

	private RelativeLayout newsTitle;

	private ImageView collection;

	/**
	 * Its existence on external storage is the favourite state of this news item; initTopView
	 * builds its path from the news id.
	 */
	private File collectionMarkFile;

	private ImageView ib_collection_pre;

	/**
	 * Bean passed in under "newsbean"; its id, node id, name and publish time feed the requests,
	 * the favourite record and the comment calls.
	 */
	private VedioBean mainbena;

	private TextView newsPubTime;

	private TextView newsAuthor;

	private TextView currentVedioName;

	private TextView pubTime;

	private TextView newsSourse;

	private TextView newsName;

	private TextView newsSourseType;

	private TextView newsFromType;

	private LinearLayout ll_vedio;

	private VedioNewsActivity mContext;

	private MyListView mListView;

	/**
	 * Related news; replaced wholesale by the background load in getDetialInfo, and indexed by row
	 * position on item click.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();

	private EditText commit;

	private LinearLayout bottom;

	private String html;

	private AccessFactory mFactory;

	/**
	 * Written on the comment-count worker thread and read on the main thread when mHandler handles
	 * message 10.
	 */
	private List<CommentsBean> commentList;

	/**
	 * Title used as the query text for related news.
	 */
	private String name;

	private TextView tv_commit_counter;

	/**
	 * 播放进度控制条位置改变时的事件监听类
	 */
	private class mySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		boolean flag = false;

		/**
		 * Turns a user drag into milliseconds: with max 100, position 25 and length 200000 the
		 * player seeks to 50000. Calls are ignored while proFlag is false, and setProgress from
		 * the progress loop passes isPerson false, so it never seeks.
		 */
		@Override
		public void onProgressChanged(SeekBar seekbar, int position, boolean isPerson) {
			// 判断 如果是缓冲过程不能进度调整
			if (mMediaPlayer == null || !proFlag) {
				return;
			}
			flag = isPerson;
			if (isPerson) {
				// 显示缓冲进度条，缓冲完毕消失
				probar.setVisibility(View.VISIBLE);
				long length = getVideoLength();
				// The double cast keeps the ratio fractional; integer division would give 0 for
				// every position below the maximum.
				double percent = (double) position / seekbar.getMax();
				int value = (int) (length * percent);
				mMediaPlayer.seekTo(value);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar p1) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar p1) {
		}
	}

	/**
	 * 获取surface状态 创建，改变，销毁时对mediaplayer执行操作
	 */
	private class surfaceCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder sufaceholder, int p0, int p1, int p2) {

		}

		/**
		 * Playback starts only here because startPlayMedia attaches the player to this surface's
		 * holder.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder sufaceholder) {
			startPlayMedia();
		}

		/**
		 * The null check covers the case where onPause has already released and nulled the player
		 * before the surface goes away.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder sufaceholder) {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}

		}

	}

	/**
	 * 处理新闻详情显示和评论相关的消息
	 */
	private Handler mHandler = new Handler() {
		private VedioCounterAdapter adapter;
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				// Fills either the article header or the compact video header from the detail,
				// then starts the comment-count request for the passed news id.
				case 2:
					if (mNewContentJsonBean != null) {
						// isVedio is -1 when the intent carried no "vedio" extra; that selects the
						// article layout whose body goes into the web view.
						if (isVedio== -1) {
							newsName.setText(mNewContentJsonBean.getName() + "");
							tv_commit_counter.setText(mNewContentJsonBean.getCommnetnum() + "");
							newsPubTime.setText(mNewContentJsonBean.getPubtime() + "");
							if (mNewContentJsonBean.getNewsAuthor() != null
									&& !"".equals(mNewContentJsonBean.getNewsAuthor())) {
								newsFromType.setText("编辑：");
								newsAuthor.setText(mNewContentJsonBean.getNewsAuthor() + "");
							} else {
								newsFromType.setText("");
								newsAuthor.setText("");
							}
							initContent();

						} else {
							currentVedioName.setText(mNewContentJsonBean.getName() + "");
							tv_commit_counter.setText(mNewContentJsonBean.getCommnetnum() + "");
							pubTime.setText(mNewContentJsonBean.getPubtime() + "");
							if (mNewContentJsonBean.getNewsOwner() == null
									|| "".equals(mNewContentJsonBean.getNewsOwner())) {
								newsSourseType.setText("");
								newsSourse.setText("");
							} else {
								newsSourse.setText(mNewContentJsonBean.getNewsOwner());
							}
							// In video mode the article body is not rendered; the web view is
							// hidden.
							mWebView.setVisibility(View.GONE);

						}
					loadCommentCount(mainbena.getId());
					}
					break;
				// The count is the size of the single page fetched (page 1, size 1000), not a
				// total reported by the server.
				case 10:	//显示评论总个数
					tv_commit_counter.setText(commentList.size()+"");
					break;
				// Sent when the comment reply parsed to null.
				case 11:
					tv_commit_counter.setText("0");
					break;
				case 20:	//评论内容不能为空
					Toast.makeText(VedioNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
					break;
				case 21:	//请先登录
					Toast.makeText(VedioNewsActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
					break;
				case 22:	//提交成功
					Toast.makeText(VedioNewsActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
					break;
				case 23:	//提交失败
					Toast.makeText(VedioNewsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					break;
				case 24:	//正在发送...
					Toast.makeText(VedioNewsActivity.this, "正在发送..", Toast.LENGTH_SHORT).show();
					break;
				case 100:
					progress.setText(mPercent + "%");
					break;
				default:
					break;
			}
		}
	};

	private TextView progress;

	/**
	 * Action codes from SurfaceOnTouchListener: 1 tap, 3 end of a seek drag with the target in
	 * milliseconds or -1 for none, 4 seek preview, 5 volume, 6 brightness.
	 */
	private SurfaceOnTouchListener.OnTouchChangeLister callBackListener = new SurfaceOnTouchListener.OnTouchChangeLister() {

		@Override
		public void touchCallBack(int action, long value) {
			switch (action) {
				case 1:// 点击放大屏幕时调用
				{
					// With false, showController toggles the bars rather than forcing them on.
					showController(false);
					if (layoutRight.getVisibility() == View.VISIBLE) {
						layoutRight.setVisibility(View.GONE);
					}
				}
				break;
				case 3:// 快进时间
				{
					if (TipsView.getVisibility() == View.VISIBLE) {
						TipsView.setVisibility(View.GONE);
					}
					if (value != -1) {
						// The spinner shown next stays up until OnSeekCommit hides it.
						mMediaPlayer.seekTo((int) value);
						probar.setVisibility(View.VISIBLE);
					}
				}
				break;
				case 4: // 滑动进度控制提示语
				{
					if (TipsView.getVisibility() == View.GONE) {
						TipsView.setVisibility(View.VISIBLE);
					}
					String currentStr = StringUtil.simpleTime(value);
					// videoLength is 0 until OnPrepared runs, so before that the total shows as a
					// zero time.
					String maxStr = StringUtil.simpleTime(videoLength);
					TipsView.setText("进度：" + currentStr + "/" + maxStr);
				}
				break;
				case 5: // 调节声音后提示
				{
					if (TipsView.getVisibility() == View.GONE) {
						TipsView.setVisibility(View.VISIBLE);
					}
					TipsView.setText("声音：" + value);
				}
				break;
				case 6: // 调节亮度后提示
				{
					if (TipsView.getVisibility() == View.GONE) {
						TipsView.setVisibility(View.VISIBLE);
					}
					TipsView.setText("亮度：" + value);
				}
				break;
				default:
					break;
			}
		}
	};

	/**
	 * 用于显示(1)或隐藏(2)播放控制栏和标题栏
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (playController.getVisibility() == View.GONE) {
					playController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom));
					titleController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_from_top));
					titleController.setVisibility(View.VISIBLE);
					playController.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 2) {
				if (playController.getVisibility() == View.VISIBLE) {
					playController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottomt));
					playController.setVisibility(View.GONE);
					titleController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_to_top));
					titleController.setVisibility(View.GONE);
				}
			}
		}
	};

	surfaceCallBack surfacecallback;

	/**
	 * 判断视频等 是否加载完毕
	 */
	volatile boolean proFlag = false;

	/**
	 * Position seen on the previous progress tick; an unchanged value on the next tick means
	 * playback has stalled and the buffering spinner is shown.
	 */
	private long lastTickPosition = -1;

	/**
	 * Index into pathList of the item being played; playNext advances it.
	 */
	int position = 0;

	/**
	 * The "vedio" extra: -1, the default when absent, selects the article layout and the record
	 * type "1"; any other value selects the video layout and type "3", and it is passed on to the
	 * next video opened.
	 */
	private int isVedio;

	/**
	 * The order matters: initData fills pathList before initMediaandSurface hands it to the
	 * helper, initView needs mainbena for the favourite file, and mFactory and the views must
	 * exist before getDetialInfo's results arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_news);
		mContext = this;
		// 得到传递过来的视频信息
		mainbena = (VedioBean) getIntent().getSerializableExtra("newsbean");
		isVedio = getIntent().getIntExtra("vedio",-1);
		// 初始化Factory对象
		mFactory = new AccessFactory(this, this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initData();
		initView();// 初始化view
		initMediaandSurface(); // 设置mediaplayer 和SURFACE

		getDetialInfo();

	}

	/**
	 * Rewrites the article HTML before loading it: unescapes quotes, strips background colours and
	 * multipage markers, prefixes image paths with Configs.addUrl, removes "WIDTH" and "HEIGHT"
	 * text, adds a width to each image, and appends the source line.
	 */
	protected void initContent() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width is 85% of what px2dip returns for the screen width; for 360 this gives 306.
		int width = (int) (DensityUtil.px2dip(this, dm.widthPixels) * 0.85);
		int height = (int) (width * 0.75);
		// The regex matches a backslash followed by a quote, so each \" in the content becomes a
		// plain ".
		String text = mNewContentJsonBean.getContent().trim().replaceAll("\\\\\"", "\"");
		// 去掉css中的背景色
		text = text.replaceAll("background-color", "");
		// 拼接图片的大的地址
		text = text.replaceAll("/cms/cms_images", Configs.addUrl + "/cms/cms_images");
		// 拼接图片的小的地址
		text = text.replaceAll("/CMSNEWSIMG", Configs.addUrl);
		text = text.replaceAll("CMSArticleMultiPage", "");
		text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
		// 去掉原有的WIDTH和HEIGHT
		text = text.replaceAll("WIDTH", "");
		text = text.replaceAll("HEIGHT", "");
		// 给图片加上适合屏幕的宽度
		String[] strs = { ".jpg", ".png", ".PNG", ".JPG", ".bmp", ".BMP", ".jpeg", ".JPEG", "gif", "GIF" };
		// For each extension, the text is split on the extension plus a closing quote; every piece
		// except the last gets the width attribute right after that quote, so <img src="a.jpg" />
		// becomes <img src="a.jpg"width="306" />. The last piece has no trailing delimiter and is
		// skipped.
		for (int k = 0; k < strs.length; k++) {
			String temp = strs[k] + "\"";
			String[] arr = text.split(temp);
			for (int j = 0; j < arr.length; j++) {
				String str1 = arr[j] + temp;
				if (j != arr.length - 1) {
					text = text.replace(str1, str1 + "width=\"" + width + "\"");
				}

			}
		}
		System.out.println("text=====" + text);
		// 如果newSource 不为null， 用html显示出来
		if (mNewContentJsonBean.getNewsSource() != null && (!"".equals(mNewContentJsonBean.getNewsSource()))) {
			html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
					+ " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
					+ "</head><body>" + text + "<p>来源：" + TextUtils.htmlEncode(mNewContentJsonBean.getNewsSource()) + "</p>" + "</body></html>";
		} else {
			html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
					+ " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title>"
					+ "</head><body>" + text + "</body>" + "</html>";
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			

	}

	/**
	 * Fetches page 1 of the comments with page size 1000 on a worker thread and posts 10 or 11; a
	 * null reply or an exception leaves the counter as it was.
	 */
	private void loadCommentCount(final String newsid) {
		if (newsid != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s";
						// %s formats the integer page number and size as text.
						url = String.format(url, newsid,1,1000);
						String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
						if (result != null) {
							commentList = JsonParseUtils.getComment(result);
							if (commentList == null) {
								mHandler.sendEmptyMessage(11);
							} else {
								mHandler.sendEmptyMessage(10);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 获取新闻详情和相关新闻列表
	 */
	private void getDetialInfo() {
		name = mainbena.getName();
		if (name != null && !"".equals(name)) {
			if ((mainbena.getId() != null) && (mainbena.getNodeid() != null)) {
				new GetDateAsyncTask().execute(Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId="
						+ mainbena.getId() + "&nodeId=" + mainbena.getNodeid());
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					VedioProtocol protocol = new VedioProtocol();
					try {
						// The title is URL-encoded as UTF-8 and at most 10 related items are
						// requested.
						String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsRelated&newsTitle="
								+ URLEncoder.encode(name, "UTF-8") + "&relatedNum=10";
						// protocol.load blocks on this worker thread, and mInfos is reassigned
						// here before the adapter is built on the main thread.
						mInfos = protocol.load(url);
						// 如果拿到的数据不为空
						if (mInfos != null) {
							// The adapter and the click listener must be set on the main thread,
							// hence the hop.
							UIUtils.runInMainThread(new Runnable() {

								@Override
								public void run() {
									// 显示数据
									NewsVedioAdapter mAdapter = new NewsVedioAdapter(mInfos, mListView);
									mListView.setAdapter(mAdapter);
									mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, final int position,
												long id) {
											// Each click fetches the clicked item's detail on its
											// own worker thread, then returns to the main thread
											// to build the bean and open the next screen.
											new Thread(new Runnable() {
												String detailUrl;
												String result;
												private NewContentJsonBean detailBean;
												@Override
												public void run() {
													detailUrl = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?"
															+ "functionName=getCurrentNews&newsId="
															+ mInfos.get(position).getId() + "&nodeId="
															+ mInfos.get(position).getNodeid();
													result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(detailUrl,
															null, null);
													detailBean = JsonParseUtils.getNewsDetial(result);
													// A failed request or reply leaves every field of the bean unset.
													if (detailBean.getId() == null) {
														return;
													}

													// Only the node id, id, publish time and name are
													// copied into the new bean; video items also get a
													// one-entry play list.
													UIUtils.runInMainThread(new Runnable() {

														@Override
														public void run() {
															Intent intent = new Intent();
															VedioBean bean = new VedioBean();
															bean.setNodeid(detailBean.getNodeid());
															bean.setId(detailBean.getId());
															bean.setPubtime(detailBean.getPubtime());
															bean.setName(detailBean.getName());

															// 视频新闻
															if (mInfos.get(position).getNewsAttr().equals("1")) {
																List<String> playList = new ArrayList<String>();
																playList.add(detailBean.getPlaypath().get(0));
																bean.setPlayList(playList);
																intent.setClass(UIUtils.getContext(),
																		VedioNewsActivity.class);
																intent.putExtra("newsbean", bean);
																intent.putExtra("vedio",isVedio);
																if (isVedio == -1) {
																	 // Record fields are comma-joined: id, node id, play
																	 // path, publish time, name and type, matching the
																	 // favourite record built in initTopView.
																	 result = mInfos.get(position).getId()
																		+ "," + mInfos.get(position).getNodeid()
																		+ "," + detailBean.getPlaypath().get(0) + ","
																		+ mInfos.get(position).getPubtime() + ","
																		+ mInfos.get(position).getName()+ "," + "1";
																}else {
																	result = mInfos.get(position).getId()
																			+ "," + mInfos.get(position).getNodeid()
																			+ "," + detailBean.getPlaypath().get(0) + ","
																			+ mInfos.get(position).getPubtime() + ","
																			+ mInfos.get(position).getName()+ "," + "3";

																}

																// The record and the id are handed to
																// FileUtils.recorderFile before the activity starts.
																FileUtils.recorderFile(result, mInfos.get(position).getId());
																startActivity(intent);
															} else {
																intent.setClass(UIUtils.getContext(),
																		ShowDtailOfNewsVideoActiviy.class);
																intent.putExtra("newsbean", bean);

																 result = mInfos.get(position).getId()
																+ "," + mInfos.get(position).getNodeid()
																+ "," + " " + ","
																+ mInfos.get(position).getPubtime() + ","
																+ mInfos.get(position).getName()+ "," + "1";

																FileUtils.recorderFile(result, mInfos.get(position).getId());
																startActivity(intent);
															}
														}
													});
												}

											}).start();
											// Runs on the main thread right after the worker
											// starts, before the detail arrives.
											String vedioBean = mInfos.get(position).toString();
											System.out.println(vedioBean + "---------------");
										}
									});
								}
							});

						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}


	/**
	 * 得到参数
	 */
	private void initData() {
		pathList = new ArrayList<String>();
		if (mainbena.getPlayList() != null && mainbena.getPlayList().size() != 0 && mainbena.getPlayList().size() > 0) {
			pathList.add(mainbena.getPlayList().get(0));
		}
	}

	/**
	 * Duration in milliseconds from OnPrepared, 0 until then; it is the divisor in every progress
	 * calculation.
	 */
	long videoLength = 0;

	/**
	 * 通过handler 来实现控制播放过程
	 */
	private Handler mProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mProgressHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestProgress();
					}
				}, 1000);
				if (mMediaPlayer != null && proFlag) {
					long currentposition = 0;
					try {
						// getCurrentPosition can throw if the player is in an invalid state;
						// returning skips this tick's update, but the next tick is already
						// scheduled.
						currentposition = mMediaPlayer.getCurrentPosition();
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					// Both branches map time to the bar the same way: 30000 of 120000 ms with max
					// 1000 gives 250; they differ only in whether the stall spinner shows.
					if (currentposition == lastTickPosition) {
						probar.setVisibility(View.VISIBLE);
						String text = StringUtil.simpleTime(currentposition);
						text_currentTime.setText(text);
						double pro = (double) currentposition / videoLength;
						int pro_cu = (int) (seekbar_progress.getMax() * pro);
						seekbar_progress.setProgress(pro_cu);
					} else {
						lastTickPosition = currentposition;
						probar.setVisibility(View.INVISIBLE);
						String text = StringUtil.simpleTime(currentposition);
						text_currentTime.setText(text);
						double pro = (double) currentposition / videoLength;
						int pro_cu = (int) (seekbar_progress.getMax() * pro);
						seekbar_progress.setProgress(pro_cu);
					}
				} else {
					seekbar_progress.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * 屏幕锁状态
	 */
	boolean lockFlag = false;

	/**
	 * 横屏竖屏状态
	 */
	boolean landeceflag = false;

	public boolean isProFlag() {
		return proFlag;
	}

	/**
	 * 初始化部件
	 */
	private void initView() {

		// 获取控件
		mSurfacesView = (SurfaceView) findViewById(R.id.acivity_edumedia_surface);
		mediaGroup = (RelativeLayout) findViewById(R.id.activity_edumedia_group);
		play_control = (ImageView) findViewById(R.id.activity_edumedia_imgbtn_paly);
		text_currentTime = (TextView) findViewById(R.id.activity_edumedia_text_time);
		text_playerLength = (TextView) findViewById(R.id.activity_edumedia_text_length);
		seekbar_progress = (SeekBar) findViewById(R.id.activity_edumedia_seekbar);// 总时间长
		TipsView = (TextView) findViewById(R.id.activity_edumedia_text_tips);
		playController = findViewById(R.id.activity_edumedia_controller);
		titleController = findViewById(R.id.activity_edumedia_titlecontroller);
		location = (ImageView) findViewById(R.id.activity_edumedia_location);
		probar = (ProgressBar) findViewById(R.id.activity_edumedia_progressbar);

		ImgLock = (ImageView) findViewById(R.id.activity_edumedia_img_lock);
		layoutRight = (LinearLayout) findViewById(R.id.activity_edumedia_layout_right);
		ImgCheck = (ImageView) findViewById(R.id.activity_edumedia_img_check);

		TextView back_view = (TextView) findViewById(R.id.back_view);
		back_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initTopView();  //新闻收藏部分
		initEndView();
		// 设置监听
		play_control.setOnClickListener(this);
		location.setOnClickListener(this);
		ImgLock.setOnClickListener(this);
		ImgCheck.setOnClickListener(this);
		seekbar_progress.setOnSeekBarChangeListener(new mySeekBarChangeListener());

		// 设置当前进度以及总时间长
		text_currentTime.setText("00:00");
		text_playerLength.setText("00:00");

		mWebView = (WebView) findViewById(R.id.new_list_content);
		newsBg = (LinearLayout) findViewById(R.id.linearLayout1);
		newsName = (TextView) findViewById(R.id.tv_news_name);
		newsPubTime = (TextView) findViewById(R.id.tv_news_pub_time);
		newsAuthor = (TextView) findViewById(R.id.tv_news_news_auth);
		newsFromType = (TextView) findViewById(R.id.tv_news_news_from);

		ll_vedio = (LinearLayout) findViewById(R.id.linearLayout2);
		currentVedioName = (TextView) findViewById(R.id.tv_name);
		pubTime = (TextView) findViewById(R.id.tv_pub_time);
		newsSourse =(TextView) findViewById(R.id.tv_news_from);
		newsSourseType =(TextView) findViewById(R.id.tv_vedio_source);


		if (isVedio == -1) {
			newsBg.setVisibility(View.VISIBLE);
			ll_vedio.setVisibility(View.GONE);
		}else {
			newsBg.setVisibility(View.GONE);
			ll_vedio.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 收藏相关处理
	 *
	 */
	private void initTopView() {
		newsTitle = (RelativeLayout) findViewById(R.id.rl_top_title);
		RelativeLayout newsTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
		newsTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 收藏逻辑

		collectionMarkFile = new File(
				Environment.getExternalStorageDirectory() + "/YZN/JSON/COLLECTION/" + mainbena.getId() + ".txt");
		RelativeLayout cc = (RelativeLayout) findViewById(R.id.collection);
		collection = (ImageView) findViewById(R.id.ib_collection1);
		ib_collection_pre = (ImageView) findViewById(R.id.ib_collection_pre1);
		if (collectionMarkFile.exists()) {
				collection.setVisibility(View.GONE);
				ib_collection_pre.setVisibility(View.VISIBLE);

		}else {
			ib_collection_pre.setVisibility(View.GONE);
			collection.setVisibility(View.VISIBLE);
		}

		// Tapping toggles: it deletes the file, or it hands the record to
		// FileUtils.collectionFile; the icons switch right after either call.
		cc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 已收藏则取消，否则保存在本地
				if (collectionMarkFile.exists()) {
					collectionMarkFile.delete();
					ib_collection_pre.setVisibility(View.GONE);
					collection.setVisibility(View.VISIBLE);
					Toast.makeText(VedioNewsActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
				} else {

					 String result = mainbena.getId()
							+ "," + mainbena.getNodeid()
							+ "," + (pathList.size() > 0 ? pathList.get(0) : " ") + ","
							+ mainbena.getPubtime() + ","
							+ mainbena.getName()+ "," + "1";
					FileUtils.collectionFile(result, mainbena.getId()+"");
					Toast.makeText(VedioNewsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					ib_collection_pre.setVisibility(View.VISIBLE);
					collection.setVisibility(View.GONE);

				}

			}
		});
	}

	/**
	 * 初始化底部评论部分和相关新闻列表
	 */
	private void initEndView() {

		mListView = (MyListView) findViewById(R.id.lv_news_about);

		bottom = (LinearLayout) findViewById(R.id.bottom);
		commit = (EditText) findViewById(R.id.et_comment);
		TextView send = (TextView) findViewById(R.id.tv_send);

		tv_commit_counter = (TextView) findViewById(R.id.tv_commit_counter);

		//发表评论
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order: empty text posts 20, no logged-in user posts 21, otherwise
				// 24 and then the request is sent.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String commitContent = commit.getText().toString();
						if (commitContent == null || "".equals(commitContent)) {
							mHandler.sendEmptyMessage(20);
						}else if (YZNAplication.getUserBean() == null) {
							mHandler.sendEmptyMessage(21);
						} else {
							String newsid = mainbena.getId();
							mHandler.sendEmptyMessage(24);
							if (newsid != null) {
								try {
								// The news id fills the newsId, commentId and leavrId slots; the
								// user name and the comment are URL-encoded as UTF-8.
								String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=opreationComment&type=1&newsId=%s&commentId=%s&leavrId=%s&userId=%s&title=&content=%s";
								url = String.format(url, newsid,newsid,newsid,
										URLEncoder.encode(YZNAplication.getUserBean().getUsername(), "UTF-8"),
										URLEncoder.encode(commitContent, "UTF-8"));
								String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
								// Success means the first element of the reply's JSON array has
								// message "success"; any other message or any exception, network
								// or parse, posts 23.
								JSONArray arr = new JSONArray(result);
								JSONObject object = (JSONObject) arr.get(0);
								String msg = object.optString("message");
								if ("success".equals(msg)) {
									mHandler.sendEmptyMessage(22);
								}else {
									mHandler.sendEmptyMessage(23);
								}
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(23);
								}
							}
						}
					}
				}).start();

			}

		});
		RelativeLayout commitList = (RelativeLayout) findViewById(R.id.rl_commit_list);
		// 评论列表
		commitList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String newsid = mainbena.getId();
				Intent intent = new Intent(VedioNewsActivity.this, CommitListActivity.class);
				intent.putExtra("newsId", newsid+"");
				startActivity(intent);
			}
		});

	}

	/**
	 * 初始化播放器和surface
	 */
	private void initMediaandSurface() {

		// 选择显示模式 在设置视频 路径前
		MediaTools.changeSize(this, mSurfacesView, 1);
		mMediaPlayer = new MediaPlayer();
		// 保持屏幕常亮
		mSurfacesView.getHolder().setKeepScreenOn(true);
		mSurfacesView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfacecallback = new surfaceCallBack();
		mSurfacesView.getHolder().addCallback(surfacecallback);// surface创建时开始播放，销毁时停止

		// The helper gets the same pathList object that initData has already filled.
		listenerHelper = new MediaListerHelper(mContext, pathList);
		mMediaPlayer.setOnCompletionListener(listenerHelper);
		mMediaPlayer.setOnErrorListener(listenerHelper);
		mMediaPlayer.setOnSeekCompleteListener(listenerHelper);

		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
				// Returning false leaves info events unhandled.
				return false;
			}
		});

		mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {

			}
		});
		mMediaPlayer.setOnPreparedListener(listenerHelper);
		onTocuchListener = new SurfaceOnTouchListener(mContext, callBackListener);
		mSurfacesView.setOnTouchListener(onTocuchListener);
	}

	/**
	 * Returns 0 while no player exists, for example after onPause.
	 */
	public long getCurrentTime() {
		return ((mMediaPlayer != null) ? mMediaPlayer.getCurrentPosition() : 0);
	}

	/**
	 * true always shows the bars and restarts the 5-second auto-hide; false toggles, showing with
	 * auto-hide when hidden and hiding at once when visible. removeMessages(2) cancels an earlier
	 * pending hide, so the delay counts from the latest call.
	 */
	private void showController(boolean flag) {
		if (flag) {
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessage(1);
			viewHandler.sendEmptyMessageDelayed(2, 5000);
		} else {
			if (playController.getVisibility() == View.GONE) {
				viewHandler.removeMessages(2);
				viewHandler.sendEmptyMessage(1);
				viewHandler.sendEmptyMessageDelayed(2, 5000);
			} else {
				viewHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * 用于开始播放时的执行操作
	 */
	private void startPlayMedia() {
		try {
			showController(true);

			boolean netflag = NetWorkUtil.isNetworkConnected(mContext);

			if (netflag) {
				if (position < pathList.size()) {
					String urlPath = pathList.get(position);
					// reset returns the player to idle, so setDataSource is allowed even after an
					// earlier item played.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(urlPath);
					mMediaPlayer.setDisplay(mSurfacesView.getHolder());
					mMediaPlayer.prepareAsync();
					probar.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(mContext, "没有下一个了！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "当前网络不可用！", 3000).show();
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			Log.e("报错：", ex.getMessage() + ";" + ex.getClass());
			Toast.makeText(mContext, "加载视频失败！", 3000).show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("报错：", e.getMessage() + ";" + e.getClass());
			Toast.makeText(mContext, "加载视频失败！", 3000).show();
		}
	}

	boolean isOnPause = false;

	/**
	 * On the first resume after onCreate isOnPause is false and nothing happens here; the surface
	 * callback starts playback.
	 */
	@Override
	protected void onResume() {
		if (isOnPause && (mMediaPlayer != null)) {
			startPlayMedia();
		} else if (isOnPause && (mMediaPlayer == null)) {
			initMediaandSurface();
		}
		isOnPause = false;

		super.onResume();
	}

	/**
	 * The position is saved before release because the released player can no longer report it;
	 * the field is nulled so other code sees there is no player.
	 */
	@Override
	protected void onPause() {
		// 在该activity中把视频暂停并释放，但是当再次回到该activity时在继续播放
		if (mMediaPlayer != null) {
			lastPosition = mMediaPlayer.getCurrentPosition();
			isOnPause = true;
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// onPause has already released the player, so the one-second progress loop is stopped here.
		mProgressHandler.removeCallbacksAndMessages(null);
		if (mMediaPlayer != null) {
			System.out.println("---------------onDestroy");
			// Nulling the handler makes requestProgress's null check stop any further ticks.
			mProgressHandler = null;

			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 播放完成后回调，播放下一个
	 */
	@Override
	public void playNext() {
		proFlag = false;
		position++;
		startPlayMedia();

	}

	/**
	 * 获取长度
	 */
	@Override
	public void OnPrepared(MediaPlayer mediaPlayer) {
		if (mMediaPlayer == null) {
			mMediaPlayer = mediaPlayer;
		}

		proFlag = true;
		try {
			videoLength = mMediaPlayer.getDuration();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String str = StringUtil.simpleTime(videoLength);
		text_playerLength.setText(str);
		onTocuchListener.setMaxLength(videoLength);
		probar.setVisibility(View.GONE);

		if (lastPosition != 0) {
			mMediaPlayer.seekTo((int) lastPosition);
			double pro = (double) lastPosition / videoLength;
			int pro_cu = (int) (seekbar_progress.getMax() * pro);
			seekbar_progress.setProgress(pro_cu);
			proFlag = false;
			probar.setVisibility(View.VISIBLE);
		} else {
			// 每查询1s更新一次
			requestProgress();
		}
		// Cleared so that later preparations start from the beginning.
		lastPosition = 0;
	}

	public long getVideoLength() {
		return videoLength;
	}

	/**
	 * Each tick re-posts through here, so clearing proFlag or nulling the handler ends the loop.
	 */
	private void requestProgress() {
		if (proFlag && mProgressHandler != null) {
			mProgressHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Flips the lock state, applies it through MyUtil.setScreenLock and swaps the icon to
			// match.
			case R.id.activity_edumedia_img_lock: // 锁状态
			{
				showController(true);
				if (lockFlag) {
					lockFlag = false;
				} else {
					lockFlag = true;
				}
				MyUtil util = new MyUtil();
				util.setScreenLock(this, lockFlag);
				if (lockFlag) {
					ImgLock.setImageResource(R.drawable.locked);
				} else {
					ImgLock.setImageResource(R.drawable.lock);
				}
			}
			break;

			// Opens the list only when it is hidden, setting its width to half the screen width,
			// e.g. 540 on a 1080-pixel screen.
			case R.id.activity_edumedia_img_check: // 视频选择逻辑
			{
				if (layoutRight.getVisibility() == View.GONE) {
					showController(false);
					WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
					@SuppressWarnings("deprecation")
					int screenWidth = wm.getDefaultDisplay().getWidth();
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRight.getLayoutParams();
					params.width = screenWidth / 2;
					layoutRight.setVisibility(View.VISIBLE);

				}
			}
			break;

			case R.id.activity_edumedia_imgbtn_paly: // 暂停或者开始播放
				showController(true);
				pauseMedia(view);
				break;

			// Flips landeceflag and asks MyUtil.setScreenMode to switch orientation.
			case R.id.activity_edumedia_location: // 横竖屏切换
			{
				if (landeceflag) {
					landeceflag = false;
				} else {
					landeceflag = true;
				}
				MyUtil util = new MyUtil();
				util.setScreenMode(this, landeceflag);
			}
			break;

		}
	}

	/**
	 * 用于暂停与播放之间的转换
	 *
	 * @param view
	 */
	private void pauseMedia(View view) {
		if (mMediaPlayer != null && proFlag) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				play_control.setImageResource(R.drawable.btn_pause);
			} else {
				mMediaPlayer.start();
				play_control.setImageResource(R.drawable.btn_play);
			}

		}
	}

	/**
	 * Runs when the activity handles the rotation itself instead of being recreated. Landscape
	 * hides the comment bar, title and article header and fills the screen with the player;
	 * portrait restores them with a 200 dp player. Both set the full-screen window flag and close
	 * the video list.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ViewGroup.LayoutParams params = mediaGroup.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bottom.setVisibility(View.GONE);
			newsTitle.setVisibility(View.GONE);
			if (isVedio == -1) {
				newsBg.setVisibility(View.GONE);
			}
			params.height = ViewGroup.LayoutParams.FILL_PARENT;
			MediaTools.changeSize(this, mSurfacesView, 0);

			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottom.setVisibility(View.VISIBLE);
			newsTitle.setVisibility(View.VISIBLE);
			if (isVedio == -1) {
				newsBg.setVisibility(View.VISIBLE);
			}

			params.height = DataTools.dip2px(this, 200);
			MediaTools.changeSize(this, mSurfacesView, 1);
			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}

		}
		// 调用父类的onConfigurationChanged方法
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Hides the seek spinner; if the resume seek in OnPrepared left proFlag false, it sets it
	 * again and restarts the progress loop.
	 */
	@Override
	public void OnSeekCommit() {
		probar.setVisibility(View.GONE);
		if (!proFlag) {
			proFlag = true;
			requestProgress();
		}
	}

	/**
	 * Only code 1 is accepted; the detail is stored and message 2 moves the view updates to the
	 * main thread.
	 */
	@Override
	public void setNewsContents(NewContentJsonBean contentbean, int code) {
		if (code == 1) {
			mNewContentJsonBean = contentbean;
			mHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * 专门用于获取getNewsDetial的异步任务
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getNewsDetial(params[0]);
			return null;
		}
	}

	/**
	 * Every row of the related list uses a FirstFragmentHolder.
	 */
	class NewsVedioAdapter extends DefaultAdapter<VedioBean> {

		public NewsVedioAdapter(List<VedioBean> datas, ListView listView) {
			super(datas, listView);
		}

		@Override
		public BaseHolder<VedioBean> getHolder(int position) {
			return new FirstFragmentHolder();
		}
	}

}
