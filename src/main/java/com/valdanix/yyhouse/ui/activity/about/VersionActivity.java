/*
 * Checks whether an app update is needed and, if the user agrees, downloads and installs it.
 * onCreate reads the server version, download URL and description cached in the "appInfo"
 * preferences, then starts CheckVersionTask on a new thread. That task compares the versions and
 * posts a message to handler, which shows a toast or the update dialog. Choosing to update
 * requires storage permission; downLoadApk then fetches the file on a background thread behind a
 * progress dialog, and installApk hands it to the system package installer. Declining opens
 * MainActivity and finishes this screen.
 */
package com.valdanix.yyhouse.ui.activity.about;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.utils.DownLoadManager;
import com.valdanix.yyhouse.utils.GetDataUtil;
import com.valdanix.yyhouse.view.MyDialog;

import java.io.File;
import java.io.InputStream;

public class VersionActivity extends BaseActivity {
    private final String TAG = this.getClass().getName();
    Context mContext;

    /**
     * Message codes that CheckVersionTask and downLoadApk post to handler.
     */
    private final int UPDATA_NONEED = 0;
    private final int UPDATA_CLIENT = 1;
    private final int GET_UNDATAINFO_ERROR = 2;
    private final int DOWN_ERROR = 4;

    private String localVersion, serverVersion, description; //本地版本、服务器版本及更新说明

    /*
     * 比对本地与服务器版本号
     */
    public class CheckVersionTask implements Runnable {

        InputStream is;

        public void run() {
            try {
                // A plain string inequality decides the result, so any difference counts as an
                // update, not only a newer server version.
                if (!serverVersion.equals(localVersion)) {
                    Log.i(TAG, "版本号不相同 ");

                    Message msg = new Message();
                    msg.what = UPDATA_CLIENT;
                    handler.sendMessage(msg);
                } else {
                    Log.i(TAG, "版本号相同");
                    Message msg = new Message();
                    msg.what = UPDATA_NONEED;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                Message msg = new Message();
                msg.what = GET_UNDATAINFO_ERROR;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }

    }


    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper; its toasts and dialog run there even though messages come from worker
     * threads.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_NONEED:
                    Toast.makeText(getApplicationContext(), "不需要更新", Toast.LENGTH_SHORT).show();
                    break;
                case UPDATA_CLIENT:
                    //对话框通知用户升级程序
                    showUpdataDialog();
                    break;
                case GET_UNDATAINFO_ERROR:
                    Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
                    break;
                case DOWN_ERROR:
                    //下载apk失败
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void todoJomp() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /*
     * 显示update对话框
     */
    protected void showUpdataDialog() {
        MyDialog myDialog = new MyDialog(mContext).builderUpVersion(serverVersion, description);
        myDialog.show();
        // The negative button and the close icon leave the update flow the same way: dismiss the
        // dialog and go to MainActivity.
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                todoJomp();
            }
        });
        myDialog.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                todoJomp();
            }
        });
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call returns true when permission was missing and a request was just shown;
                // the dialog then stays open, and the user taps again after granting.
                if (!VersionActivity.verifyStoragePermissions(VersionActivity.this)) {
                    myDialog.dismiss();
                    downLoadApk();
                }
            }
        });
    }

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together with request code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static boolean verifyStoragePermissions(VersionActivity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write permission is checked, but both read and write are requested.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            return true;
        }
        else return false;
    }

    /*
     * 下载apk
     */
    protected void downLoadApk() {
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        // Not cancelable, so the user waits until the download thread dismisses it on success or
        // failure.
        pd.setCancelable(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    verifyStoragePermissions(VersionActivity.this);
                    // path is the "url" preference read in onCreate; the progress dialog is passed
                    // in so the download can update it.
                    File file = DownLoadManager.getFileFromServer(path, pd);
                    // Waits 3000 milliseconds before starting the installer.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    System.out.println(e);
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /*
     * 安装apk
     */
    protected void installApk(File file) {//7.0及以上需通过FileProvider提供apk的Uri

        Intent intent = new Intent("android.intent.action.VIEW");
        // 7.0以上
        if (Build.VERSION.SDK_INT >= 24) {//适配Android N
            // From API 24, a content Uri from FileProvider is used together with a read grant,
            // because a file Uri cannot be passed to another app there.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.valdanix.yyhouse.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_version);
        mContext = this;
        shared = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        serverVersion = shared.getString("version", "");
        // An empty default is kept if no URL was stored, and the download then receives an empty
        // path.
        path = shared.getString("url", "");
        description = shared.getString("description", "");

        // If the version name cannot be read, the exception is only logged and no check runs, so
        // neither a toast nor the dialog appears.
        try {
            //获取当前软件版本号
            localVersion = GetDataUtil.getVersionName(mContext);
            CheckVersionTask cv = new CheckVersionTask(); //新建版本比对任务
            new Thread(cv).start();  //线程并启动
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Declared after onCreate but assigned there before any use.
     */
    private SharedPreferences shared;
    private String path;

}
