package com.aldafen.enterprise.ui.more;

/**
 * 企业端用户协议：与学生端同一页面
 */
public class AgreementActivity extends com.aldafen.center.ui.more.AgreementActivity {
}
