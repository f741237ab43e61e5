/*
 * Lists the video downloads that the DownDao returns for state 5, shows each row's live progress
 * from the DownloadManage singleton, and lets the user pause, resume, select and delete items. The
 * row adapter registers with DownloadManage in onResume and unregisters in onPause. Each manager
 * callback redraws the whole list on the UI thread. checkMap maps list positions to selected
 * flags, so it has to be rebuilt whenever downloadInfo is reloaded with a different size. Edit
 * mode (isShowFlag false) pauses every listed download, and leaving edit mode by any route
 * restarts them.
 */
package com.garvavia.yz.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.VedioDownloadInfo;
import com.garvavia.yz.news.db.op.DownDao;
import com.garvavia.yz.news.manager.DownloadManage;
import com.garvavia.yz.news.manager.DownloadManage.DownloadObser;
import com.garvavia.yz.news.utils.ImageLoader_2;
import com.garvavia.yz.news.widget.CustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadPagerActivity extends Activity implements OnClickListener {
	private ImageView leftBtn;
	private TextView title;
	private ImageView rightBtn;
	private Dialog dialog;
	private Dialog deleteDialog;
	private LinearLayout bg;
	private ListView downList;
	private List<VedioDownloadInfo> downloadInfo;// 展示的list
	private List<VedioDownloadInfo> upInfo;// 更新的list
	private DownDao dao;
	private int width;
	private int height;
	/**
	 * Keyed by row position in downloadInfo, not by item, so a key is only meaningful while the
	 * list keeps its order and size.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	// 全选按钮
	private ImageView delect_all;
	/**
	 * Only message 5 is handled. refreshView posts it when a row's live state is 5, and the
	 * handler then reloads the list and redraws it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 5:// 下载完成
				Toast.makeText(DownloadPagerActivity.this, "下载完成",
						Toast.LENGTH_SHORT).show();
				downloadInfo = dao.getInfosAsState(5);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	private MyDownAdapter adapter;
	private ImageLoader_2 load;
	private boolean itemDownState = false;
	private boolean isShowFlag = true;// 默认显示右上角编辑按钮，点击之后为false，显示删除，和全选按钮
	private boolean isDelect = false;// 是否有选中项的标记，用于判定

	/**
	 * The DAO and downloadInfo must exist before initView and initDate, because initDate sizes
	 * checkMap from downloadInfo and builds the adapter on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.down_pager_activity);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		downloadInfo = new ArrayList<VedioDownloadInfo>();
		dao = new DownDao(this);
		// 如果有在下载中断的(并不是暂停，系统崩溃该子线程也停止)下载项，则提示是否继续下载
		downloadInfo = dao.getInfosAsState(5);
		// Only the first stored item is checked: if DownloadManage holds no live record for its
		// play path, the downloads are treated as stopped by an app exit and the resume dialog is
		// offered.
		if (downloadInfo.size() > 0) {
			VedioDownloadInfo info = DownloadManage.getInstance()
					.getDownloadInfo(downloadInfo.get(0).getPlaypath());
			if (info == null || "".equals(info)) {
				showDialog2();
			}
		}
		load = new ImageLoader_2(this);
		initView();
		initDate();
	}

	/**
	 * Starts with no rows selected and the selection column hidden (flag 0).
	 */
	@SuppressLint("NewApi")
	private void initDate() {
		for (int i = 0; i < downloadInfo.size(); i++) {
			checkMap.put(i, false);
		}
		adapter = new MyDownAdapter();
		adapter.setFlag(0);
		downList.setAdapter(adapter);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		title.setText("离线缓存中");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		// A tap has two meanings: in edit mode it toggles that row's selection, and otherwise it
		// pauses or resumes that row's download.
		downList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageView no_chose = (ImageView) view
						.findViewById(R.id.iv_no_chose);
				ImageView yes_chose = (ImageView) view
						.findViewById(R.id.iv_chosed);
				// The row's icons are switched directly on the tapped view, so there is no need to
				// rebuild the list for a single toggle.
				if (!isShowFlag) {
					if (checkMap.get(position)) {
						yes_chose.setVisibility(View.GONE);
						no_chose.setVisibility(View.VISIBLE);
						checkMap.put(position, false);

					} else {

						no_chose.setVisibility(View.GONE);
						yes_chose.setVisibility(View.VISIBLE);
						checkMap.put(position, true);

					}
				} else {
					// The state is read from a fresh DAO query at the same position, not from
					// downloadInfo. State 2 pauses the item, states 3 and 4 restart it, and any
					// other state does nothing.
					upInfo = dao.getInfosAsState(5);
					VedioDownloadInfo vedioDownloadInfo = upInfo.get(position);
					switch (vedioDownloadInfo.getDownState()) {
					case 2:// 下载中
						DownloadManage.getInstance().pauseSingle(
								vedioDownloadInfo);
						break;
					case 3:// 暂停
					case 4:// 出错
						DownloadManage.getInstance().downloadSingle(
								vedioDownloadInfo);
						break;
					default:
						break;

					}
				}

			}
		});
	}

	private void initView() {
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		title = (TextView) findViewById(R.id.iv_TitleName);
		rightBtn = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		delect_all = (ImageView) findViewById(R.id.iv_delect_choice);
		bg = (LinearLayout) findViewById(R.id.down_pager_bg);

		downList = (ListView) findViewById(R.id.lv_down_list);
		delect_all.setOnClickListener(this);
	}

	/**
	 * The adapter exists by now because onCreate builds it. Observing starts here and stops in
	 * onPause, so the manager never calls back into a paused screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.startObser();
			adapter.notifyDataSetChanged();
		}
		downloadInfo = dao.getInfosAsState(5);
		// The DAO connection is closed right after the read. Later queries in this class call the
		// same dao again.
		dao.closeDb();
		// A list that changed size while away shifts the positions: every row starts unchecked.
		if (checkMap.size() != downloadInfo.size()) {
			checkMap.clear();
			for (int i = 0; i < downloadInfo.size(); i++) {
				checkMap.put(i, false);
			}
		}
		// This second redraw uses the list just reloaded, while the first one drew the list held
		// before the reload.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Unregisters the adapter so download progress no longer triggers redraws while the screen is
	 * hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.stopObser();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delect_choice:
			for (int i = 0; i < downloadInfo.size(); i++) {
				checkMap.put(i, true);
			}
			adapter.setFlag(3);
			adapter.notifyDataSetChanged();
			break;
		// 返回
		case R.id.iv_TitleBtnLeft:
			// In edit mode the back button only leaves edit mode. It clears every selection, hides
			// select-all and resumes the downloads that entering edit mode paused.
			if (isShowFlag) {
				finish();
			} else {
				// 切换回显示状态
				for (int i = 0; i < downloadInfo.size(); i++) {
					checkMap.put(i, false);
				}
				delect_all.setVisibility(View.GONE);
				rightBtn.setBackgroundResource(R.drawable.edit);
				adapter.setFlag(0);
				adapter.notifyDataSetChanged();
				DownloadManage.getInstance().download(downloadInfo);
				isShowFlag = true;
			}
			break;
		// 右上角按钮监听
		case R.id.iv_TitleBtnRigh:
			// With an empty list the button only shows a toast, so edit mode is never entered with
			// zero rows.
			if (downloadInfo.size() > 0) {
				if (isShowFlag) {
					rightBtn.setBackgroundResource(R.drawable.clear);
					delect_all.setVisibility(View.VISIBLE);
					DownloadManage.getInstance().pause(downloadInfo);
					adapter.setFlag(1);
					adapter.notifyDataSetChanged();
					isShowFlag = false;

				} else {
					rightBtn.setBackgroundResource(R.drawable.edit);
					delect_all.setVisibility(View.GONE);
					// isDelect is set if any position is selected. It is not reset here, only by
					// the dialog buttons.
					Set<Integer> keySet = checkMap.keySet();
					for (int key : keySet) {
						if (checkMap.get(key)) {
							isDelect = true;
						}
					}
					// While the dialog is open isShowFlag stays false, and each dialog button
					// resets it along with flag 0.
					if (isDelect) {
						showDialog();
					} else {
						// With nothing selected, edit mode ends and the paused items restart
						// through downloadAfterExitSystem, not through download.
						DownloadManage.getInstance().downloadAfterExitSystem(
								downloadInfo);
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
					}

				}
			} else
				Toast.makeText(this, "当前没有下载项", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

	/**
	 * Confirmation dialog for deleting the selected rows. The left button deletes them, the right
	 * button cancels, and both then restart the remaining downloads.
	 */
	private void showDialog() {
		Dialog adb = new CustomDialog(this, R.style.nickname_dialog);
		View dialogView = View.inflate(this, R.layout.change_pass_dialog,
				null);
		((TextView) dialogView.findViewById(R.id.tv_tip)).setText("确定要删除吗？");
		adb.setCanceledOnTouchOutside(false);
		dialogView.findViewById(R.id.tv_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Selected positions are turned into items before anything is removed, so
						// the indexes still match the unchanged downloadInfo.
						List<VedioDownloadInfo> delectInfo = new ArrayList<VedioDownloadInfo>();
						Set<Integer> keySet = checkMap.keySet();
						for (int key : keySet) {
							if (checkMap.get(key)) {
								delectInfo.add(downloadInfo.get(key));
							}
						}
						if (delectInfo.size() > 0) {
							DownloadManage.getInstance().cancel(delectInfo);
							dao.deleteInfor(delectInfo);
						}
						// After the delete the list is reloaded and checkMap is rebuilt all false
						// at the new size, so no stale position survives a shorter list.
						downloadInfo = dao.getInfosAsState(5);
						checkMap.clear();
						for (int i = 0; i < downloadInfo.size(); i++) {
							checkMap.put(i, false);
						}
						DownloadManage.getInstance().download(downloadInfo);
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
						isDelect = false;
						deleteDialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.tv_right).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						for (int i = 0; i < downloadInfo.size(); i++) {
							checkMap.put(i, false);
						}
						// Nothing is deleted: the items paused by edit mode resume.
						DownloadManage.getInstance().download(downloadInfo);
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
						isDelect = false;
						deleteDialog.dismiss();
					}
				});
		// deleteDialog must be assigned before any button is pressed, since both handlers dismiss
		// through it.
		deleteDialog = adb;
		deleteDialog.show();
		WindowManager.LayoutParams params = deleteDialog.getWindow()
				.getAttributes();
		// The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen. The
		// content view is set after show().
		params.width = (int) (width * 0.8);
		deleteDialog.getWindow().setAttributes(params);
		deleteDialog.setContentView(dialogView);
	}

	/**
	 * Resume prompt shown from onCreate. The left button restarts the stored downloads, and the
	 * right button only closes the dialog.
	 */
	private void showDialog2() {
		Dialog adb = new CustomDialog(this, R.style.nickname_dialog);
		View dialogView = View.inflate(this, R.layout.change_pass_dialog,
				null);
		TextView exit_tip = (TextView) dialogView.findViewById(R.id.tv_tip);
		// The message is only set when there are items. From onCreate this always holds, because
		// the dialog is only opened for a non-empty list.
		if (downloadInfo.size() > 0)
			exit_tip.setText("程序退出下载失败，继续下载吗？");
		adb.setCanceledOnTouchOutside(false);
		dialogView.findViewById(R.id.tv_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						DownloadManage.getInstance().downloadAfterExitSystem(
								downloadInfo);
						dialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.tv_right).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog = adb;
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (width * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.setContentView(dialogView);
	}

	/**
	 * Row adapter that also observes DownloadManage; flag 0 hides the selection column, 1 and 3
	 * (after select-all chose every row in checkMap) show it, each row chosen as checkMap says.
	 */
	class MyDownAdapter extends BaseAdapter implements DownloadObser {

		/**
		 * These fields point at the row most recently inflated by getView. refreshView writes into
		 * them, so it must run right after getView's lookups for the same position.
		 */
		private View view;
		private TextView downSpeed;
		private TextView allsize;
		private TextView down_mark;
		private View my_line;
		private TextView downNumber;
		private int flag;
		private int mState;// 单个任务的下载状态
		private int downloadedBytes; // 下载进度
		private int vedioLength; // 视频长度
		private float downloadProgress; // 下载进度比例

		public void setFlag(int tag) {
			flag = tag;
		}

		public void startObser() {
			DownloadManage.getInstance().registDownloadObser(this);
		}

		// 移除监听
		public void stopObser() {
			DownloadManage.getInstance().unregistDownloadObser(this);
		}

		// 下载状态改变监听方法
		@Override
		public void onDownloadStateChanged(VedioDownloadInfo info) {
			refreshHolder(info);
		}

		// 下载进度改变监听方法
		@Override
		public void onDownloadProgressChanged(VedioDownloadInfo info) {
			refreshHolder(info);
		}

		@Override
		public int getCount() {
			return downloadInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row on every call and ignores convertView. Row contents come from
		 * downloadInfo, the selection column from flag and checkMap, and the progress part from
		 * refreshView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			view = View.inflate(DownloadPagerActivity.this,
					R.layout.cache_list_head, null);
			ImageView vedioPic = (ImageView) view
					.findViewById(R.id.im_cache_head);
			downNumber = (TextView) view.findViewById(R.id.tv_downing_size);
			allsize = (TextView) view.findViewById(R.id.tv_down_allsize);
			downSpeed = (TextView) view.findViewById(R.id.tv_down_speed);
			ImageView no_chose = (ImageView) view
					.findViewById(R.id.iv_no_chose);
			ImageView yes_chose = (ImageView) view.findViewById(R.id.iv_chosed);
			TextView vedioTitle = (TextView) view
					.findViewById(R.id.tv_head_title);
			TextView vedioDesc = (TextView) this.view.findViewById(R.id.tv_vedio_dec);
			down_mark = (TextView) this.view
					.findViewById(R.id.tv_downing_mark);
			my_line = this.view.findViewById(R.id.v_myline);
			RelativeLayout rl_chose = (RelativeLayout) this.view
					.findViewById(R.id.rl_chose);
			//不能拿掉，不判断为空容易crash
			if("".equals(downloadInfo.get(position).getNewsPic())||downloadInfo.get(position).getNewsPic()==null){
				vedioPic.setBackgroundResource(R.drawable.replace);
			}else {
				// Before loading, one host and port in the picture URL is replaced by another. An
				// empty or null picture falls back to the placeholder drawable.
				load.DisplayImage(downloadInfo.get(position).getNewsPic().replace("203.0.113.1:1935",  "203.0.113.2:1935"), vedioPic);
			}
			if("".equals(downloadInfo.get(position).getName())||downloadInfo.get(position).getName()==null){
				vedioTitle.setText("暂无信息");
			}else {
				// The episode number is appended to the name unless it equals 1 or the item's type
				// is one of the two listed categories.
				if ((downloadInfo.get(position).getVedioNnumber() != 1)&&(!downloadInfo.get(position).getType().equals("综艺"))&&(!downloadInfo.get(position).getType().equals("新闻"))) {
						vedioTitle.setText(downloadInfo.get(position).getName()
								+ downloadInfo.get(position).getVedioNnumber());
				} else {
				vedioTitle
						.setText(downloadInfo.get(position).getName());
				}
			}
			// Flags 1 and 3 draw the column the same way. Flag 3 differs only in that select-all
			// has already set every checkMap entry true.
			if (flag == 0) {
				rl_chose.setVisibility(View.GONE);
			}
			if (flag == 1) {
				rl_chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(checkMap.get(position) ? View.GONE : View.VISIBLE);
				yes_chose.setVisibility(checkMap.get(position) ? View.VISIBLE : View.GONE);
			}
			if (flag == 3) {

				rl_chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(checkMap.get(position) ? View.GONE : View.VISIBLE);
				yes_chose.setVisibility(checkMap.get(position) ? View.VISIBLE : View.GONE);
			}
			refreshView(position);
			return this.view;

		}
		/**
		 * Draws the progress part of a row from DownloadManage's live record for the item's play
		 * path, not from the database copy.
		 */
		public void refreshView(int position){
			
			VedioDownloadInfo infor = DownloadManage
					.getInstance().getDownloadInfo(
							downloadInfo.get(position)
									.getPlaypath());
			// With no live record the row is drawn as state 0. The byte counters then keep the
			// values of the previous row but are not shown.
			if (infor == null) {
				mState = 0;
			}
			else {
				mState = infor.getDownState(); // 获取当前状态
				downloadedBytes = (int)infor.getCurrentposition();
				System.out.println(mState+"=====================>");
				vedioLength = (int) infor.getVediolength();
				// For example, 5,242,880 of 20,971,520 bytes gives 0.25, which case 2 shows as
				// 25%, 5.00MB and 20.00MB.
				downloadProgress = (float) downloadedBytes / vedioLength;
			}
			
			switch (mState) {
			// State 0 (no live record) and state 1 show the same waiting text and hide the size
			// and progress views.
			case 0:
				System.out.println("STATE_WAITING");
				downSpeed.setText("处理中,请稍等。。");
				down_mark.setVisibility(View.INVISIBLE);// 让后面删除线隐藏，其它同上
				my_line.setVisibility(View.INVISIBLE);
				downNumber.setVisibility(View.GONE);
				allsize.setVisibility(View.GONE);
				break;
			case 1:// 等待中
				System.out.println("STATE_WAITING");
				downSpeed.setText("处理中,请稍等..");
				down_mark.setVisibility(View.INVISIBLE);// 让后面删除线隐藏，其它同上
				my_line.setVisibility(View.INVISIBLE);
				downNumber.setVisibility(View.GONE);
				allsize.setVisibility(View.GONE);
				break;
			case 2:// 下载中
				// The percentage is truncated, not rounded, so 0.999 shows as 99%. Visibilities
				// are left as inflated.
				downSpeed.setText((int) (downloadProgress * 100) + "%");
				downNumber.setText(new DecimalFormat("##0.00")
						.format((float) downloadedBytes / 1024 / 1024) + "MB");
				allsize.setText(new DecimalFormat("##0.00").format((float) vedioLength
						/ 1024 / 1024)
						+ "MB");
				break;
			case 3:// 暂停
				downSpeed.setText("暂停");
				down_mark.setVisibility(View.INVISIBLE);// 让后面删除线隐藏，其它同上
				my_line.setVisibility(View.INVISIBLE);
				downNumber.setVisibility(View.INVISIBLE);
				allsize.setVisibility(View.INVISIBLE);
				break;
			case 4:// 出错
				downSpeed.setText("啊哦，出错了！");
				down_mark.setVisibility(View.INVISIBLE);// 让后面删除线隐藏，其它同上
				my_line.setVisibility(View.INVISIBLE);
				downNumber.setVisibility(View.INVISIBLE);
				allsize.setVisibility(View.INVISIBLE);
				break;
			case 5:// 下载完成
				// A finished item does not draw anything itself. It asks the handler to reload the
				// list and show the completion toast.
				mHandler.sendEmptyMessage(mState);
				break;
			default:
				break;
			}
		}
		

		/**
		 * Download callbacks go through runOnUiThread before touching the adapter. The info
		 * argument is not used, so every change redraws all rows.
		 */
		private void refreshHolder(final VedioDownloadInfo info) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					adapter.notifyDataSetChanged();
				}
			});
		}

	}
}
