// Stand-in for the com.shifang HTTP client library: the net package's request, the same request
// as com.shifang.http.HttpRequest, so it goes wherever that one is expected.
package com.shifang.net;

import android.content.Context;

public class HttpRequest extends com.shifang.http.HttpRequest {
	protected HttpRequest(Context context, String url) {
		super(context, url);
	}

	public static HttpRequest create(Context context, String url) {
		return new HttpRequest(context, url);
	}
}
