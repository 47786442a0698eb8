/*
 * Contract between the update dialogs and the service doing checks and downloads.
 */
package com.telvitix.ice.update;

public interface UpgradeService {

    /**
     * 下载apk
     */
    void downloadApk(String url);

    /**
     * 检查版本更新
     */
    void checkUpdate();

    /**
     * 销毁
     */
    void destroy();
}
