package com.aldafen.center;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Keeps every loopj response handler of a test reachable. loopj 1.4.4 posts replies to the main looper
 * through a handler that holds the response handler only weakly, so a garbage collection while the main
 * thread is busy drops the reply silently (loopj issue #453). Tests must not depend on that race.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {
	private static final List<AsyncHttpResponseHandler> kept = new ArrayList<AsyncHttpResponseHandler>();

	@RealObject
	private AsyncHttpResponseHandler real;

	@Implementation
	protected void __constructor__() {
		Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
		synchronized (kept) {
			kept.add(real);
		}
	}

	/** Lets the last test's handlers go (AppTestBase calls it before each test). */
	static void reset() {
		synchronized (kept) {
			kept.clear();
		}
	}
}
