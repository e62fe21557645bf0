/*
 * Glide bitmap transformation that center-crops the image to the target size and then rounds its
 * corners by a radius fixed in pixels at construction. equals, hashCode and the disk cache key all
 * depend on the radius alone.
 */
package com.dalrador.wanzi.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Java form of Transformations.getRoundedCornersTransformation: center crop, then corners rounded
 * by the given radius in dp.
 */
public class TransformationsForJava extends BitmapTransformation {
    /**
     * Prefix of both hashCode and the disk cache key.
     */
    private static final String ID = "com.dalrador.wanzi.glide.TransformationsForJava";
    private final int radius;

    public TransformationsForJava(int radiusDp) {
        // Converts dp to pixels with the system density: 8 dp at density 2.75 gives 22 px.
        this.radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same pixel radius are equal, so Glide can reuse cached results
        // between them.
        return o instanceof TransformationsForJava && ((TransformationsForJava) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the radius, so each radius gets its own disk cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
