/*
 * Shows the main screen: a tabbed pager whose pages come from FragmentFactory, with a PagerTab
 * strip above it and a button that opens ProfileActivity. At start it reads a saved username and
 * password from the "user_info" preferences and, if both are present, logs in on a background
 * thread, turning the JSON reply into a UserBean held by YZNAplication. Selecting a page calls
 * show() on that tab's fragment, so a page starts its work only when it becomes visible. While the
 * activity is resumed, a MAIN_ACTION broadcast switches the pager to the video tab.
 */
package com.garvavia.yz.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.YZNConstants;
import com.garvavia.yz.news.bean.UserBean;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.factory.FragmentFactory;
import com.garvavia.yz.news.fragment.BaseFragment;
import com.garvavia.yz.news.fragment.FirstFragment;
import com.garvavia.yz.news.fragment.HeartFragment;
import com.garvavia.yz.news.fragment.LocationFragment;
import com.garvavia.yz.news.fragment.VedioFragment;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.PagerTab;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainActivity extends BaseActivity {
	private ViewPager mViewPager;
	private PagerTab mTab;
	private SharedPreferences preferences;
	/**
	 * Built once in onCreate and reused by every onResume registration, so it must exist before
	 * the first onResume.
	 */
	private IntentFilter filter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		filter=new IntentFilter(YZNConstants.MAIN_ACTION);
		initView();
		initData();
	}

	/**
	 * Missing preference keys come back as null, which login treats the same as no saved account.
	 */
	private void initData() {
		preferences=getSharedPreferences("user_info",MODE_PRIVATE);
		String username=preferences.getString("username", null);
		String password=preferences.getString("password", null);
		login(username, password);
	}
	
	private void login(final String name, final String pass){
		// An empty or absent name or password means no login attempt and no thread.
		if(pass==null || "".equals(pass) || name==null || "".equals(name))
		return;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url;
				try {
					// Both values are URL-encoded so characters such as '&' or spaces in a
					// password cannot break the query string.
					url=Configs.BaseUrl + "/mobile_app/service/userService?functionName=login&username="
							+URLEncoder.encode(name, "UTF-8")+"&password="+URLEncoder.encode(pass, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return;
				}
				String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url,
						null, null);
				try {
					// optString gives an empty string for any missing key, so a partial reply
					// still builds a UserBean instead of throwing.
					JSONObject json=new JSONObject(result);
					String msg=json.optString("msg");
					String auth=json.optString("auth");
					String sessionId=json.optString("sessionId");
					String status=json.optString("status");
					String userId=json.optString("userId");
					String username=json.optString("username");
					// When msg equals this fixed rejection text, nothing is stored and the user
					// stays logged out.
					if("您的用户名密码不正确".equals(msg))
						return;
					UserBean userBean=new UserBean();
					userBean.setMsg(msg);
					userBean.setSessionId(sessionId);
					userBean.setStatus(status);
					userBean.setUserId(userId);
					userBean.setAuth(auth);
					userBean.setUsername(username);
					// Stored globally; ProfileActivity reads it to decide whether a user is logged
					// in.
					YZNAplication.setUserBean(userBean);
					UIUtils.showToastSafe("登录成功");
				} catch (Exception e) {
					// 没有回答 (null) 或不是 JSON: 不登录
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	private void initView() {
		findViewById(R.id.iv_login).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIUtils.startActivity(new Intent(MainActivity.this, ProfileActivity.class));
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		mTab = (PagerTab) findViewById(R.id.tab);
		mTab.setViewPager(mViewPager);
		
		// 监听页面滑动事件,当页面显示时再进行网络操作
		mTab.setOnPageChangeListener(new ViewPagerListener());
		// 首页不会收到onPageSelected: 第一次布局建好fragment后补发一次
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				// The listener keeps no state, so a fresh instance behaves the same as the one set
				// on the tab strip.
				new ViewPagerListener().onPageSelected(mViewPager.getCurrentItem());
			}
		});
	}
	/**
	 * The tab_names array fixes the page count and titles, while the pages themselves come from
	 * FragmentFactory by position, so the array order must match the factory's tab constants.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		String[] titles = UIUtils.getStringArray(R.array.tab_names);

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return FragmentFactory.getFragment(position);
		}

	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int scrollState) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The fragment is looked up by position and cast to its tab's type; a position
			// matching no constant falls through the switch and nothing is shown.
			BaseFragment fragment = FragmentFactory.getFragment(position);
			switch (position) {
			case FragmentFactory.TAB_FIRST:
				FirstFragment f0 = (FirstFragment) fragment;
				f0.show();
				break;
			case FragmentFactory.TAB_LOCATION:
				LocationFragment f1 = (LocationFragment) fragment;
				f1.show();
				break;
			case FragmentFactory.TAB_HEART:
				HeartFragment f2 =	(HeartFragment) fragment;
				f2.show();
				break;
			case FragmentFactory.TAB_VEDIO:
				VedioFragment f3 = (VedioFragment) fragment;
				f3.show();
				break;
			}		
		}
	}

	@Override
	protected void onResume() {
		// Registered here and unregistered in onPause, so broadcasts act only while the screen is
		// in the foreground and each registration has exactly one matching unregistration.
		registerReceiver(broadcastReceiver, filter);
		super.onResume();
	}
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any MAIN_ACTION broadcast moves to the video tab with a smooth scroll; the intent's
			// extras are ignored.
			mViewPager.setCurrentItem(FragmentFactory.TAB_VEDIO, true);
			
		}
	};
	@Override
	protected void onPause() {
		unregisterReceiver(broadcastReceiver);
		super.onPause();
	}
}
