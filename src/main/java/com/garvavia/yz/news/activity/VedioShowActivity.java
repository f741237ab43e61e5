/*
 * Plays a video news item in a MediaPlayer drawn on a SurfaceView, and shows its title, episode
 * grid, collection toggle and comments below it. onCreate reads the VedioBean extra, seeds
 * pathList with its first play URL, binds views and the player, then fetches details on an
 * AsyncTask; the result returns through setVedioContentInface and is shown via mHandler. Playback
 * starts once the surface exists: startPlayMedia prepares pathList[position] asynchronously, and
 * the OnPrepared, OnSeekCommit and playNext callbacks switch proFlag, which gates a one-second
 * progress loop in mProgressHandler. lastPosition carries the playback point across onPause and
 * onResume.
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
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.adapter.VedioCounterAdapter;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.bean.VedioContentJsonBean;
import com.garvavia.yz.news.factory.AccessFactory;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.factory.JsonParseUtils;
import com.garvavia.yz.news.inter.VedioContentInface;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.vedio.inter.MediaListerHelper;
import com.garvavia.yz.news.vedio.inter.SurfaceOnTouchListener;
import com.garvavia.yz.news.vedio.utils.DataTools;
import com.garvavia.yz.news.vedio.utils.MediaTools;
import com.garvavia.yz.news.vedio.utils.MyUtil;
import com.garvavia.yz.news.vedio.utils.NetWorkUtil;
import com.garvavia.yz.news.vedio.utils.StringUtil;
import com.garvavia.yz.news.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VedioShowActivity extends Activity implements MediaListerHelper.CompletionCallBack, View.OnClickListener, VedioContentInface {
	private SurfaceView mSurfacesView;
	private SurfaceOnTouchListener onTocuchListener;
	private MediaPlayer mMediaPlayer;
	private RelativeLayout mediaGroup;
	private ImageView play_control, location, ImgLock, ImgCheck;
	private TextView text_currentTime, text_playerLength, progress,
			currentVedioName, counter, vedioIntro, tv_commit_counter;

	private View playController, titleController;// 播放控制栏与标题栏
	private SeekBar seekbar_progress;// 进度条
	private TextView TipsView;
	private ProgressBar probar;// 视屏加载图标，圆圈

	private LinearLayout layoutRight, bottom;
	private MyGridView mGridView;
	private VedioContentJsonBean mVedioContentJsonBean;
	/**
	 * Playback position seen by the previous progress tick; an unchanged value on the next tick
	 * counts as a stall and shows the spinner.
	 */
	private long lastTickPosition = -1;
	MediaListerHelper listenerHelper;
	private VedioShowActivity mContext;
	private File collectionMarkFile;// 收藏标记文件
	private ImageView collection, collection_pre;// 收藏图标
	private VedioCounterAdapter adapter;
	private AccessFactory mFactory;
	private VedioBean mainbena;
	/**
	 * True only while the player is prepared and not waiting on a seek; the progress loop,
	 * play/pause and seek-bar dragging all check it, and it is volatile because it is also read
	 * through isProFlag.
	 */
	volatile boolean proFlag = false;
	surfaceCallBack surfacecallback;
	private String path;
	/**
	 * URLs that can be played, indexed by position; it starts with at most one entry and grows by
	 * one per grid click.
	 */
	private List<String> pathList;
	private int mPercent;// 缓冲进度
	/**
	 * Sends the detail request only when both the news id and the node id are non-null and
	 * non-empty; otherwise the name, intro and episode grid stay unfilled.
	 */
	private void getDetialInfo() {
		
		String newsid = mainbena.getId();
		String noidid = mainbena.getNodeid();//得到栏目 和新闻id 
		
		if (newsid != null && !"".equals(newsid) && noidid != null && !"".equals(noidid)) {
			new GetDateAsyncTask()
					.execute(Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId="+ newsid + "&nodeId=" + noidid);
		}
	}
	/**
	 * Built during construction on the main thread, so background threads send it codes and all
	 * view updates happen on that thread; 2 fills the page, 10 and 11 set the comment count, 20 to
	 * 24 show comment-sending toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 2:// 显示页面全部信息
				if(mVedioContentJsonBean!=null){
					currentVedioName.setText(mVedioContentJsonBean
							.getName() + "");
					counter.setText(mVedioContentJsonBean.getPreTitle() + "");
					vedioIntro.setText(mVedioContentJsonBean.getNewsAbstract()
							+ "");

					adapter = new VedioCounterAdapter(
							mVedioContentJsonBean.getPlaypath(), mContext);
					// The first episode is highlighted, matching the URL seeded into pathList by
					// initData.
					adapter.setSelectStatus(0);
					mGridView.setAdapter(adapter);
					// The comment count is fetched only after the details have arrived, so it
					// never runs when getDetialInfo skipped its request.
					loadCommentCount(mainbena.getId());
				}
				break;
			case 10:
				// commentList was assigned by the loadCommentCount thread before it sent this
				// code.
				tv_commit_counter.setText(commentList.size() + "");
				break;
			case 11:
				tv_commit_counter.setText("0");
				break;

			case 20:
				Toast.makeText(VedioShowActivity.this,
						"评论内容不能为空！", Toast.LENGTH_SHORT).show();
				break;
			case 21:
				Toast.makeText(VedioShowActivity.this,
						"请先登录！", Toast.LENGTH_SHORT).show();
				break;
			case 22:
				Toast.makeText(VedioShowActivity.this,
						"评论成功！", Toast.LENGTH_SHORT).show();
				break;
			case 23:
				Toast.makeText(VedioShowActivity.this,
						"评论失败", Toast.LENGTH_SHORT).show();
				break;
			case 24:
				Toast.makeText(VedioShowActivity.this,
						"正在发送..", Toast.LENGTH_SHORT).show();
				break;
				//缓冲进度
			case 100:
				progress.setText(mPercent+"%");
				
			}

		}
	};
	private EditText commit;
	private List<CommentsBean> commentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_show);
		mContext = this;
		// The "bean" extra must be a VedioBean; initData, initStartView and getDetialInfo
		// dereference it without a null check.
		mainbena = (VedioBean) getIntent().getSerializableExtra("bean");
		
		mFactory = new AccessFactory(this, this);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Order matters: pathList must exist before initMediaandSurface hands it to
		// MediaListerHelper, and the views must be bound before the detail request can trigger
		// mHandler.
		initData();
		initView();
		initMediaandSurface();
		getDetialInfo();
	}
							//获取URL		
	private void initData() {
		// Only the first playlist URL is taken, so position 0 points at it; an empty or null
		// playlist leaves pathList empty and startPlayMedia shows the "no next" toast.
		pathList = new ArrayList<String>();
		if (mainbena.getPlayList() != null && mainbena.getPlayList().size() > 0) {
			pathList.add(mainbena.getPlayList().get(0));
		}
	}

	public boolean isProFlag() {
		return proFlag;
	}

	private void initView() {
		mSurfacesView = (SurfaceView) findViewById(R.id.acivity_edumedia_surface);
		mediaGroup = (RelativeLayout) findViewById(R.id.activity_edumedia_group);
		play_control = (ImageView) findViewById(R.id.activity_edumedia_imgbtn_paly);// 播放暂停按钮
		text_currentTime = (TextView) findViewById(R.id.activity_edumedia_text_time);
		text_playerLength = (TextView) findViewById(R.id.activity_edumedia_text_length);//视频总时长
		seekbar_progress = (SeekBar) findViewById(R.id.activity_edumedia_seekbar);//控件 进度条，滑块的显示
		TipsView = (TextView) findViewById(R.id.activity_edumedia_text_tips);
		playController = findViewById(R.id.activity_edumedia_controller);//播放控制栏
		titleController = findViewById(R.id.activity_edumedia_titlecontroller);
		location = (ImageView) findViewById(R.id.activity_edumedia_location);//全屏按钮
		probar = (ProgressBar) findViewById(R.id.activity_edumedia_progressbar);//加载进度
		ImgLock = (ImageView) findViewById(R.id.activity_edumedia_img_lock);
		layoutRight = (LinearLayout) findViewById(R.id.activity_edumedia_layout_right);//播放界面右侧面板
		ImgCheck = (ImageView) findViewById(R.id.activity_edumedia_img_check);//显示右侧面板按钮
		TextView back_view = (TextView) findViewById(R.id.back_view);
		// The back button finishes the activity; onPause then releases the player.
		back_view.setOnClickListener(new View.OnClickListener() {// 标题栏的返回按钮

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		initStartView();
		initMidView();
		initEndView();
		play_control.setOnClickListener(this);// 播放暂停
		location.setOnClickListener(this);// 切换横竖屏
		ImgLock.setOnClickListener(this);// 锁屏
		ImgCheck.setOnClickListener(this);// 点击按钮 出现小窗口
		seekbar_progress.setOnSeekBarChangeListener(
				
				new mySeekBarChangeListener());//滑动条的各种状态
		text_currentTime.setText("00:00");
		text_playerLength.setText("00:00");
	}


	private void initStartView() {
		currentVedioName = (TextView) findViewById(R.id.tv_file_name);
		counter = (TextView) findViewById(R.id.tv_total_number);
		// The existence of this per-news file in external storage is the collection state; the
		// icons below and the click handler both read it.
		collectionMarkFile = new File(Environment.getExternalStorageDirectory()
				+ "/YZN/JSON/COLLECTION/" + mainbena.getId() + ".txt");
		collection = (ImageView) findViewById(R.id.iv_collection);
		collection_pre = (ImageView) findViewById(R.id.iv_collection_pre);
		LinearLayout ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
		if (collectionMarkFile.exists()) {
			collection.setVisibility(View.GONE);
			collection_pre.setVisibility(View.VISIBLE);
		} else {
			collection.setVisibility(View.VISIBLE);
			collection_pre.setVisibility(View.GONE);
		}
					// 收藏栏目的点击操作
		ll_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectionMarkFile.exists()) {// 已经存在的取消收藏
					collectionMarkFile.delete();
					collection_pre.setVisibility(View.GONE);
					collection.setVisibility(View.VISIBLE);
					Toast.makeText(VedioShowActivity.this, "取消收藏", Toast.LENGTH_SHORT)
					.show();
				} else {
					// Builds a comma-separated record of id, node id, first URL (a single space if
					// pathList is empty), publish time, name and a literal 2; for id 15 and node 3
					// it starts "15,3,".
					String result = mainbena.getId() + "," + mainbena.getNodeid() + "," + (pathList.size() > 0 ? pathList.get(0) : " ")
							+ "," + mainbena.getPubtime() + ","
							+ mainbena.getName() + "," + "2";
					FileUtils.collectionFile(result,mainbena.getId()+"");
					Toast.makeText(VedioShowActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					collection.setVisibility(View.GONE);
					collection_pre.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initEndView() {
		vedioIntro = (TextView) findViewById(R.id.tv_film_intro);
		tv_commit_counter = (TextView) findViewById(R.id.tv_commit_counter);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		commit = (EditText) findViewById(R.id.et_comment);
		TextView send = (TextView) findViewById(R.id.tv_send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request runs on a new thread and reports back only through mHandler codes,
				// so no view is touched from this thread except reading the text field.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String commitContent = commit.getText().toString();
						// Checks run in order: empty text gives code 20, no logged-in user gives
						// 21, and only then the "sending" toast 24.
						if (commitContent != null && !"".equals(commitContent)) {
							if (YZNAplication.getUserBean() != null) {
								String newsid = mainbena.getId();
								
								mHandler.sendEmptyMessage(24);
								// If the news id is null, nothing follows the "sending" toast.
								if (newsid != null) {
									try {
										// The news id is sent as newsId, commentId and leavrId
										// alike, the title stays empty, and the content is
										// URL-encoded as UTF-8 so spaces and non-ASCII text
										// survive the query string.
										String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=opreationComment&type=1"
												+ "&newsId="
												+ newsid
												+ "&commentId="
												+ newsid
												+ "&leavrId="
												+ newsid
												+ "&userId="
												+ YZNAplication.getUserBean().getUserId()				
												+ "&title="
												+ "&content="
												+ URLEncoder.encode(
														commitContent, "UTF-8");
										String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(
												url, null, null);
										// Success requires a JSON array whose first object has
										// message "success"; any other message, an empty array, or
										// any network or parse exception ends in code 23.
										JSONArray array = new JSONArray(result);
										String msg = ((JSONObject) array.get(0)).optString("message");
										if ("success".equals(msg)) {
											mHandler.sendEmptyMessage(22);
										} else {
											mHandler.sendEmptyMessage(23);
										}
									} catch (Exception e) {
										e.printStackTrace();
										mHandler.sendEmptyMessage(23);
									}
								}	
							} else {
								mHandler.sendEmptyMessage(21);
							}
						} else {
							mHandler.sendEmptyMessage(20);
						}
					}
				}).start();
			}
		});
		// 评论列表
		RelativeLayout commitList = (RelativeLayout) findViewById(R.id.rl_commit_list);
		commitList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newsid = mainbena.getId();
				Intent intent = new Intent(VedioShowActivity.this, CommitListActivity.class);
				intent.putExtra("newsId", newsid + "");
				startActivity(intent);
			}
		});
	}
	/**
	 * Requests page 1 with page size 1000, so the count shown is the size of that single page; for
	 * news id 42 the query ends "newsId=42&pageNum=1&pageSize=1000".
	 */
	private void loadCommentCount(final String newsId) {
		if(newsId != null ){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String url = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s";
					url = String.format(url, newsId,1, 1000);
					String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
									// A null response sends nothing, so the counter keeps its
									// previous text; exceptions are only printed.
									if (result != null) {
					commentList = JsonParseUtils.getComment(result);
					if (commentList != null) {
						mHandler.sendEmptyMessage(10);
					} else {
						mHandler.sendEmptyMessage(11);
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	}
	/** 中间的ui */
	private void initMidView() {
		// A grid click appends the chosen URL and points position at the new last entry: for
		// pathList [a] and an item with URL c, the list becomes [a, c] and position 1; the list
		// therefore grows with every click, even a repeated one.
		mGridView = (MyGridView) findViewById(R.id.gv_arts_counts);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// mVedioContentJsonBean is set before the adapter exists, because both are filled
				// by mHandler code 2, so clicks cannot arrive earlier.
				pathList.add(mVedioContentJsonBean.getPlaypath().get(pos)
						.getUrl());
				position = pathList.size() - 1;
				
				adapter.setSelectStatus(pos);
				adapter.notifyDataSetChanged();
				startPlayMedia();
			}
		});

	}
	private void initMediaandSurface() {
		// Mode 1 is the portrait size and mode 0 the landscape size, as onConfigurationChanged
		// also uses them.
		MediaTools.changeSize(mContext, mSurfacesView, 1);
		mMediaPlayer = new MediaPlayer();
		mSurfacesView.getHolder().setKeepScreenOn(true);
		mSurfacesView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfacecallback = new surfaceCallBack();
		mSurfacesView.getHolder().addCallback(surfacecallback);
		// The helper receives the same pathList object and handles completion, error,
		// seek-complete and prepared events; this activity implements its CompletionCallBack with
		// playNext, OnPrepared and OnSeekCommit.
		listenerHelper = new MediaListerHelper(mContext, pathList);
		mMediaPlayer.setOnCompletionListener(listenerHelper);
		mMediaPlayer.setOnErrorListener(listenerHelper);
		mMediaPlayer.setOnSeekCompleteListener(listenerHelper);
		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				System.out.println("------------jjjjjj------------->");
				return false;
			}
		});
		// 缓冲进度回调
		mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				//percent[0-100] 表示缓冲进度
			}
		});
		mMediaPlayer.setOnPreparedListener(listenerHelper);
		// Gestures on the surface come back as action codes to callBackListener.
		onTocuchListener = new SurfaceOnTouchListener(mContext,callBackListener);
		mSurfacesView.setOnTouchListener(onTocuchListener);
	}

	/**
	 * Returns 0 once the player has been released and set to null.
	 */
	public long getCurrentTime() {
		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
	}

	/** 播放器UI回调事件 */
	private SurfaceOnTouchListener.OnTouchChangeLister callBackListener = new SurfaceOnTouchListener.OnTouchChangeLister() {

		@Override
		public void touchCallBack(int action, long value) {
			switch (action) {
			case 1:
				showController(false);
				if (layoutRight.getVisibility() == View.VISIBLE) {
					layoutRight.setVisibility(View.GONE);
				}
				break;

			case 3: // 完成改变进度
				if (TipsView.getVisibility() == View.VISIBLE) {
					TipsView.setVisibility(View.GONE);
				}
				if (value != -1) {
					mMediaPlayer.seekTo((int) value);
					// The spinner stays visible until OnSeekCommit hides it.
					probar.setVisibility(View.VISIBLE);
				}
				break;
			case 4:// 改变进度中
				if (TipsView.getVisibility() == View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				String currentStr = StringUtil.simpleTime(value);
				String maxStr = StringUtil.simpleTime(videoLength);
				TipsView.setText("进度：" + currentStr + "/" + maxStr);
				break;
			case 5:
				if (TipsView.getVisibility() == View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				TipsView.setText("声音：" + value);
				break;
			case 6:
				if (TipsView.getVisibility() == View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				TipsView.setText("亮度：" + value);
				break;

			}
		}
	};

	/**
	 * Code 1 slides the controllers in and code 2 slides them out; the visibility checks stop
	 * repeated messages from replaying an animation.
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (playController.getVisibility() == View.GONE) {
					playController.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.in_from_bottom));
					
					titleController.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.in_from_top));
					
					titleController.setVisibility(View.VISIBLE);
					playController.setVisibility(View.VISIBLE);
				}
				
			} else if (msg.what == 2) {
				if (playController.getVisibility() == View.VISIBLE) {
					playController.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.out_to_bottomt));
					playController.setVisibility(View.GONE);
					
					titleController.startAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.out_to_top));
					titleController.setVisibility(View.GONE);
				}
			}
		};
	};

	/** 显示操作控件ui */
	private void showController(boolean flag) {
		// true always shows the controllers and restarts the five-second auto-hide; false toggles
		// them, showing with auto-hide when hidden or hiding immediately when visible.
		if (flag) {
			// A pending hide is removed first so that an older timer cannot cut the new five
			// seconds short.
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
	 * Set by onPause and cleared in onResume, so onResume can tell a real resume from the first
	 * start.
	 */
	boolean isOnPause = false;

	/** 初始播放媒体 */
	private void startPlayMedia() {
		try {
			// Called from surfaceCreated, a grid click, playNext and onResume; it needs a live
			// surface for setDisplay and a valid index, and a position at or past the end of
			// pathList only shows the "no next" toast.
			showController(true);
			boolean netflag = NetWorkUtil.isNetworkConnected(mContext);
			if (netflag) {
				if (position < pathList.size()) {
					String urlPath = pathList.get(position);
					// reset returns the player to the idle state from any state, which
					// setDataSource requires when a clip was already loaded.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(urlPath);// 播放地址
					// 方法设置媒体的播放界面 只有将mediaplayer和surfaceholder联系起来
					// 才能将视频输出到surfaceview中.就只有在surfaceholder和mediaplayer创建完成后，才调用start（）播放方法
					mMediaPlayer.setDisplay(mSurfacesView.getHolder());// 为MediaPlayer设置显示载体
					// prepareAsync returns at once; playback setup continues in OnPrepared when
					// the helper reports that the player is ready.
					mMediaPlayer.prepareAsync();//缓冲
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

	/**
	 * After onPause the player is null, so in practice the second branch runs: it builds a new
	 * player and callback, and playback restarts from surfaceCreated, with OnPrepared seeking to
	 * lastPosition.
	 */
	@Override
	protected void onResume() {
		if (isOnPause && mMediaPlayer != null) {
			startPlayMedia();
		}else if(isOnPause && mMediaPlayer == null) {
			initMediaandSurface();
		}
		isOnPause = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mMediaPlayer != null) {
			// The position is saved before release because the player cannot be queried afterward;
			// OnPrepared seeks back to it.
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
			// requestProgress checks this handler for null, so any tick that still runs finds none
			// and ends the loop.
			mProgressHandler = null;
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void playNext() {
		// 播放完毕后回调
		proFlag = false;
		position++;
		startPlayMedia();
	}

	@Override
	public void OnPrepared(MediaPlayer mediaPlaer) {
		if (mMediaPlayer == null) {
			mMediaPlayer = mediaPlaer;
		}
		proFlag = true;
		try {
			// If getDuration throws, videoLength keeps its previous value.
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
			double pro = (double) lastPosition / (double) videoLength;
			int pro_cu = (int) (seekbar_progress.getMax() * pro);
			seekbar_progress.setProgress(pro_cu);
			proFlag = false;
			probar.setVisibility(View.VISIBLE);
		} else {
			requestProgress();
		}
		// Cleared so that a later prepare, for example of the next clip, starts from the
		// beginning.
		lastPosition = 0;
	}

	/**
	 * Both values are MediaPlayer times in milliseconds.
	 */
	long lastPosition = 0, videoLength = 0;

	public long getVideoLength() {
		return videoLength;
	}

	/**
	 * Starts or continues the progress loop only while playback is active and the handler has not
	 * been cleared by onDestroy.
	 */
	private void requestProgress() {
		if (proFlag && mProgressHandler != null) {
			mProgressHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Each message reschedules requestProgress one second later before doing any work, so even a
	 * failed position read keeps the loop alive; the chain ends only when proFlag is false or the
	 * handler is gone.
	 */
	private Handler mProgressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mProgressHandler.postDelayed(new Runnable() {// 每秒刷新一次进度
					@Override
					public void run() {
						requestProgress();
					}
				}, 1000);
				if (mMediaPlayer != null && proFlag) {
					long currentposition=0;
					try {
						currentposition = mMediaPlayer.getCurrentPosition();
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					if (currentposition == lastTickPosition) {
						probar.setVisibility(View.VISIBLE);// 圆圈加载效果
					} else {
						lastTickPosition = currentposition;
						probar.setVisibility(View.INVISIBLE);
					}

					String text = StringUtil.simpleTime(currentposition);
					text_currentTime.setText(text);
					// Maps the time onto the seek bar: 60000 of 240000 ms with a maximum of 1000
					// gives 250; setProgress here reports fromUser false, so the seek listener
					// does not seek back.
					double pro = (double) currentposition / (double) videoLength;
					int pro_cu = (int) (seekbar_progress.getMax() * pro);
					seekbar_progress.setProgress(pro_cu);
				} else {
					seekbar_progress.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	boolean lockFlag = false;// 锁屏flag
	boolean landeceflag = false;// 横屏flag

	/**
	 * Lock and orientation are simple toggles whose new state is passed to MyUtil on every click.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_edumedia_img_lock:
			showController(true);
			lockFlag = !lockFlag;
			new MyUtil().setScreenLock(this, lockFlag);
			if (lockFlag) {
				ImgLock.setImageResource(R.drawable.locked);
			} else {
				ImgLock.setImageResource(R.drawable.lock);
			}
			break;
		case R.id.activity_edumedia_img_check:
			if (layoutRight.getVisibility() == View.GONE) {
				showController(false);
				WindowManager wm = (WindowManager) this
						.getSystemService(Context.WINDOW_SERVICE);
				int screenWidth = wm.getDefaultDisplay().getWidth();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRight
						.getLayoutParams();
				// The width is set before the panel becomes visible, so its first layout already
				// uses half the screen width.
				params.width = screenWidth / 2;
				layoutRight.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.activity_edumedia_imgbtn_paly:
			showController(true);
			pauseMedia(view);
			break;
		case R.id.activity_edumedia_location:
			landeceflag = !landeceflag;
			new MyUtil().setScreenMode(this, landeceflag);
			break;

		}

	}

	/** 暂停 */
	private void pauseMedia(View view) {
		// Play/pause works only after preparation and outside a pending seek; the button icon
		// follows the new state.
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

	/** 拖动进度 */
	private class mySeekBarChangeListener implements
			SeekBar.OnSeekBarChangeListener {
		boolean flag = false;

		/**
		 * Only drags by the user seek: position 300 of a maximum of 1000 on a 200000 ms video
		 * gives seekTo(60000), and the spinner shows until the seek completes.
		 */
		@Override
		public void onProgressChanged(SeekBar seekbar, int position,
				boolean isPerson) {
			if (mMediaPlayer != null && proFlag) {
				flag = isPerson;
				if (isPerson) {
					probar.setVisibility(View.VISIBLE);
					long length = getVideoLength();
					double percent = (double) position
							/ (double) seekbar.getMax();
					int value = (int) (length * percent);
					mMediaPlayer.seekTo(value);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Fullscreen is applied in both orientations; landscape hides the lower page and fills the
		// screen with the player group, portrait restores a 200 dp player, and both close the
		// right panel.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup.LayoutParams params = mediaGroup.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bottom.setVisibility(View.GONE);
			params.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
			MediaTools.changeSize(this, mSurfacesView, 0);
			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottom.setVisibility(View.VISIBLE);
			params.height = DataTools.dip2px(this, 200);
			MediaTools.changeSize(this, mSurfacesView, 1);
			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void OnSeekCommit() {
		probar.setVisibility(View.GONE);
		if (!proFlag) {
			proFlag = true;
			requestProgress();
		}
	}

	/**
	 * Playback starts only when the surface is created, because setDisplay needs it; when the
	 * surface is destroyed, the player is stopped.
	 */
	private class surfaceCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder sufaceholder) {
			startPlayMedia();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder sufaceholder) {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
		}

	}

	@Override
	public void setVedioContentInface(VedioContentJsonBean contentbean, int code) {
		if (code == 1) {
			mVedioContentJsonBean = contentbean;
			mHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Index into pathList of the clip being played; a grid click sets it, and playNext advances
	 * it.
	 */
	int position = 0;

	/**
	 * Runs the detail request off the main thread; the result returns through
	 * setVedioContentInface.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getVedioDetial(params[0]);
			return null;
		}

	}
}
