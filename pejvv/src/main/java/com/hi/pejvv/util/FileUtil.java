package com.hi.pejvv.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes as text.
 */
public class FileUtil {

    /** The size of the file at the path, e.g. "512B", "1.50KB", "2.00MB". */
    public static String formatFileSizeToString(String filePath) {
        long size = new File(filePath).length();
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / (1024.0 * 1024)) + "MB";
    }
}
