/*
 * Converts bitmaps to byte arrays. toByteArray copies the raw pixels in the bitmap's own format,
 * while bitmapBytes draws the top-left square whose side is the smaller dimension into an RGB_565
 * bitmap and JPEG-encodes it at quality 100. For example, a 300×200 bitmap becomes a 200×200 JPEG.
 */
package com.dalrador.wanzi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class BitmapUtils {
    public static byte[] toByteArray(Bitmap bitmap) {
        // The buffer is sized by getByteCount so copyPixelsToBuffer fills it exactly; the result
        // is uncompressed pixel data, not an encoded image.
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }

    public static byte[] bitmapBytes(Bitmap bitmap, boolean shouldRecycle) {
        // Both height and width take the smaller side, giving a square target.
        int height = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        int width = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap centeredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(centeredBitmap);
        // 截取左上角的正方形区域
        int cropStartL = 0;
        int cropStartT = 0;
        while (true) {
            // The source and destination rects are identical, so the region (0,0) to (side,side)
            // is copied without scaling.
            canvas.drawBitmap(bitmap, new Rect(cropStartL, cropStartT, width, height), new Rect(cropStartL, cropStartT, width, height), null);
            // 释放bitmap
            if (shouldRecycle) {
                // The source is recycled only after drawing; with shouldRecycle true the caller
                // must not use the bitmap afterwards.
                bitmap.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            centeredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The square bitmap is recycled once compress has written its bytes into output.
            centeredBitmap.recycle();
            byte[] bytes = output.toByteArray();
            // ByteArrayOutputStream.close has no effect, so the loop returns on its first pass.
            try {
                output.close();
                return bytes;
            } catch (Exception e) {
                height = bitmap.getHeight();
                width = bitmap.getHeight();
            }
        }
    }
}
