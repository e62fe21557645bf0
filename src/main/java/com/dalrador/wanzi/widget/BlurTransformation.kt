/*
 * A Glide bitmap transformation that first draws the image shrunk by the sampling factor into a
 * pooled bitmap, then blurs that smaller copy, so the blur runs on fewer pixels. equals, hashCode
 * and the disk cache key all depend on radius and sampling, so blurs with different settings are
 * cached separately.
 */
package com.dalrador.wanzi.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import jp.wasabeef.glide.transformations.internal.FastBlur

import java.security.MessageDigest

/**
 * Blurs an image for the detail page's backdrop: the bitmap is scaled down by sampling, then
 * blurred with the given radius.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division, kept at least 1 px: a 1080×600 image with sampling 4 gives 270×150.
        val width = Math.max(1, toTransform.width / sampling)
        val height = Math.max(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas lets the full-size source be drawn into the smaller bitmap, and the
        // filter flag smooths that downscale.
        canvas.scale(1f / sampling, 1f / sampling)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return FastBlur.blur(bitmap, radius, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius + sampling).toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.dalrador.wanzi.widget.BlurTransformation.1"
    }
}
