/*
 * AsyncTask that lets code outside the task report percentage progress through a public method.
 */
package cn.tormerio.apn.client;

import android.os.AsyncTask;

/**
 * 可由外部（如下载拷贝过程）更新进度的异步任务
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * 更新进度（百分比）
	 * @param percent
	 */
	@SuppressWarnings("unchecked")
	public void customUpdateProgress(int percent) {
		// The unchecked cast hands on an Integer[], so Progress must be Integer or a supertype of
		// it.
		publishProgress((Progress[]) new Integer[] { percent });
	}
}
