/*
 * Blocking HTTP helpers: post sends a UTF-8 form body and returns the whole response body, giving
 * null for a non-200 status or any exception, including timeouts. copy moves a stream into another
 * in 8 KB chunks and is also used by DownloadTask and GifImageView.
 */
package com.ralvatro.offer.sdk.net;

import android.content.Context;

import com.ralvatro.offer.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	/** 表单 POST，返回应答体；失败返回 null */
	public static byte[] post(Context context, String url, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds to connect and ten for each read; when one runs out, the exception it
			// throws ends as null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// Reading the status code sends the request; any code other than 200, even another
			// 2xx, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toByteArray();
		} catch (Exception e) {
			LogUtil.error("[ERR]", "post " + url + ": " + e);
			return null;
		}
	}

	/** 把输入流全部写到输出流，并关闭输入流 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the stream; each pass writes only the n bytes actually
		// read, between 0 and 8192.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// Only the input is closed; the caller owns the output and closes it, as DownloadTask
		// does.
		in.close();
	}
}
