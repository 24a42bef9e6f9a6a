/*
 * Runs one GET per call on a new thread, reads the whole body and decodes it as UTF-8. It passes
 * the text, or null on any failure, to the callback on that same background thread.
 */
package com.eldevex.jdsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/***
	 * 请求结果回调，在后台线程调用
	 */
	public interface CallBack {
		/***
		 * @param result 返回内容，请求失败时为null
		 */
		void onRequestComplete(String result);
	}

	/***
	 * 异步GET请求
	 */
	public static void doGetAsyn(final String urlStr, final CallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
					// Connecting and reading each give up after 5 seconds; a timeout lands in the
					// catch, so the callback gets null.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					while ((len = is.read(buf)) != -1) {
						baos.write(buf, 0, len);
					}
					is.close();
					conn.disconnect();
					// Decoding happens only after all bytes are collected, so a multi-byte
					// character split across two 1024-byte reads stays intact.
					result = baos.toString("utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// callBack may be null: the request still runs and its result is dropped.
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}
}
