// Stand-in for the com.shifang HTTP client library: the callback a request reports to.
package com.shifang.http;

/**
 * Every method gets the request id the caller registered. The callers override different names
 * for the same two events, so a request calls all of them: the reply under onResponse,
 * onSuccess and onRequestSuccess; a failure (no reply, or an HTTP error status) under onProgress,
 * onError, onRequestFailed, onRequestError and showLoading, with the HTTP status or -1.
 * (The callers' onProgress bodies are failure handlers: they hide the spinner and show the
 * empty or error view.)
 */
public interface ResponseListener {
	void onProgress(int requestId, int errorCode);

	void onResponse(int requestId, byte[] data);

	default void onSuccess(int requestId, byte[] data) {
	}

	default void onRequestSuccess(int requestId, byte[] data) {
	}

	default void onError(int requestId, int errorCode) {
	}

	default void onRequestFailed(int requestId, int errorCode) {
	}

	default void onRequestError(int requestId, int errorCode) {
	}

	default void showLoading(int requestId, int errorCode) {
	}

	/** Declared for the callers that override them; this stand-in reports no start, status or progress. */
	default void onRequestStarted(int requestId, int responseCode) {
	}

	default void onRequestStatus(int requestId, int value) {
	}

	default void onRequestProgress(int requestId, int percent) {
	}
}
