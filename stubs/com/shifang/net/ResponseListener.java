// Stand-in for the com.shifang HTTP client library: the listener of the net package, the same
// callbacks as com.shifang.http.ResponseListener with none of them required.
package com.shifang.net;

public interface ResponseListener extends com.shifang.http.ResponseListener {
	default void onProgress(int requestId, int errorCode) {
	}

	default void onResponse(int requestId, byte[] data) {
	}
}
