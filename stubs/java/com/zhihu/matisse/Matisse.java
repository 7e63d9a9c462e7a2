// Stand-in for Matisse (com.zhihu.matisse.Matisse), which Maven Central does not serve.
// Written from this project's callers: only the members they use.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

/**
 * Entry of the image picker: {@code Matisse.from(activity).choose(types, exclusive)...forResult(code)}
 * opens {@link MatisseActivity}, and in onActivityResult {@link #obtainPathResult} gives the
 * chosen files' paths.
 */
public final class Matisse {

    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Only images exist in this picker, so mediaTypeExclusive changes nothing. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The chosen files' paths, in the order they were selected; null without a result. */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
