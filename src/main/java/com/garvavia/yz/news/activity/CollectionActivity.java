/*
 * Lists the saved collection entries read from the COLLECTION folder on external storage, in
 * reversed order, and lets the user open or delete them. onCreate finds the views in initView
 * before initDate loads the list, because initDate attaches listeners to those views. The list
 * mList and the map checkMap share positions as keys, and both are rebuilt together after a
 * deletion. isShowFlag switches taps between opening an item and ticking it, while the adapter's
 * flag decides whether rows draw the selection column. The title's right button enters edit mode
 * and, on a second press with any row ticked, asks through showDialog before deleting files.
 */
package com.garvavia.yz.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.CustomDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收藏
 * 
 */
public class CollectionActivity extends Activity implements View.OnClickListener{

	/**
	 * Screen width in pixels, read in onCreate and later used to size the delete dialog.
	 */
	private int width;
	private int height;
	private ListView historyList;
	/**
	 * Maps each position in the reversed mList to whether that row is ticked. Every position needs
	 * a key, since get() is unboxed to boolean in getView and the click handlers.
	 */
	private Map<Integer,Boolean> checkMap = new HashMap<Integer, Boolean>();
	/**
	 * True in browse mode, where a tap opens the item; false in edit mode, where a tap toggles its
	 * tick.
	 */
	private boolean isShowFlag = true;
	/**
	 * Set when the right button leaves edit mode with at least one tick; both dialog buttons clear
	 * it again.
	 */
	private boolean isDelect = false;
	private Dialog deleteDialog;
	private TextView title;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private ImageView select_all;
	private RecordAdapter adapter;
	private List<VedioBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;  // 屏幕宽度（像素）
		height = metric.heightPixels;  // 屏幕高度（像素）
		initView();
		initDate();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);
		title.setText("收藏");
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		select_all = (ImageView) findViewById(R.id.iv_select_all);
		historyList = (ListView) findViewById(R.id.lv_play_history);
	}
	
	@SuppressLint("NewApi")
	private void initDate() {
		try {
			mList = FileUtils.readfile(Environment.getExternalStorageDirectory() + "/YZN/JSON/COLLECTION/");
			// Row positions, checkMap keys and the delete loop all use this reversed order, so
			// every reload must reverse in the same way.
			Collections.reverse(mList);
		} catch (IOException e) {
			e.printStackTrace();
			// If the read fails, the list is empty and the screen shows no rows.
			mList = new ArrayList<VedioBean>();
		}

		// Starts every position unticked so that checkMap has a key for each row.
		for (int i = 0; i < mList.size(); i++) {
			checkMap.put(i, false);
		}
		
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		select_all.setOnClickListener(this);
		// Flag 0 starts the list with the selection column hidden.
		adapter = new RecordAdapter(0);
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
				ImageView chosed = (ImageView) view.findViewById(R.id.iv_chosed);
				if (isShowFlag) {
					Intent intent = new Intent();
					String s = mList.get(position).getPlayList().get(0);

					// For node type "1", a first play-list entry of a single space means there is
					// no video, so the detail screen opens instead of the video news screen. Type
					// "2" goes to VedioShowActivity under the extra "bean"; any other type opens
					// VedioNewsActivity with the extra "vedio" set to 10.
					if (mList.get(position).getNodeType().equals("1")) {
						if (!" ".equals(mList.get(position).getPlayList().get(0))) {
							intent.setClass(UIUtils.getContext(), VedioNewsActivity.class);
							intent.putExtra("newsbean", mList.get(position));
							startActivity(intent);
						} else {
							intent.setClass(UIUtils.getContext(), ShowDtailOfNewsVideoActiviy.class);
							intent.putExtra("newsbean", mList.get(position));
							startActivity(intent);
						}
					} else if (mList.get(position).getNodeType().equals("2")) {
						intent.setClass(CollectionActivity.this, VedioShowActivity.class);
						intent.putExtra("bean", mList.get(position));
						startActivity(intent);
					}
					else {
						intent.setClass(CollectionActivity.this, VedioNewsActivity.class);
						intent.putExtra("newsbean", mList.get(position));
						intent.putExtra("vedio", 10);
						startActivity(intent);
					}
				} else {
					// 编辑模式下切换选中状态
					if (checkMap.get(position)) {
						// Updates the tapped row at once and also records the choice in checkMap,
						// so rows that getView rebuilds later show the same state.
						no_chose.setVisibility(View.VISIBLE);
						chosed.setVisibility(View.GONE);
						checkMap.put(position, false);
					} else {
						no_chose.setVisibility(View.GONE);
						chosed.setVisibility(View.VISIBLE);
						checkMap.put(position, true);
					}
				}
			}
		});
	}
	
	class RecordAdapter extends BaseAdapter{

		private int flag;

		public RecordAdapter(int flag) {
			this.flag = flag;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; callers read mList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView, so each row's look
			// comes only from mList, checkMap and flag.
			View view = View.inflate(CollectionActivity.this, R.layout.collection_item, null);
			TextView vedio_name = (TextView) view.findViewById(R.id.tv_news_content);
			TextView vedio_time = (TextView) view.findViewById(R.id.tv_news_time);
			RelativeLayout chose = (RelativeLayout) view.findViewById(R.id.rl_chose);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView chosed = (ImageView) view.findViewById(R.id.iv_chosed);
			ImageView vedioIcon = (ImageView) view.findViewById(R.id.iv_vedio_icon);

			// 设置文章名称
			vedio_name.setText(mList.get(position).getName());
			// 设置发布时间（月-日）
			if (!"".equals(mList.get(position).getPubtime()) && mList.get(position).getPubtime() != null) {
				// Keeps the part before the first space, splits it on '-' and shows the second and
				// third pieces, so "yyyy-MM-dd HH:mm" becomes "MM-dd".
				String[] pubTime = mList.get(position).getPubtime().split(" ")[0].split("-");
				vedio_time.setText(pubTime[1] + "-" + pubTime[2]);
			}

			// 是否显示视频标志
			if (mList.get(position).getPlayList() != null && ! " ".equals(mList.get(position).getPlayList().get(0))) {
				vedioIcon.setVisibility(View.VISIBLE);
			}else {
				vedioIcon.setVisibility(View.INVISIBLE);
			}

			// 0 hides the selection column; 1 shows it, and 2 (after 全选 ticked every row in
			// checkMap) shows it too, each row ticked as checkMap says.
			if (flag == 0) {
				chose.setVisibility(View.GONE);
			}
			if (flag == 1) {
				chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(checkMap.get(position) ? View.GONE : View.VISIBLE);
				chosed.setVisibility(checkMap.get(position) ? View.VISIBLE : View.GONE);
			}
			if (flag == 2) {
				chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(checkMap.get(position) ? View.GONE : View.VISIBLE);
				chosed.setVisibility(checkMap.get(position) ? View.VISIBLE : View.GONE);
			}
			return view;
		}

		public void setFlag(int tag) {
			this.flag = tag;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.iv_TitleBtnRigh:
			// Entering edit mode shows the select-all button, swaps the icon to clear and redraws
			// the rows with tick boxes.
			if (isShowFlag) {
				select_all.setVisibility(View.VISIBLE);
				rightBtn.setBackgroundResource(R.drawable.clear);
				adapter.setFlag(1);
				adapter.notifyDataSetChanged();
				isShowFlag = false;
			} else {
				select_all.setVisibility(View.GONE);
				rightBtn.setBackgroundResource(R.drawable.edit);
				// Leaving edit mode scans every tick. If any row is ticked, the screen stays in
				// edit mode until a dialog button is pressed; otherwise it returns to browse mode
				// at once.
				Iterator iterator = checkMap.keySet().iterator();
				int key;
				while(iterator.hasNext()) {
					key=(Integer) iterator.next();
					if(checkMap.get(key)){
						isDelect = true;
					}
				}
				if(isDelect){
					showDialog();
				}else {
					adapter.setFlag(0);
					adapter.notifyDataSetChanged();
					isShowFlag = true;
				}
			}
			break;
		case R.id.iv_select_all:
			// Ticks every position and redraws with flag 2, and single taps can still untick rows
			// afterwards.
			for (int i = 0; i < mList.size(); i++) {
				checkMap.put(i, true);
			}
			adapter.setFlag(2);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	private void showDialog(){

		Dialog adb = new CustomDialog(this, R.style.nickname_dialog);
		View dialogView = View.inflate(this, R.layout.change_pass_dialog, null);
		((TextView) dialogView.findViewById(R.id.tv_tip)).setText("确定要删除吗？");
		adb.setCanceledOnTouchOutside(false);
		dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the file named by the bean id plus ".txt" for each ticked position. A
				// failure is printed and the loop goes on to the next one.
				Iterator iterator = checkMap.keySet().iterator();
				int key;
				while(iterator.hasNext()) {
					key=(Integer) iterator.next();
					if(checkMap.get(key)){
						try {
							FileUtils.deletefile(Environment.getExternalStorageDirectory()+"/YZN/JSON/COLLECTION/"+mList.get(key).getId()+".txt");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					// Re-reads the folder so the list matches what is left on disk.
					mList = FileUtils.readfile(Environment.getExternalStorageDirectory()+"/YZN/JSON/COLLECTION/");
					Collections.reverse(mList);
					// Clears first because the list may now be shorter, and keys left over from
					// higher positions would otherwise stay behind.
					checkMap.clear();
					for (int i = 0; i < mList.size(); i++) {
						checkMap.put(i, false);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				adapter.setFlag(0);
				adapter.notifyDataSetChanged();
				isShowFlag = true;
				isDelect = false;
				deleteDialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling leaves the files untouched, unticks everything and returns to browse
				// mode.
				for (int i = 0; i < mList.size(); i++) {
					checkMap.put(i, false);
				}
				adapter.setFlag(0);
				adapter.notifyDataSetChanged();
				isShowFlag = true;
				isDelect = false;
				deleteDialog.dismiss();
			}
		});

		// Kept in a field so the button listeners above can dismiss this dialog.
		deleteDialog=adb;
		deleteDialog.show();
		// Sets the window width after show() to 80% of the screen, so a 1080-pixel-wide screen
		// gives 864.
		WindowManager.LayoutParams params= deleteDialog.getWindow().getAttributes();
		params.width = (int)(width*(0.8));
		deleteDialog.getWindow().setAttributes(params);
		deleteDialog.setContentView(dialogView);
	}

}
