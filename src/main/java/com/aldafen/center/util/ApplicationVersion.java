package com.aldafen.center.util;

/**
 * 服务器上的版本：版本号和下载地址
 */
public class ApplicationVersion {
	private String version = "";
	private String url = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
