/*
 * Checks a remote version endpoint and, when the reported version code is higher than the
 * installed one, offers an update dialog, downloads the APK on a background thread and hands it to
 * the system installer. checkUpdateInfo starts the chain. Its success callback sets apkUrl and
 * saveFileName, which the download runnable and installApk read later, so a download can only
 * start after a successful check. The worker thread only writes downloadProgress and sends
 * messages, and mHandler applies them to the progress bar and dialogs. When the update is forced,
 * declining or a failed download shows the notice dialog again.
 */
package benji.user.master.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import benji.user.master.R;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.AppVersion;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.MyUtil;
import benji.user.master.util.SPUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 软件版本更新
 */
public class UpdateManager {

    /**
     * Used for the HTTP request, the dialogs, the toasts and the install intent.
     */
    private Context ctx;

    /**
     * Percentage written by the download thread and read by mHandler on each DOWN_UPDATE message;
     * the handler just shows whatever value is current when it runs.
     */
    private int downloadProgress; // 下载的进度

    private ProgressBar downloadProgressBar;

    private Dialog downloadDialog; // 下载的进度提示框

    private String apkUrl; // 下载地址

    /**
     * Evaluated once per instance. The download creates this directory with a single mkdir if it
     * is missing.
     */
    private String savePath = Environment.getExternalStorageDirectory() + "/updatedemo/";

    /**
     * Built in checkUpdateInfo from savePath and the new version code, so each version gets its
     * own file; code 42 gives savePath + "benlaijishi42.apk".
     */
    private String saveFileName; // 保存到本地的路径和文件名

    private Thread downLoadThread;

    /**
     * Checked after each written chunk; when true the loop exits without sending DOWN_OVER, so the
     * dialog is not dismissed and nothing is installed.
     */
    private boolean interceptFlag = false; // 是否中断下载

    /**
     * Created once and reused, so its positive listener is attached only on the first notice.
     */
    private SimpleDialog noticeDialog; // 有新版本提示框

    /**
     * Kept in a field so onDownloadFailed, which takes no argument, can tell whether to prompt
     * again; only the value 1 counts as forced.
     */
    private int isForceUpdate; // 是否强制更新

    /**
     * Message codes that the download thread sends to mHandler.
     */
    private final int DOWN_UPDATE = 1; // 通知下载

    private final int DOWN_OVER = 2; // 下载完成

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public UpdateManager(Context context) {
        // Only stores the context; nothing is requested until checkUpdateInfo is called.
        this.ctx = context;
    }

    /**
     * 手动检查更新新版本
     *
     * @param fromIndex 是否来自首页的版本更新
     */
    public void checkUpdateInfo(final boolean fromIndex) {
        // When fromIndex is true, the "latest version" and "no version info" toasts and the
        // success history record are skipped, so a home-page check shows UI only when an update
        // exists.
        YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/app/newVersion.json", "检查版本");
        http.addParams("version_type", 1L);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {


            @Override
            public void onSuccess(int requestCode, String result) {
                // Only a result code equal to HttpRequestUrl.SUCCESS_CODE goes on; any other code
                // ends here with no message.
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // 保存用户行为记录
                    if (!fromIndex) {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.INDEX, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);
                    }

                    // The data field of the envelope is parsed again as AppVersion. A null result
                    // gives the "no version info" toast, but only for a manual check.
                    AppVersion versionInfo = JsonUtil.jsonToBean(model.getData(), AppVersion.class);

                    if (versionInfo != null) {
                        // 更新apk的下载地址
                        apkUrl = versionInfo.getUpdate_url();

                        int newVersionCode = versionInfo.getVersion_code();
                        // A version code of 0 is treated as absent, and nothing is shown.
                        if (newVersionCode != 0) {
                            int versionCode = MyUtil.getMyAppVersion(ctx).getVersion_code();

                            // The comparison is strict. With installed 41 and server 42 the notice
                            // opens; with server 41 a manual check shows "already the latest
                            // version".
                            if (newVersionCode > versionCode) {
                                saveFileName = savePath + "benlaijishi" + newVersionCode + ".apk";

                                // An empty download URL suppresses the notice silently, even
                                // though a newer version exists.
                                if (!TextUtils.isEmpty(apkUrl)) {
                                    showNoticeDialog(versionInfo.getIs_force_update());
                                }
                            } else {
                                if (!fromIndex) {
                                    ToastUtils.showToast(ctx, "当前已是最新版本");
                                }
                            }
                        }
                    } else if (!fromIndex) {
                        ToastUtils.showToast(ctx, "暂无版本信息");
                    }
                }
            }

