// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), which Maven Central does
// not serve. Written from this project's callers: only the members they use.
package com.zhihu.matisse.internal.entity;

/**
 * Where the picker's camera shot goes: public Pictures/{directory} when isPublic, else the app's
 * external Pictures folder; handed to the camera through the FileProvider of {@code authority}.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
