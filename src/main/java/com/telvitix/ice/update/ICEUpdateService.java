/*
 * Checks the server for a newer app build and, when the version differs, shows an update dialog
 * that can start an APK download. checkUpdate hands this object to UpdateModel as its listener, so
 * the reply arrives in success. success stores the download URL and picks the forced or normal
 * dialog, and the dialog's button then calls back into downloadApk. The download id is recorded
 * both in the static mApkPaths map and in shared preferences.
 */
package com.telvitix.ice.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.R;
import com.telvitix.ice.data.UpdateResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.AppUtils;

import java.io.File;

public class ICEUpdateService implements ResponseListener<UpdateResult>, UpgradeService {
    /**
     * Static map from DownloadManager id to the absolute APK path, shared by all instances;
     * downloadApk adds an entry each time it enqueues.
     */
    public static LongSparseArray<String> mApkPaths = new LongSparseArray<>();
    private final UpdateModel mUpdateModel = new UpdateModel();
    /**
     * 下载的地址
     */
    private String mAppUpdateUrl;
    /**
     * 用来弹出更新对话框和启动下载
     */
    private Context mContext;

    public ICEUpdateService(Context context) {
        this.mContext = context;
    }

    @Override
    public void success(UpdateResult data) {
        if (data.data == null)
            return;
        //服务器上的版本号
        String latestVersion = data.data.versionNum;
        //获取当前的版本号
        String currentVersion = AppUtils.getAppVersionName(JRKJApplication.context);
        // Plain string equality, so any difference from the server value counts as not latest,
        // including a lower server version.
        boolean isLatest = currentVersion.equals(latestVersion);

        // 是否强制更新
        boolean isForce = "Y".equals(data.data.isForce);

        // Stored before a dialog is shown because the dialog buttons call downloadApk with an
        // empty argument, and the URL is read from this field instead.
        mAppUpdateUrl = data.data.url;
        // 版本不一致时提示更新
        if (!isLatest && isForce) {
            UpdateDialogFactory.createForceDialog(mContext, this);
        } else if (!isLatest) {
            UpdateDialogFactory.createNormalDialog(mContext, "", this);
        }
    }

    @Override
    public void failed(String msg) {

    }


    @Override
    public void downloadApk(String location) {
        // Both guards return silently, so before a successful check the URL is still null and
        // nothing is enqueued.
        if (mContext == null)
            return;
        if (TextUtils.isEmpty(mAppUpdateUrl))
            return;

        //通知栏的下载管理类，用来管理下载任务
        DownloadManager downManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request downloadinfo = new DownloadManager.Request(Uri.parse(mAppUpdateUrl));
        // The file name is fixed, so an earlier download is deleted first and the new request
        // writes to the same path.
        File localFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ice.apk");
        if (localFile.exists()) {
            localFile.delete();
        }
        downloadinfo.setDestinationUri(Uri.fromFile(localFile));

        //设置下载时通知栏的一些内容，如标题描述等
        downloadinfo.setTitle(mContext.getString(R.string.app_name));
        downloadinfo.setDescription("下载中...");

        // 设置下载后通知栏的样式
        downloadinfo.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadinfo.setMimeType("application/vnd.android.package-archive");
        downloadinfo.allowScanningByMediaScanner();
        downloadinfo.setVisibleInDownloadsUi(true);

        // 获取下载id
        long downloadId = downManager.enqueue(downloadinfo);
        // 存储下载id和文件路径
        mApkPaths.put(downloadId, localFile.getAbsolutePath());

        SharedPreferences sp = mContext.getSharedPreferences("download_ice", Context.MODE_PRIVATE);
        // Only the most recent id is kept under this key, and a later download overwrites it.
        sp.edit().putLong("news", downloadId).apply();
    }

    @Override
    public void checkUpdate() {
        mUpdateModel.catchData(this);
    }

    @Override
    public void destroy() {
        mUpdateModel.detachView();
    }
}
