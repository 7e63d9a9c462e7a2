package com.valdanix.yyhouse.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart parts for the picture uploads (RetrofitApi.uploadfile / uploadfiles).
 */
public class RetrofitUtil {
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /** The picked pictures' paths as files, in the same order. */
    public static List<File> initImages(List<String> paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        return files;
    }

    /** One part per file, each under the form field partName with the file's own name. */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files, String partName) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(filesToMultipartBodyParts(file, partName));
        }
        return parts;
    }

    public static MultipartBody.Part filesToMultipartBodyParts(File file, String partName) {
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(IMAGE, file));
    }
}
