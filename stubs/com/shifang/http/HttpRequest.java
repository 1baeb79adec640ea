// Stand-in for the com.shifang HTTP client library: a form request (POST, UTF-8; multipart when a
// file is added) run on its own thread, whose reply goes to the listener on the main thread.
package com.shifang.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
	private final String url;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, String> files = new LinkedHashMap<>();
	private int requestId;
	private ResponseListener listener;

	protected HttpRequest(Context context, String url) {
		this.url = url;
	}

	public static HttpRequest create(Context context, String url) {
		return new HttpRequest(context, url);
	}

	/**
	 * Every host the app names is the one server of the system property jalvedex.server: an http
	 * or https URL keeps its path and query and goes to that base URL. Other strings are returned
	 * as they are.
	 */
	public static String resolve(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return url;
		}
		String base = System.getProperty("jalvedex.server", "http://127.0.0.1:18080");
		int end = url.indexOf("//") + 2;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String rest = url.substring(end);
		return base.replaceAll("/+$", "") + (rest.startsWith("/") ? rest : "/" + rest);
	}

	/** A null value is left out. */
	public void addParam(String name, String value) {
		if (value != null) {
			params.put(name, value);
		}
	}

	/** Sends the file at path as the form field name (the request becomes multipart). */
	public void addFile(String name, String path) {
		files.put(name, path);
	}

	// The callers register the listener under each of these names; send() or execute() starts.
	public void setListener(int requestId, ResponseListener listener) {
		this.requestId = requestId;
		this.listener = listener;
	}

	public void setCallback(int requestId, ResponseListener listener) {
		setListener(requestId, listener);
	}

	public void setResponseListener(int requestId, ResponseListener listener) {
		setListener(requestId, listener);
	}

	public void send(int requestId, ResponseListener listener) {
		setListener(requestId, listener);
	}

	public void execute(int requestId, ResponseListener listener) {
		setListener(requestId, listener);
	}

	public void send() {
		execute();
	}

	public void execute() {
		new Thread(this::run).start();
	}

	private void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String boundary = "----shifang" + System.nanoTime();
			conn.setRequestProperty("Content-Type", files.isEmpty()
					? "application/x-www-form-urlencoded; charset=UTF-8"
					: "multipart/form-data; boundary=" + boundary);
			byte[] body = files.isEmpty() ? formBody() : multipartBody(boundary);
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			if (status >= 400) {
				fail(status);
				return;
			}
			try (InputStream in = conn.getInputStream()) {
				byte[] data = in.readAllBytes();
				new Handler(Looper.getMainLooper()).post(() -> {
					listener.onResponse(requestId, data);
					listener.onSuccess(requestId, data);
					listener.onRequestSuccess(requestId, data);
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail(-1);
		}
	}

	private void fail(int errorCode) {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onProgress(requestId, errorCode);
			listener.onError(requestId, errorCode);
			listener.onRequestFailed(requestId, errorCode);
			listener.onRequestError(requestId, errorCode);
			listener.showLoading(requestId, errorCode);
		});
	}

	private byte[] formBody() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] multipartBody(String boundary) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> p : params.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
					+ "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> f : files.entrySet()) {
			File file = new File(f.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(file.toPath()));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}
}
