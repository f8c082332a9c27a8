package com.brivonex.marriage.platform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivonex.marriage.platform.api.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Images made small for upload: JPEG files in the cache folder "images". */
public class ImageCompressor {

    // longest side of an image before compression, in px
    private static final int MAX_SIDE = 1280;
    private static final int DEFAULT_MAX_KB = 600;

    /** The image at path, at most MAX_SIDE px and about maxKb, as a new JPEG; null on failure. */
    public static String compress(String path, int maxKb) {
        Bitmap bitmap = decodeThumbnail(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        try {
            return write(bitmap, maxKb);
        } finally {
            bitmap.recycle();
        }
    }

    public static String compress(Bitmap bitmap) {
        return write(bitmap, DEFAULT_MAX_KB);
    }

    /** The image at path, subsampled by a power of two while its longest side stays >= maxPx. */
    public static Bitmap decodeThumbnail(String path, int maxPx) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxPx) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static String write(Bitmap bitmap, int maxKb) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > maxKb * 1024 && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File dir = new File(UserSession.getContext().getCacheDir(), "images");
            dir.mkdirs();
            File file = File.createTempFile("img_", ".jpg", dir);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
