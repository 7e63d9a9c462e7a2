// Stand-in for Matisse's picker screen (Matisse does not come from Maven Central). Lists the image
// files on the device's external storage; its view is built in code.
package com.zhihu.matisse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the images under the external storage directory, newest first, with a camera cell first
 * when capture is on. Tapping selects or deselects (up to maxSelectable, each checked by the
 * filters); the OK button returns the selected paths, a camera shot returns its own path.
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_CAPTURE = "capture_path";

    private SelectionCreator spec;
    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private TextView apply;
    private BaseAdapter adapter;
    private int cellSize;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec != null && spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec == null) {
            finish();
            return;
        }
        setRequestedOrientation(spec.orientation);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString(STATE_CAPTURE);
        }
        loadItems();
        cellSize = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : getResources().getDisplayMetrics().widthPixels / 3;
        setContentView(buildView());
        updateApply();
    }

    private void loadItems() {
        List<File> files = new ArrayList<>();
        // Images are found by walking the external storage directory, skipping hidden entries and
        // matching file extensions. Matisse instead queries MediaStore and offers albums.
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Ids here are list positions and the uris are file uris, where Matisse's items hold
            // MediaStore ids and content uris. The file uris are why uri.getPath() in the OK
            // handler gives a usable path.
            items.add(new Item(i, MimeType.ofFileName(file.getName()).toString(), Uri.fromFile(file), file.length()));
        }
    }

    private void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                MimeType type = MimeType.ofFileName(child.getName());
                if (type != null && spec.mimeTypes.contains(type)) {
                    out.add(child);
                }
            }
        }
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF263238);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = barText("图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        apply = barText("");
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (Item item : selected) {
                    paths.add(item.uri.getPath());
                }
                finishWith(paths);
            }
        });
        bar.addView(apply);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(cellSize);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (spec.capture && position == 0) {
                    capture();
                } else {
                    // A tap on a picture toggles its selection in this stub, while in Matisse a
                    // tap opens the preview screen and only the check box toggles.
                    toggle(items.get(position - (spec.capture ? 1 : 0)));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), dp(14), dp(16), dp(14));
        return view;
    }

    private void toggle(Item item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择 " + spec.maxSelectable + " 张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            for (Filter filter : spec.filters) {
                IncapableCause cause = filter.filter(this, item);
                if (cause != null) {
                    showCause(cause);
                    return;
                }
            }
            selected.add(item);
        }
        updateApply();
        adapter.notifyDataSetChanged();
    }

    private void showCause(IncapableCause cause) {
        if (cause.form == IncapableCause.DIALOG) {
            new AlertDialog.Builder(this).setMessage(cause.message).setPositiveButton(android.R.string.ok, null).show();
        } else if (cause.form == IncapableCause.TOAST) {
            Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateApply() {
        apply.setText("确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!selected.isEmpty());
        apply.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        CaptureStrategy strategy = spec.captureStrategy;
        File base = strategy.isPublic ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base, strategy.directory);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, strategy.authority, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        capturePath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && capturePath != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(capturePath);
            finishWith(paths);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE, capturePath);
    }

    private void finishWith(ArrayList<String> paths) {
        // Only the path list is set here. Matisse also returns the chosen content uris under a
        // second extra, which this stub leaves out.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private class GridAdapter extends BaseAdapter {
        private final ColorDrawable placeholder = new ColorDrawable(0xFF37474F);

        @Override
        public int getCount() {
            return items.size() + (spec.capture ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            cell.setBackgroundColor(0xFF37474F);
            if (spec.capture && position == 0) {
                TextView camera = barText("拍照");
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            Item item = items.get(position - (spec.capture ? 1 : 0));
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int resize = Math.round(cellSize * spec.thumbnailScale);
            if (item.isGif()) {
                spec.imageEngine.loadGifThumbnail(MatisseActivity.this, resize, placeholder, image, item.uri);
            } else {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, resize, placeholder, image, item.uri);
            }
            int index = selected.indexOf(item);
            if (index >= 0) {
                image.setAlpha(0.6f);
                TextView badge = new TextView(MatisseActivity.this);
                badge.setText(spec.countable ? String.valueOf(index + 1) : "✓");
                badge.setTextColor(Color.WHITE);
                badge.setGravity(Gravity.CENTER);
                badge.setBackgroundColor(0xFF1E88E5);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.RIGHT);
                params.setMargins(dp(4), dp(4), dp(4), dp(4));
                cell.addView(badge, params);
            }
            return cell;
        }
    }
}
