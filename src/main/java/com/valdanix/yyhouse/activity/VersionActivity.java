/*
 * Update screen that checks the cached server version, offers a download and installs the new
 * package. onCreate reads version, url and description from "appInfo" and runs CheckVersionTask on
 * a worker thread, which reports through handler to the main thread. A mismatch shows the update
 * dialog: declining or closing it goes to MainActivity. Accepting it downloads the file on another
 * thread, checks that its package name and signatures match this app, and hands it to the system
 * installer. Any failure during download or checking posts DOWN_ERROR for a toast.
 */
package com.valdanix.yyhouse.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.base.BaseActivity;
import com.valdanix.yyhouse.utils.DownLoadManager;
import com.valdanix.yyhouse.view.MyDialog;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

public class VersionActivity extends BaseActivity {
	private final String TAG = this.getClass().getName();
	/**
	 * Message codes sent from worker threads to handler.
	 */
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int DOWN_ERROR = 4;
	private String serverVersion,localVersion,path,description;
	private SharedPreferences shared;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_updata_version);

		shared = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		serverVersion = shared.getString("version", "");
		path = shared.getString("url", "");
		description = shared.getString("description", "");
		try {
			localVersion = getVersionName();
			CheckVersionTask cv = new CheckVersionTask();
			// The comparison runs off the main thread and only UI work comes back through handler;
			// if reading the local version throws, no check runs and no message is ever posted.
			new Thread(cv).start();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	public class CheckVersionTask implements Runnable {
		InputStream is;
		public void run() {
			try {
				// Any inequality counts as an update, including an empty cached server version.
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
	 * Created on the main thread, so handleMessage runs there and can show toasts and dialogs.
	 * UPDATA_NONEED only shows a toast and does not navigate away.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UPDATA_NONEED:
					Toast.makeText(getApplicationContext(), "不需要更新",Toast.LENGTH_SHORT).show();
					break;
				case UPDATA_CLIENT:
//				提示更新
					showUpdataDialog();
					break;
				case GET_UNDATAINFO_ERROR:
//				获取服务器版本失败
					Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",Toast.LENGTH_LONG).show();
					break;
				case DOWN_ERROR:
					Toast.makeText(getApplicationContext(), "下载新版本失败",Toast.LENGTH_LONG).show();
					break;
			}
		}
	};
	private void todoJomp(){
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}
	protected void showUpdataDialog() {
		MyDialog myDialog = new MyDialog(this).builderUpVersion(serverVersion,description);
		myDialog.show();

		// Both the negative button and the close icon dismiss the dialog and continue to
		// MainActivity, finishing this screen.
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
				myDialog.dismiss();
				downLoadApk();
			}
		});
	}

	protected void downLoadApk() {

		// Not cancelable, so the user cannot leave midway; the same dialog is handed to the
		// downloader together with the cached url.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCancelable(false);
		pd.show();
		new Thread(){
			@Override
			public void run() {
				try {

					File file = DownLoadManager.getFileFromServer(path, pd);

					// A file whose package name or signing certificates differ from this app's is
					// rejected; the thrown exception lands in the catch below and is reported as a
					// download error.
					if (!isSignedLikeThisApp(file)) {
						throw new SecurityException("package signature mismatch");
					}


					// Waits 3000 ms before starting the installer.
					sleep(3000);

					installApk(file);

					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}}.start();
	}

	/**
	 * On API 24 and above the installer gets a content URI from the FileProvider under this
	 * authority, which must match the provider declared in the manifest, plus a read grant; below
	 * that a plain file URI is used.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//兼容7.0，需通过FileProvider提供Uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri contentUri = FileProvider.getUriForFile(this, "com.valdanix.yyhouse.fileprovider", file);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}

		startActivity(intent);
	}
	/**
	 * getPackageArchiveInfo returns null for a file it cannot parse; Arrays.equals needs the same
	 * signatures in the same order, so one missing or extra certificate fails the check.
	 */
	private boolean isSignedLikeThisApp(File file) {
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo ownInfo = packageManager.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * A NameNotFoundException from the lookup propagates to the catch in onCreate, which then
	 * skips the version check.
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}
}
