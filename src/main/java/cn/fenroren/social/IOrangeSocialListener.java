package cn.fenroren.social;

/**
 * Callbacks for OrangeSocial.share. onInstall is always called before onShareResult.
 */
public interface IOrangeSocialListener {

    /**
     * 监听APP安装情况
     *
     * @param isHaveInstall  true表示有安装，false表示没有
     */
    void onInstall(boolean isHaveInstall);

    /**
     * 监听分享结果
     *
     * @param value  true表示触发分享，false表示触发了但分享出错了。
     */
    void onShareResult(boolean value);
}
