// Stand-in for PictureSelector 2.x (served only for androidx): create(activity).openGallery(
// PictureMimeType.ofImage()).forResult(code) opens the system's image picker, and
// obtainMultipleResult reads back the picture that the result intent names by a file Uri.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images (PictureMimeType.ofImage()) are picked. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) result.add(new LocalMedia(uri.getPath()));
        return result;
    }
}
