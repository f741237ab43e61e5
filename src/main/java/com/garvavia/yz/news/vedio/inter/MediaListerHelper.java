/*
 * Adapts MediaPlayer events to the playback screen's CompletionCallBack. On prepared it starts
 * playback and then notifies the screen; on completion it asks for the next item; a finished seek
 * is forwarded.
 */
package com.garvavia.yz.news.vedio.inter;

import android.media.MediaPlayer;

import java.util.List;

/**
 * 播放器事件监听, 把准备完成、播放完成、拖动完成交给播放界面处理
 */
public class MediaListerHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener {

	/**
	 * 播放界面实现的回调
	 */
	public interface CompletionCallBack {
		void playNext();

		void OnPrepared(MediaPlayer mp);

		void OnSeekCommit();

		/** 当前播放位置(毫秒), 手势快进时读取 */
		long getCurrentTime();

		/** 是否正在播放(缓冲时为false), 为false时不能快进 */
		boolean isProFlag();
	}

	/**
	 * Set once in the constructor and called by every listener method, so it must not be null.
	 */
	private CompletionCallBack mCallBack;

	/** 播放列表和当前序号由播放界面自己管理 */
	public MediaListerHelper(CompletionCallBack callBack, List<String> pathList) {
		mCallBack = callBack;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts before the callback, so OnPrepared sees a player that is already
		// playing.
		mp.start();
		mCallBack.OnPrepared(mp);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mCallBack.playNext();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mCallBack.OnSeekCommit();
	}

	/** 返回false: 播放器接着回调onCompletion, 界面播放下一个或提示没有下一个 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