            // Failures are always recorded, whatever fromIndex is, and no message is shown to the
            // user.
            @Override
            public void onFail(int requestCode, String errorMsg) {
                // 保存用户行为记录
                UserActionManager.getInstance(ctx).insertHistory(PageType.INDEX, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0);
            }
        });
        http.execute();

    }

    /**
     * 显示有新版本提示框
     *
     */
    private void showNoticeDialog(final int is_force_update) {
        // Saved before the dialog is shown, so a later failed download uses the value from this
        // latest notice.
        isForceUpdate = is_force_update;

        if (noticeDialog == null) {
            noticeDialog = SimpleDialog.getInstance();
            noticeDialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    showDownloadDialog();
                }

            });
        }
        // Replaced on every call so the closure sees the current is_force_update. In forced mode,
        // declining shows a toast and calls this method again, so the notice keeps coming back
        // until the user chooses download.
        noticeDialog.setNegativeListener(new SimpleDialog.OnNegativeClickListener() {

            @Override
            public void onNegativeClick() {
                if (is_force_update == 1) {
                    ToastUtils.showToast(ctx, "您当前的版本已无法正常使用,请更新版本", true);
                    // 强制更新
                    showNoticeDialog(is_force_update);
                }
            }
        });
        // The negative button is "later" and the positive button is "download".
        noticeDialog.showChooseDialog(ctx, "发现新版本哦，亲快下载吧~", "以后再说", "下载", false);
    }

    /**
     * 显示下载的进度条
     */
    private void showDownloadDialog() {
        // The dialog cannot be cancelled by back or an outside touch, so only DOWN_OVER or
        // onDownloadFailed closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("软件下载中...");

        final LayoutInflater inflater = LayoutInflater.from(ctx);
        View v = inflater.inflate(R.layout.dialog_update_progress, null);
        downloadProgressBar = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        // 320×140 dp is converted to pixels and applied after show(), once the dialog window
        // exists.
        int width = MyUtil.dip2px(ctx, 320);
        int height = MyUtil.dip2px(ctx, 140);

        Window window = downloadDialog.getWindow();
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

        // A new thread is started for each download request. It reads apkUrl and saveFileName from
        // the fields set by the last check.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载apk的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection httpCon = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                httpCon = (HttpURLConnection) url.openConnection();
                httpCon.connect();
                // The header length is the divisor for the progress percentage.
                int length = httpCon.getContentLength();

                is = httpCon.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                int numread;
                int count = 0;
                byte buf[] = new byte[1024];
                // Reads up to 1024 bytes per pass. With 512000 of 1024000 bytes read, progress is
                // (512000/1024000)*100 = 50. DOWN_UPDATE is sent every pass, including the last
                // read. When read reports end of stream, DOWN_OVER is sent, which leads to the
                // install.
                while (true) {
                    numread = is.read(buf);
                    count += numread;
                    downloadProgress = (int) (((float) count / length) * 100);

                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    if (interceptFlag ) {
                        break;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both failure types go to onDownloadFailed, which does its UI work through
                // mHandler.
                onDownloadFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadFailed();
            } finally {
                // Each close has its own try, so a failure closing the file does not stop the
                // input from closing or the connection from being released.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (httpCon != null) {
                    httpCon.disconnect();
                }
            }
        }
    };

    /**
     * 下载失败时关闭进度提示框，强制更新时再次提示下载
     */
    private void onDownloadFailed() {
        // Runs on the download thread, so the dialog and toast work is posted to mHandler instead
        // of being done here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                ToastUtils.showToast(ctx, "下载失败");
                if (isForceUpdate == 1) {
                    showNoticeDialog(isForceUpdate);
                }
            }
        });
    }

    private void installApk() {
        // Returns silently if the downloaded file is missing.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // Resets the "isFirst" shared int to 0 before the installer is launched.
        SPUtil.setSharedInt(ctx, "isFirst", 0);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates this
     * manager, so UpdateManager must be built on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // downloadProgressBar is set in showDownloadDialog before the thread starts,
                    // so it is set when these messages arrive.
                    downloadProgressBar.setProgress(downloadProgress);
                    break;
                case DOWN_OVER:
                    // The dialog is dismissed first, then installApk hands the file to the
                    // installer.
                    downloadDialog.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
}
