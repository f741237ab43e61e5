/*
 * Loads every comment for the news item whose id arrives as the "newsId" extra and lists them. A
 * background thread builds the comment URL, fetches it and parses the reply with
 * JsonParseUtils.getComment. It then hands the list to the main thread, which wraps it in an
 * AllCommentAdapter.
 */
package com.garvavia.yz.news.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.adapter.AllCommentAdapter;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.factory.JsonParseUtils;
import com.garvavia.yz.news.utils.UIUtils;

import java.util.List;

/**
 * 一条新闻的全部评论
 */
public class CommitListActivity extends BaseActivity {
	private ListView lv_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commit_list);
		ImageView back = (ImageView) findViewById(R.id.iv_left_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		initData(getIntent().getStringExtra("newsId"));
	}

	private void initData(final String newsId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Page 1 with page size 1000, so one request returns up to 1000 comments. A null
				// newsId is written into the query as the text "null" by String.format.
				String url = String.format(Configs.BaseUrl
						+ "/mobile_app/service/sitenodeNewsservice?functionName=getNewsComment&newsId=%s&pageNum=%s&pageSize=%s",
						newsId, 1, 1000);
				String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
				// If the fetch fails, no adapter is ever set and the list stays blank.
				if (result == null)
					return;
				final List<CommentsBean> list = JsonParseUtils.getComment(result);
				// Views may only be touched on the main thread, so the adapter is attached there
				// rather than on this worker.
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						lv_comment.setAdapter(new AllCommentAdapter(CommitListActivity.this, list));
					}
				});
			}
		}).start();
	}
}
