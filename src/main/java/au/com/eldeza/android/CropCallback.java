/*
 * Callback for an image crop: a ready bitmap with EXIF info and paths, or a failure.
 */
package au.com.eldeza.android;

import android.graphics.Bitmap;

import com.yalantis.ucrop.model.ExifInfo;

public interface CropCallback {
    void onBitmapReady(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath);
    void onFailure(Exception e);
}
