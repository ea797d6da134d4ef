// Stand-in for the WeChat SDK: base of requests sent to the (simulated) WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
