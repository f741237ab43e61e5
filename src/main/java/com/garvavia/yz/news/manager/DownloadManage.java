/*
 * Runs offline downloads on a three-thread pool and tells observers about state and progress. One
 * shared instance keeps, per playpath, a single live record in infos and at most one Runnable in
 * tasks. A worker keeps going only while tasks still maps its path to its own Runnable, so pause
 * or cancel just removes that entry and the worker stops at its next check. State changes go
 * through setState, which saves via DownDao and notifies observers, and downloads resume with an
 * HTTP Range request from the file's current length.
 */
package com.garvavia.yz.news.manager;

import android.os.Environment;

import com.garvavia.yz.news.bean.VedioDownloadInfo;
import com.garvavia.yz.news.db.op.DownDao;
import com.garvavia.yz.news.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线下载管理：把记录的 playpath 下载到 <sd>/YZN/download/，状态 1 等待，2 下载中，3 暂停，4 出错，5 完成
 */
public class DownloadManage {

	/** 下载状态和进度的观察者，回调可能在子线程 */
	public interface DownloadObser {
		void onDownloadStateChanged(VedioDownloadInfo info);

		void onDownloadProgressChanged(VedioDownloadInfo info);
	}

	/**
	 * Created lazily in getInstance under the class lock, so only one manager exists.
	 */
	private static DownloadManage instance;
	private DownDao dao = new DownDao(UIUtils.getContext());
	/**
	 * At most three downloads transfer at once; further tasks wait in the pool's queue in state 1.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);
	/** 本次运行认识的记录，键为 playpath */
	private ConcurrentHashMap<String, VedioDownloadInfo> infos = new ConcurrentHashMap<String, VedioDownloadInfo>();
	/** 等待中或下载中的任务；任务不在其中（暂停、取消）就停下 */
	private ConcurrentHashMap<String, Runnable> tasks = new ConcurrentHashMap<String, Runnable>();
	/**
	 * Copy-on-write lets workers iterate observers while others register or unregister, without
	 * ConcurrentModificationException.
	 */
	private List<DownloadObser> obsers = new CopyOnWriteArrayList<DownloadObser>();

	public static synchronized DownloadManage getInstance() {
		if (instance == null) {
			instance = new DownloadManage();
		}
		return instance;
	}

	/** 本次运行中的记录，没有则为 null */
	public VedioDownloadInfo getDownloadInfo(String playpath) {
		return infos.get(playpath);
	}

	public void registDownloadObser(DownloadObser obser) {
		obsers.add(obser);
	}

	public void unregistDownloadObser(DownloadObser obser) {
		obsers.remove(obser);
	}

	/** 开始或继续下载（未完成且没有任务时） */
	public synchronized void downloadSingle(VedioDownloadInfo info) {
		final VedioDownloadInfo live = live(info);
		// A finished record, or one already queued or running, is left alone, so repeated presses
		// never start a second worker for the same path.
		if (live.getDownState() == 5 || tasks.containsKey(live.getPlaypath())) {
			return;
		}
		Runnable task = new Runnable() {
			@Override
			public void run() {
				load(live, this);
			}
		};
		// The task is recorded before it is queued, so a pause arriving before it runs still stops
		// it.
		tasks.put(live.getPlaypath(), task);
		setState(live, 1);
		pool.execute(task);
	}

	public synchronized void pauseSingle(VedioDownloadInfo info) {
		VedioDownloadInfo live = live(info);
		if (live.getDownState() != 5) {
			// Removing the entry is all it takes to stop the worker, which then exits without
			// setting 5 or 4 over this 3.
			tasks.remove(live.getPlaypath());
			setState(live, 3);
		}
	}

	public void download(List<VedioDownloadInfo> list) {
		for (VedioDownloadInfo info : list) {
			downloadSingle(info);
		}
	}

	public void pause(List<VedioDownloadInfo> list) {
		for (VedioDownloadInfo info : list) {
			pauseSingle(info);
		}
	}

