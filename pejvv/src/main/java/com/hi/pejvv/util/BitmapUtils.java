package com.hi.pejvv.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Bytes of a picture file or of a bitmap.
 */
public class BitmapUtils {

    /** The file's bytes, or null when it can't be read. */
    public static byte[] File2byte(String filePath) {
        try (FileInputStream in = new FileInputStream(new File(filePath))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] bitmapTobyte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
