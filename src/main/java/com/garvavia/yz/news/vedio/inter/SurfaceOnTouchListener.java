/*
 * Turns touches on the video surface into one gesture per press. The first move past the touch
 * slop picks the gesture: seek if the move is mostly horizontal, volume if it is vertical on the
 * right half, brightness if it is vertical on the left half. Later moves apply that gesture
 * relative to the values read when it started, and each change is reported through
 * OnTouchChangeLister with its action code.
 */
package com.garvavia.yz.news.vedio.inter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 播放画面的手势: 单击显示/隐藏控制栏, 左右滑动快进快退, 右半边上下滑动调声音, 左半边上下滑动调亮度
 */
public class SurfaceOnTouchListener implements View.OnTouchListener {

	/**
	 * action: 1 单击, 4 快进中(value为目标毫秒), 3 手势结束(value为目标毫秒, 不快进为-1),
	 * 5 声音(value为百分比), 6 亮度(value为百分比)
	 */
	public interface OnTouchChangeLister {
		void touchCallBack(int action, long value);
	}

	/**
	 * Gesture mode of the current press; every ACTION_DOWN resets it to NONE.
	 */
	private static final int NONE = 0, SEEK = 1, VOLUME = 2, BRIGHTNESS = 3;

	private Activity mActivity;
	private MediaListerHelper.CompletionCallBack mHost;
	private OnTouchChangeLister mListener;
	private AudioManager mAudioManager;
	private long maxLength;
	private int mode;
	private float downX, downY, startBrightness;
	private long startTime, seekTime;
	private int startVolume;

	public SurfaceOnTouchListener(Activity activity, OnTouchChangeLister listener) {
		mActivity = activity;
		// The activity must also implement CompletionCallBack, or this cast throws
		// ClassCastException.
		mHost = (MediaListerHelper.CompletionCallBack) activity;
		mListener = listener;
		mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setMaxLength(long length) {
		maxLength = length;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// These are computed before the switch, so on ACTION_DOWN they come from the previous
		// press's start point and are not used.
		float dx = event.getX() - downX;
		float dy = downY - event.getY(); // 向上为正
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			mode = NONE;
			seekTime = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == NONE) {
				int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
				if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
					mode = SEEK;
					// 缓冲中或还不知道长度时不能快进
					startTime = mHost.isProFlag() && maxLength > 0 ? mHost.getCurrentTime() : -1;
				} else if (Math.abs(dy) > slop) {
					mode = downX > v.getWidth() / 2 ? VOLUME : BRIGHTNESS;
					startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					startBrightness = mActivity.getWindow().getAttributes().screenBrightness;
					if (startBrightness < 0) {
						startBrightness = 0.5f; // 跟随系统时从一半开始
					}
				}
			}
			if (mode == SEEK && startTime >= 0) {
				// The full surface width maps to the whole length. On a 1000px view with a
				// 600000ms video, dragging 250px right from 60000ms gives 210000ms, which is then
				// clamped to 0..maxLength.
				seekTime = startTime + (long) (dx / v.getWidth() * maxLength);
				seekTime = Math.max(0, Math.min(maxLength, seekTime));
				mListener.touchCallBack(4, seekTime);
			} else if (mode == VOLUME) {
				int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// A drag across the full height changes the volume by the stream maximum. With max
				// 15 and start 5, dragging up a third of the height gives 5 + 5 = 10, reported as
				// 66 percent.
				int volume = Math.max(0, Math.min(max, startVolume + Math.round(dy / v.getHeight() * max)));
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				mListener.touchCallBack(5, max > 0 ? volume * 100 / max : 0);
			} else if (mode == BRIGHTNESS) {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				// The result is clamped to 0.01..1. Starting at 0.5 and dragging up half the
				// height gives 1.0, reported as 100.
				lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / v.getHeight()));
				mActivity.getWindow().setAttributes(lp);
				mListener.touchCallBack(6, Math.round(lp.screenBrightness * 100));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == NONE) {
				mListener.touchCallBack(1, 0);
			} else {
				// 声音、亮度结束时为-1, 只隐藏提示
				mListener.touchCallBack(3, seekTime);
			}
			break;
		}
		// The event is always consumed, so the later MOVE and UP events of the same press arrive
		// here.
		return true;
	}
}
