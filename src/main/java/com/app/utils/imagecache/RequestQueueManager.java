package com.app.utils.imagecache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;

/**
 * 图片请求使用的 Volley 请求队列
 */
public class RequestQueueManager {
	private static RequestQueueManager instance;
	private RequestQueue requestQueue;

	private RequestQueueManager() {
	}

	public static synchronized RequestQueueManager getInstance() {
		if (instance == null) {
			instance = new RequestQueueManager();
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(Utils.getApp());
		}
		return requestQueue;
	}
}
