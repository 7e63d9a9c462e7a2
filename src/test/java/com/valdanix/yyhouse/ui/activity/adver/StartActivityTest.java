/*
 * Tests the launcher's update path. updateScreen sets the installed versionName apart from the
 * server's, starts StartActivity, waits for the version answer to be saved and for the delayed
 * start, and returns the VersionActivity once its dialog shows. Each test then takes one branch.
 * Declining goes on to Home. Accepting downloads the package to external storage and starts the
 * installer. With the server down, the download shows a failure toast and closes its progress
 * dialog.
 */
package com.valdanix.yyhouse.ui.activity.adver;

import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.serverDown;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ui.activity.about.VersionActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** An installed version that differs from the server's: the splash opens the update screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void notUpdatingGoesOnToHome() {
        VersionActivity version = updateScreen();
        // tv_not declines the update: Home must be the next screen, and the update screen must
        // finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(version, MainActivity.class);
        assertTrue(version.isFinishing());
    }

    @Test
    public void updatingDownloadsThePackageFromTheServerAndInstallsIt() throws Exception {
        VersionActivity version = updateScreen();
        // Mounted storage and both storage permissions are set so the download can write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // A one-element array lets the lambda below keep the intent it found.
        Intent[] install = new Intent[1];
        // Other screens may be started first, so polling continues until a VIEW intent, the
        // installer, comes up.
        waitFor("the install screen", () -> (install[0] = shadowOf(version).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("/external/app-release.apk", install[0].getData().getPath());
        byte[] served;
        // Reads the package straight from the stub server to compare it byte for byte with the
        // saved file.
        try (InputStream in = new URL(server().url() + "/static/app-release.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "app-release.apk").toPath()));
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() throws Exception {
        VersionActivity version = updateScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server is stopped after the update dialog is already up, so only the download fails.
        serverDown();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitForToast("下载新版本失败");
        // The latest dialog is the progress dialog, which is closed after the failure, and the
        // update screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(version.isFinishing());
    }

    /** The launcher on a device whose installed version is older than the server's, up to the update dialog. */
    private static VersionActivity updateScreen() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // Setting the version to 0.9 makes it differ from the server's, which is what routes the
        // launcher to the update screen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A version key in appInfo marks that the server has answered.
        waitFor("the version answer", () -> start.getSharedPreferences("appInfo", 0).contains("version"));
        // Advances main-looper time by six seconds so work the splash posted with a delay runs and
        // the next screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        VersionActivity version = next(start, VersionActivity.class);
        waitFor("the update dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        return version;
    }
}
