package com.valdanix.yyhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.http.RequestClient;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** What the app's tests share: the backend replacement in-process, waiting, and following screens. */
public final class AppTestSupport {
    private static BackendServer server;

    private AppTestSupport() {
    }

    /** The backend replacement on a free port of this machine, with the app pointed at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(RequestClient.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Sends the app's requests to a closed local port, so they fail, until server() is called again. */
    public static void serverDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(RequestClient.SERVER_PROPERTY, "http://localhost:" + socket.getLocalPort());
        }
    }

    /**
     * Starts a test logged out: bean.User keeps the signed-in user in a static field, which
     * outlives Robolectric's fresh application between tests.
     */
    public static void loggedOut() {
        User.getUserInstance().logoutUser();
    }

    /** A seeded user of the backend replacement as the login screens leave it (uid, phone). */
    public static void loggedInAs(String uid, String phone) {
        loggedOut();
        User user = new User();
        user.setUid(uid);
        user.setUserAccount(phone);
        user.setUser(user).putUser();
    }

    /** The city the user picked last, as the app keeps it in its "areaInfo" preferences. */
    public static void inCity(String areaId, String areaName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("areaInfo", 0).edit()
                .putString("areaId", areaId).putString("areaName", areaName).commit();
    }

    /** Runs the main looper until the condition holds (answers come from the io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen that {@code from} started last, opened with the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * MainActivity as the launcher path leaves it, switched to its "我的" tab (PersonFragment). Location
     * is granted, so that Home's permission request (made from a worker thread) does not land among
     * the screens a test follows.
     */
    public static MainActivity personTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The row of a table of the backend replacement that has this id. */
    public static Map<String, Object> stored(String table, String id) {
        for (Map<String, Object> row : server().rows(table)) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        throw new AssertionError("no " + table + " row " + id);
    }

    /** The row added last to a table of the backend replacement. */
    public static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server().rows(table);
        return rows.get(rows.size() - 1);
    }

    /** The values of these keys of a stored row, joined by "|". */
    public static String fields(Map<String, Object> row, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(out.length() == 0 ? "" : "|").append(row.get(key));
        }
        return out.toString();
    }

    /** Waits until the latest toast shows this text. */
    public static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
