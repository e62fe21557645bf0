/*
 * Builds the left selection handle: a closed Path hanging below a character's bottom-left corner,
 * with touch coordinates offset from the handle's right edge.
 */
package com.dalrador.wanzi.book.novel.page;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DefaultLeftSlider  extends  Slider{
    @Override
    public float getX(float x) {
        // Example: Right 200 and x 3 give 208.
        return this.Right   + x + 5;
    }

    @Override
    public float getY(float y) {
        return this.Top + y - 5;
    }

    @Override
    public Path getPath(TxtChar point, Path slidePath) {
        if (point != null) {
            slidePath.reset();
            slidePath.moveTo(point.Left, point.Bottom);
            slidePath.lineTo(point.Left, point.Bottom +  this.SliderWidth);

            Rect arcRect = new Rect(point.Left - this.SliderWidth * 2 ,
                    point.Bottom  ,
                    point.Left  ,
                    point.Bottom + this.SliderWidth * 2 );

            slidePath.addArc(new RectF(arcRect), 0, 270);
            slidePath.lineTo(point.Left, point.Bottom);

            return slidePath;
        }
        // A null character yields null and leaves slidePath as it was.
        return null;
    }
}
