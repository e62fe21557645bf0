/*
 * Builds Glide bitmap transformations that center-crop first, then round the corners by the given
 * radius with zero margin.
 */
package com.dalrador.wanzi.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object Transformations {


    fun getRoundedCornersTransformation(radius: Int) =
        arrayOf<Transformation<Bitmap>>(
            CenterCrop(),
            RoundedCornersTransformation(
                radius, 0
            )
        )

}
