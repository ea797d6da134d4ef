package com.aldafen.center.ui.more;

/**
 * 关于我们：与企业端同一页面（版本号）
 */
public class AboutAcitity extends com.aldafen.enterprise.ui.my.AboutAcitity {
}
