/*
 * Shows one news item whose source depends on the "CONTENT" extra: "YBL" reads a DetialBean under
 * "BEAN", carrying remote picture paths and play URLs, and any other value reads an RSSBean under
 * "bean", carrying local file paths. findView fills in the title, time and author and wraps the
 * body in a small XHTML page for the WebView. showElement then appends picture and video tiles to
 * a vertical layout. Each video tile stores its list index as its view id, and a tap uses that id
 * to start RtspActivity with a "playUrl" extra.
 */
package com.garvavia.yz.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.DetialBean;
import com.garvavia.yz.news.bean.RSSBean;
import com.garvavia.yz.news.utils.ImageLoader_2;
import com.garvavia.yz.news.utils.ISSustain;
import com.garvavia.yz.news.utils.ShowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewsBrowseActivity extends Activity implements View.OnClickListener {
	private ImageButton back;
	private TextView titleTv;
	private TextView authorTv;
	private TextView timeTv;
	private WebView textWebView;
	/**
	 * The text fields default to empty strings so findView can trim them even when no bean
	 * arrived.
	 */
	private String title = "";
	private String author = "";
	private String text = "";
	private String datetime = "";
	/**
	 * Attachment paths from the RSS bean; entries ending in .3gp or .mp4 become video tiles and
	 * all others become local images.
	 */
	private List<?> list;

	private List<String> playList;// 非SD节目单的视频列表
	private Context context;
	private Bitmap srcBitmap;
	/**
	 * Thumbnail size kind passed to ThumbnailUtils when building video previews.
	 */
	private int MICRO_KIND = android.provider.MediaStore.Images.Thumbnails.MICRO_KIND;

	private List<?> picList;
	/**
	 * Holds only the video entries of list, in order, so a tile's id indexes this list rather than
	 * list.
	 */
	private List<String> playSDList;// SD节目单的视频列表
	private ImageLoader_2 imageLoader;
	private LinearLayout linearLayout;
	/**
	 * The "CONTENT" extra; it chooses the branch both in onCreate and in showElement, so the two
	 * must agree.
	 */
	String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newest);
		// The application context is used for toasts and intents inside click handlers.
		context = getApplicationContext();
		imageLoader = new ImageLoader_2(this);
		playSDList = new ArrayList<String>();

		Intent intent = getIntent();
		state = intent.getStringExtra("CONTENT");
		// Written with the constant first, a missing extra (null) falls into the RSS branch
		// instead of throwing.
		if ("YBL".equals(state)) {
			DetialBean detialBeen = (DetialBean) intent
					.getSerializableExtra("BEAN");
			if (detialBeen != null) {
				title = detialBeen.getName();
				author = detialBeen.getDirector();
				text = detialBeen.getContent();
				datetime = detialBeen.getPubtime();
				picList = detialBeen.getPics();
				playList = detialBeen.getPlayurls();
			}
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				RSSBean bn = (RSSBean) bundle.get("bean");
				if (bn != null) {
					title = bn.getTitle();
					author = bn.getAuthor();
					text = bn.getContent();
					datetime = bn.getDatetime();
					list = bn.getList();
				}
			}
		}
		// findView must run first because showElement adds views to linearLayout, which findView
		// looks up.
		findView();
		showElement();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void findView() {
		back = (ImageButton) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		titleTv = (TextView) this.findViewById(R.id.newsTitle);
		timeTv = (TextView) this.findViewById(R.id.newsTime);
		authorTv = (TextView) this.findViewById(R.id.newsAuthor);
		textWebView = (WebView) this.findViewById(R.id.newsText);
		titleTv.setText(title.trim());
		timeTv.setText(datetime.trim());
		authorTv.setText(author.trim());
		// The article body is inserted as raw markup, so HTML tags in the content render rather
		// than show as text.
		String html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
				+ " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
		html += "<html xmlns=\"http://www.w3.org/1999/xhtml\" >";
		html += "<head>";
		html += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />";
		html += "<title></title>";
		html += "</head>";
		html += "<body>";
		html += (text);
		html += "</body></html>";
		// The UTF-8 encoding passed here matches the charset declared in the page's meta tag.
		textWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
	}

	@SuppressLint("NewApi")
	public void showElement() {

		if ("YBL".equals(state)) {
			// The loop stops at the first blank path rather than skipping it; for ["a.jpg", "",
			// "b.jpg"] only a.jpg is shown.
			for (int i = 0; i < picList.size(); i++) {
				String picPath = (String) picList.get(i);
				if ("".equals(picPath.trim()) || picPath == null) {
					break;
				} else {
					// Paths are relative to Configs.MediaUrl; the URL and the 420x340 view are
					// handed to ImageLoader_2 to fill.
					String url = Configs.MediaUrl + picPath.trim();
					System.out.println("NewsBrowseActivity url:" + url);
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
					imageLoader.DisplayImage(url, imageView);
					linearLayout.addView(imageView);
				}
			}
			// Counts the video tiles added so far, so their labels are numbered from 1.
			int sum = 0;
			for (int i = 0; i < playList.size(); i++) {
				String path = playList.get(i);
				String url = path.trim();
				if ("".equals(url) || url == null) {
					break;
				}
				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				ImageView urlimageView = new ImageView(this);
				// The id is the playList index read back in the click handler; because the loop
				// stops at the first blank entry, i is also the tile's position.
				urlimageView.setId(i);
				urlimageView.setPadding(0, 5, 0, 0);
				urlimageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
				urlimageView.setImageResource(R.drawable.zbj4);
				urlimageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						String playPath = playList.get(id).trim();
						if (playPath == null || playPath.equals("")) {
							return;
						}
						if (!playPath.contains("http://")) {
							ShowToast.Showtoasts(context, "视频播放地址无效");
						} else {
							Intent intent = new Intent(context,
									RtspActivity.class);
							intent.putExtra("playUrl", playPath);
							startActivity(intent);
						}

					}
				});
				relativeLayout.addView(urlimageView);

				// An 80x80 play icon centered over the placeholder thumbnail.
				ImageView iView = new ImageView(this);
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						80, 80);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				iView.setLayoutParams(layoutParams);
				iView.setBackgroundResource(R.drawable.show_bc_1);
				relativeLayout.addView(iView);
				linearLayout.addView(relativeLayout);

				TextView textView = new TextView(this);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setText("视频" + (sum + 1));
				linearLayout.addView(textView);
				sum++;
			}

		} else {
			// Counts only video entries, so it indexes playSDList while i indexes list; for
			// [a.jpg, b.mp4, c.3gp], b gets id 0 and c gets id 1.
			int videoIndex = 0;
			for (int i = 0; i < list.size(); i++) {
				String path = (String) list.get(i);
				// The extension check is case-sensitive, so a name ending in ".MP4" is treated as
				// an image.
				if (path.endsWith(".3gp") || path.endsWith(".mp4")) {
					String url = path.trim();
					playSDList.add(url);
					// A micro thumbnail is read from the local video file, then scaled and cropped
					// to 420x300 for a view sized 420x340.
					srcBitmap = ThumbnailUtils.createVideoThumbnail(url,
							MICRO_KIND);
					srcBitmap = ThumbnailUtils.extractThumbnail(srcBitmap, 420,
							300);
					RelativeLayout relativeLayout = new RelativeLayout(this);
					relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					ImageView imageView = new ImageView(this);
					imageView.setId(videoIndex);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
					imageView.setImageBitmap(srcBitmap);
					relativeLayout.addView(imageView);

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = v.getId();
							final String playPath = playSDList.get(id);

							File file = new File(playPath);
							// Existence is checked at tap time, so a file removed after the screen
							// opened gives a toast rather than a launch.
							if (!file.exists()) {
								ShowToast.Showtoasts(context, "该视频不存在");
							} else {
								String[] cpuinfo = ISSustain.getCpuInfo();
								String m1 = "ARMv7";
								String m2 = "ARMv6";
								System.out.println("cpuinfo :" + cpuinfo[0]);

								boolean state1 = ISSustain.isHave(cpuinfo, m1);
								boolean state2 = ISSustain.isHave(cpuinfo, m2);
								if (state1 || state2) {
									Intent intent = new Intent();
									intent.putExtra("playUrl", playPath);
									intent.setClass(context,
											RtspActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent();
									intent.putExtra("playUrl", playPath);
									intent.setClass(context,
											RtspActivity.class);
									startActivity(intent);
								}
							}
						}
					});
					videoIndex++;

					ImageView iView = new ImageView(this);
					android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							80, 80);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);
					iView.setLayoutParams(layoutParams);
					iView.setBackgroundResource(R.drawable.show_bc);
					relativeLayout.addView(iView);
					linearLayout.addView(relativeLayout);

				} else {
					// Every non-video entry is read as a local image file; if decoding yields
					// null, the view stays empty.
					String url = path.trim();
					System.out.println("NewsBrowseActivity SDurl: " + url);
					LinearLayout layout = new LinearLayout(this);
					layout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(420, 340));
					Bitmap bitmap = NewsBrowseActivity.getLoacalBitmap(url);
					imageView.setImageBitmap(bitmap);
					layout.addView(imageView);
					linearLayout.addView(layout);
				}
			}
		}
	}

	/**
	 * Only the back button is registered with this listener, so any click closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Opens the file at the given path and decodes it; it returns null when the file is missing
	 * (the exception is printed) or when the data cannot be decoded.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
