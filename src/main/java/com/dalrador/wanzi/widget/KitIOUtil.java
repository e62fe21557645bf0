/*
 * Reads an asset into a string: its bytes are copied in 4 KB chunks and decoded as UTF-8 only once
 * all of them are in.
 */
package com.dalrador.wanzi.widget;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KitIOUtil {

    /**
     * The whole text of an asset file, or null when it can't be read.
     */
    public static String getStringFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path; a missing or unreadable asset
        // ends in the catch and returns null.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
