package com.valdanix.yyhouse.ui;

import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.serverDown;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.ui.activity.about.AreaActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.zhihu.matisse.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the house, owner and agent tests share: pickers opened for a result, wheels, rows, pictures. */
public final class Steps {
    private static int pictures;

    private Steps() {
    }

    /** Opens the screen {@code from} started for a result, lets {@code act} use it, and hands its result back. */
    public static <T extends Activity> T forResult(Activity from, Class<T> expected, Consumer<T> act) {
        Intent request = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), request);
        assertEquals(expected.getName(), request.getComponent().getClassName());
        T child = Robolectric.buildActivity(expected, request).setup().get();
        act.accept(child);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity result = shadowOf(child);
        shadowOf(from).receiveResult(request, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return child;
    }

    /** In the city picker {@code from} opened, taps the city of that name. */
    public static void pickCity(Activity from, String name) {
        forResult(from, AreaCheckActivity.class, cities -> {
            ListView list = cities.findViewById(R.id.country_lvcountry);
            waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text(list.getAdapter().getView(i, null, list), name) != null) {
                    list.performItemClick(null, i, i);
                }
            }
        });
    }

    /** Waits for the districts {@code from} asked for and taps row {@code position} of the list. */
    public static void pickDistrict(Activity from, int position) {
        waitFor("the districts", () -> shadowOf(from).peekNextStartedActivity() != null);
        forResult(from, AreaActivity.class, areas -> row(areas.findViewById(R.id.recyclerview), position).performClick());
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    public static void hand(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Clicks what shows this text in a list's rows: the row itself, or the tag inside it. */
    public static void click(ListView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View hit = text(row, text);
            while (hit != null && hit != row && !hit.hasOnClickListeners()) {
                hit = (View) hit.getParent();
            }
            if (hit == row && !row.hasOnClickListeners()) {
                list.performItemClick(row, i, i);
                return;
            } else if (hit != null) {
                hit.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Types into the text field with this id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id and lets the screen answer. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen {@code from} started for a result as that screen would have. */
    public static void answer(Activity from, int resultCode, Intent data) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and checks the message the screen shows. */
    public static void says(View button, String message) {
        ShadowToast.reset();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** A finger pulled up over a list that is already at its end, as one asks its refresh layout for more. */
    public static void pullUp(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /**
     * With the server down, scrolling {@code screen}'s list to its end asks for the next page and
     * gets 连接错误, and the rows already shown stay. With the server back, a pull-up loads that
     * page: one more row on 济南's lists.
     */
    public static void aFailedNextPageIsAskedForAgain(Activity screen, IntSupplier rows) throws IOException {
        int shown = rows.getAsInt();
        serverDown();
        ((RecyclerView) screen.findViewById(R.id.recycleview)).scrollBy(0, 100_000);
        waitForToast("连接错误");
        assertEquals(shown, rows.getAsInt());
        server();
        pullUp(screen.findViewById(R.id.refresh));
        waitFor("the next page", () -> rows.getAsInt() == shown + 1);
    }

    /** The first list under {@code root}. */
    public static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the first list under {@code root} whose item passes {@code test}, waiting for it to load. */
    @SuppressWarnings("unchecked")
    public static <T> View rowWhere(View root, Predicate<T> test) {
        int[] at = {-1};
        waitFor("the row", () -> {
            RecyclerView list = list(root);
            if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            List<T> data = ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (test.test(data.get(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return row(list(root), at[0]);
    }

    /** The visible view of row {@code position} of a list, laid out as on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text of the TextView with this id under {@code root}. */
    public static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under {@code root} showing exactly {@code text}. */
    public static TextView text(View root, String text) {
        return find(root, text::equals);
    }

    private static TextView find(View root, Predicate<String> shown) {
        if (root instanceof TextView && shown.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheels of the dialog shown last to these rows and presses 确定. */
    public static void wheel(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(root, pickers);
        for (int i = 0; i < rows.length; i++) {
            pickers.get(i).setValue(rows[i]);
        }
        text(root, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Taps the button of the app's dialog shown last (MyDialog's btn_pos). */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts {@code count} new pictures on the device's storage and, in the picker {@code from} opened,
     * chooses them and confirms.
     */
    public static void pickPictures(Activity from, int count) {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        long now = System.currentTimeMillis() + 60_000;
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "photo" + (++pictures) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) pictures});
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            file.setLastModified(now + pictures * 1000L);
        }
        forResult(from, MatisseActivity.class, picker -> {
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            for (int i = 1; i <= count; i++) {
                grid.performItemClick(null, i, i);
            }
            find(picker.getWindow().getDecorView(), label -> label.startsWith("确定(" + count + "/")).performClick();
        });
    }

    /** The storage and location permissions a user grants when the app asks for them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
