/*
 * Builds a banner header in code: a ViewPager whose adapter reports Integer.MAX_VALUE pages and
 * maps each position onto mDatas by modulo, a bottom caption bar, and an IndicatorView.
 * AutoPlayRunnable advances the pager by posting itself through UIUtils every 4000 ms. The shared
 * touch listener and the attach-state listener both start and stop it through one isRunning flag.
 * refreshView needs initView to have run, since it uses the pager, adapter, indicator and header
 * made there. Clicking a page writes a comma-joined record through FileUtils and opens one of two
 * activities.
 */
package com.garvavia.yz.news.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.ImageLoader_2;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping banner at the top of a list. It cycles through mDatas with a page indicator and a
 * caption bar, and advances every 4 seconds while it is in a window and not touched.
 */
public class HeaderHoler extends BaseHolder<List<VedioBean>> implements
		OnPageChangeListener {

	private ViewPager mViewPager;
	private IndicatorView mIndicator;
	private RelativeLayout mHeader;
	private AutoPlayRunnable mAutoPlayRunnable;
	private MyPagerAdapter mPagerAdapter;
	private List<VedioBean> mDatas;
	private ImageLoader_2 loader;
	private RelativeLayout bottom;
	private TextView tv;
	private Context mContext;
	private OnTouchListener mTouchListener;

	/**
	 * The list is replaced by getData() in refreshView; mContext is used only to start activities,
	 * while views are built with UIUtils.getContext().
	 */
	public HeaderHoler(List<VedioBean> datas,Context context) {
		mDatas = datas;
		mContext = context;
		loader = new ImageLoader_2(UIUtils.getContext());
		mAutoPlayRunnable = new AutoPlayRunnable();
	}

	@Override
	protected View initView() {
		mHeader = new RelativeLayout(UIUtils.getContext());
		// AbsListView params let the header sit directly in a list, with its height taken from
		// list_header_hight.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT,
				UIUtils.getDimens(R.dimen.list_header_hight));
		mHeader.setLayoutParams(params);

		mViewPager = new ViewPager(UIUtils.getContext());
		LayoutParams vpParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mViewPager.setLayoutParams(vpParams);
		mPagerAdapter = new MyPagerAdapter();

		mIndicator = new IndicatorView(UIUtils.getContext());
		mIndicator.setInterval(4);
		mIndicator.setIndicatorDrawable(UIUtils
				.getDrawable(R.drawable.indicator));
		LayoutParams indParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		indParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// setMargins takes raw pixels, so these offsets are not scaled by density.
		indParams.setMargins(0, 0, 30, 20);
		mIndicator.setLayoutParams(indParams);
		mIndicator.setSelection(0);

		bottom = new RelativeLayout(UIUtils.getContext());
		LayoutParams btmParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, UIUtils.dip2px(30));
		
		LayoutParams txtParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		bottom.setBackgroundResource(R.drawable.profil_item_bg);
		
		tv = new TextView(UIUtils.getContext());
		// Width starts at 150 dip and is capped at 300 dip; with one line and END ellipsizing,
		// long names are cut with an ellipsis.
		tv.setWidth(UIUtils.dip2px(150));
		tv.setHeight(LayoutParams.MATCH_PARENT);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine(true);
		tv.setMaxWidth(UIUtils.dip2px(300));
		tv.setTextSize(18);
		
		txtParams.setMargins(20, 0, 0, 0);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
		
		tv.setLayoutParams(txtParams);
		bottom.addView(tv);
		btmParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom.setLayoutParams(btmParams);
		
		
		mViewPager.setOnPageChangeListener(this);
		// Children added later draw on top, so the caption bar covers the pager's bottom edge and
		// the indicator sits above the bar.
		mHeader.addView(mViewPager);
		mHeader.addView(bottom);
		mHeader.addView(mIndicator);
		// 按下时暂停自动轮播, 抬起或取消时恢复; 图片也用它, 因为按在图片上时事件先交给图片
		mTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mAutoPlayRunnable.stop();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP) {
					mAutoPlayRunnable.start();
				}
				// Returning false lets the pager still handle swipes and lets the images still get
				// clicks; this listener only pauses and resumes the timer.
				return false;
			}
		};
		mViewPager.setOnTouchListener(mTouchListener);
		// 界面关闭(离开窗口)时停止轮播, 回到窗口时再开始
		mHeader.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				mAutoPlayRunnable.start();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mAutoPlayRunnable.stop();
			}
		});

		return mHeader;
	}

	@Override
	public void refreshView() {
		mDatas = getData(); // 轮播跟随setData给的列表(刷新后的新数据)
		mViewPager.setAdapter(mPagerAdapter);
		// Starting at a multiple of the list size lets the user swipe far in both directions while
		// showing the first item: with 5 items the pager opens at 50000, and 50000 % 5 = 0.
		mViewPager.setCurrentItem(mDatas.size() * 10000);
		mIndicator.setCount(mDatas.size());
		// Not yet (or no longer) in a window: the attach listener starts it.
		if (mHeader.isAttachedToWindow()) {
			mAutoPlayRunnable.start();
		}
	}

	class MyPagerAdapter extends PagerAdapter {
		/**
		 * Views removed in destroyItem are kept here and reused. A reused view keeps the FIT_XY
		 * scale and touch listener from its creation and gets a new image and click listener each
		 * time.
		 */
		private List<ImageView> mCache = new ArrayList<ImageView>();

		@Override
		public int getCount() {
			// The count is effectively endless; the real item is always position % mDatas.size().
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so the page key and the view are the
			// same object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			if (object != null && object instanceof ImageView) {
				ImageView iv = (ImageView) object;
				container.removeView(iv);
				mCache.add(iv);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView iv = null;
			if (mCache.size() > 0) {
				iv = mCache.remove(0);
			} else {
				iv = new ImageView(UIUtils.getContext());
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setOnTouchListener(mTouchListener);
			}
			// 一个页面一个图片地址
			loader.DisplayImage(mDatas.get(position % mDatas.size())
					.getNewsPic(), iv);

			// A new listener captures this call's final position, so a recycled view opens the
			// item it now shows.
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Position 50003 with 5 items resolves to index 3. A non-empty play list opens
					// VedioNewsActivity and records its first entry as the third field; otherwise
					// the detail activity is opened and a single space fills that field. Both
					// records are id, nodeid, that field, pubtime, name and "1", keyed by id.
					if (mDatas.get(position%mDatas.size()).getPlayList()!=null&&mDatas.get(position%mDatas.size()).getPlayList().size()>0) {
						//头条的视频
						intent.setClass(UIUtils.getContext(), VedioNewsActivity.class);
						intent.putExtra("newsbean", mDatas.get(position%mDatas.size()));
						String contents = mDatas.get(position%mDatas.size()).getId()+","+mDatas.get(position%mDatas.size()).getNodeid()+","+mDatas.get(position%mDatas.size()).getPlayList().get(0)+","+mDatas.get(position%mDatas.size()).getPubtime()+","+mDatas.get(position%mDatas.size()).getName()+","+"1";
						FileUtils.recorderFile(contents,mDatas.get(position%mDatas.size()).getId());
						mContext.startActivity(intent);
					}else{
						//跳转到新闻详情页面
						intent.setClass(UIUtils.getContext(), ShowDtailOfNewsVideoActiviy.class);
						intent.putExtra("newsbean", mDatas.get(position%mDatas.size()));
						String contents = mDatas.get(position%mDatas.size()).getId()+","+mDatas.get(position%mDatas.size()).getNodeid()+","+" "+","+mDatas.get(position%mDatas.size()).getPubtime()+","+mDatas.get(position%mDatas.size()).getName()+","+"1";
						FileUtils.recorderFile(contents,mDatas.get(position%mDatas.size()).getId());
						mContext.startActivity(intent);
					
					}
				}
			});
			container.addView(iv);
			return iv;
		}
	}

	class AutoPlayRunnable implements Runnable {
		boolean isRunning = false;

		public void start() {
			// The flag makes repeated starts, for example from both a touch release and a
			// reattach, post only once; removing callbacks first clears any pending post.
			if (!isRunning) {
				isRunning = true;
				UIUtils.removeCallbacks(this);
				UIUtils.postDelayed(this, 4000);
			}
		}

		public void stop() {
			// Clearing the flag as well means a run that is already dequeued neither advances nor
			// reposts.
			UIUtils.removeCallbacks(this);
			isRunning = false;
		}

		public void run() {
			// Each run moves the pager one page forward and schedules the next run 4000 ms later,
			// so the interval holds until stop is called.
			if (isRunning) {
				// mViewPager切换下一面
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				// 调用下一次
				UIUtils.postDelayed(this, 4000);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 支援无限滚动
		mIndicator.setSelection(position % getData().size());
		tv.setText(mDatas.get(position % getData().size()).getName()+"");
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// state- The new scroll state.
		// One of SCROLL_STATE_IDLE
		// (滑动停止的状态), SCROLL_STATE_DRAGGING (手指按在上面滑动),
		// or SCROLL_STATE_SETTLING (手指离开屏幕, 自己滚动)
	}

}
