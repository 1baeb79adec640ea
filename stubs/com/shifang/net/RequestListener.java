// Stand-in for the com.shifang HTTP client library: the listener its callers implement with
// onResponse and onRequestError (both declared in com.shifang.http.ResponseListener).
package com.shifang.net;

public interface RequestListener extends com.shifang.http.ResponseListener {
}
