package com.aldafen.center;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * loopj 1.4.4 posts each reply to a Handler that holds its response handler only weakly, so a
 * garbage collection between the reply and the next looper idle drops the reply (no success, no
 * failure). Under Robolectric's allocation load that happens now and then; this keeps the response
 * handler reachable while its Handler is.
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class ShadowResponderHandler {
	@RealObject
	private Object real;
	/**
	 * Written but never read: the field exists only as a strong reference, so the response handler
	 * stays reachable for as long as this shadow and its Handler are.
	 */
	@SuppressWarnings("unused")
	private AsyncHttpResponseHandler responder;

	@Implementation
	protected void __constructor__(AsyncHttpResponseHandler service) {
		responder = service;
		// The real constructor still runs with the same argument, so the Handler works as before
		// apart from the extra reference.
		Shadow.invokeConstructor(real.getClass(), real, ClassParameter.from(AsyncHttpResponseHandler.class, service));
	}
}