	/** 上次运行留下的未完成记录：本次运行还没有它们的任务，记下并继续下载 */
	public void downloadAfterExitSystem(List<VedioDownloadInfo> list) {
		download(list);
	}

	/** 停止任务并删掉已下载的文件，记录由 DownDao.deleteInfor 删除 */
	public synchronized void cancel(List<VedioDownloadInfo> list) {
		for (VedioDownloadInfo info : list) {
			// Dropping the record from infos tells the worker, once it finishes, to delete any
			// file it wrote after this delete.
			tasks.remove(info.getPlaypath());
			infos.remove(info.getPlaypath());
			getFile(info.getPlaypath()).delete();
		}
	}

	// 同一 playpath 只用第一次见到的对象
	private VedioDownloadInfo live(VedioDownloadInfo info) {
		// putIfAbsent returns the earlier record or null, so the first object registered for a
		// path is the one every later call updates. A different object for the same path is
		// ignored.
		VedioDownloadInfo live = infos.putIfAbsent(info.getPlaypath(), info);
		return live == null ? info : live;
	}

	// 调用时持有本对象的锁
	private void setState(VedioDownloadInfo info, int state) {
		info.setDownState(state);
		// The database write happens on the caller's thread, which may be the UI thread or a pool
		// thread.
		dao.updateInfor(info);
		for (DownloadObser obser : obsers) {
			obser.onDownloadStateChanged(info);
		}
	}

	private File getFile(String playpath) {
		return new File(Environment.getExternalStorageDirectory() + "/YZN/download/",
				playpath.replaceAll("[^\\w.-]", "_"));
	}

	// 在线程池中运行；task 不再是当前任务时停下
	private void load(VedioDownloadInfo info, Runnable task) {
		String url = info.getPlaypath();
		File file = getFile(url);
		synchronized (info) {// 同一文件只有一个任务在写
			// A task paused or replaced while still queued exits here, before opening a
			// connection.
			if (tasks.get(url) != task) {
				return;
			}
			HttpURLConnection conn = null;
			try {
				file.getParentFile().mkdirs();
				conn = (HttpURLConnection) new URL(url).openConnection();
				// Bytes already on disk set the Range start, e.g. a 1000-byte partial file asks
				// for bytes=1000-.
				long done = file.length();
				conn.setRequestProperty("Range", "bytes=" + done + "-");
				// 服务器回 206 就接着文件已有的字节写，否则从头下载
				boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					// A full reply starts the count over, and the stream below opens without
					// append, so the file is truncated.
					done = 0;
				}
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file, append)) {
					info.setCurrentposition(done);
					// On a 206 getContentLength is the remaining length, so adding done gives the
					// total, e.g. 1000 + 9000 = 10000.
					info.setVediolength(done + conn.getContentLength());
					// Setting state 2 under the manager lock, and only while the task is current,
					// stops it from overwriting a pause made in the meantime.
					synchronized (this) {
						if (tasks.get(url) == task) {
							setState(info, 2);
						}
					}
					byte[] buffer = new byte[8192];
					int len;
					// The task is checked before each read, so after a pause at most the buffer in
					// hand is written.
					while (tasks.get(url) == task && (len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						done += len;
						info.setCurrentposition(done);
						// Progress callbacks run on this pool thread, once per buffer of up to
						// 8192 bytes, without the manager lock.
						for (DownloadObser obser : obsers) {
							obser.onDownloadProgressChanged(info);
						}
					}
				}
				synchronized (this) {
					// The two-argument remove succeeds only while this task is still mapped. A
					// loop stopped by pause or cancel therefore never marks the record finished.
					if (tasks.remove(url, task)) {
						setState(info, 5);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				synchronized (this) {
					// Same guard on failure, so an error after a pause leaves state 3 rather than
					// 4.
					if (tasks.remove(url, task)) {
						setState(info, 4);
					}
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Runs after the transfer ends, so bytes written after cancel deleted the file are
			// removed too.
			if (!infos.containsKey(url)) {// 已取消
				file.delete();
			}
		}
	}
}
