/*
 * Base class for API calls run off the main thread: a subclass implements run, AsyncTask runs it
 * on a worker thread, and onPostExecute passes the stored ApiResponse to the listener on the main
 * thread.
 */
package gfz.kf.com.core;

import android.os.AsyncTask;

import gfz.kf.com.api.response.ApiResponse;
import gfz.kf.com.api.response.PageResponse;

/**
 * 网络异步请求的抽象类
 * 
 */
public abstract class NetworkTask<T> extends AsyncTask {

	private ApiResponse response;
	private ActionCallbackListener callbackListener;
	private boolean isCancel = false;

	public NetworkTask(ActionCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public void cancel() {
		// Setting the flag makes onPostExecute skip the callback even if run had already finished.
		isCancel = true;
		super.cancel(true);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		response = run();
		return null;
	}

	@Override
	protected void onPostExecute(Object o) {
		if (callbackListener != null && response != null) {
			if (!isCancel) {
				if (response.isSuccess()) {
					Object data = response.getData();
					// Only an exact PageResponse class match is unwrapped to its page list; any
					// other data goes to onSuccess unchanged.
					if (data.getClass().equals(PageResponse.class)) {
						callbackListener.onSuccess(((PageResponse) data).getPageList());
					} else {
						callbackListener.onSuccess(data);
					}
				} else {
					callbackListener.onFailure(response.getMessage());
				}
			}
		}
	}

	public abstract ApiResponse run();

}
