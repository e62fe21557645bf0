/*
 * Builds the right selection handle: a closed Path hanging below a character's bottom-right
 * corner, with touch coordinates offset from the handle's left edge.
 */
package com.dalrador.wanzi.book.novel.page;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DefaultRightSlider extends  Slider{
    public DefaultRightSlider() {

    }

    @Override
    public float getX(float x) {
        // Example: Left 200 and x 3 give 198.
        return this.Left + x - 5;
    }

    @Override
    public float getY(float y) {
        return this.Top + y - 5;
    }

    @Override
    public Path getPath(TxtChar point, Path slidePath) {
        if (point != null) {
            slidePath.reset();
            slidePath.moveTo(point.Right, point.Bottom +  this.SliderWidth);
            slidePath.lineTo(point.Right, point.Bottom);
            slidePath.lineTo(point.Right + this.SliderWidth, point.Bottom);

            Rect arcRect = new Rect(point.Right,
                    point.Bottom,
                    point.Right + this.SliderWidth * 2,
                    point.Bottom + this.SliderWidth * 2);

            slidePath.addArc(new RectF(arcRect), -90, 270);

            return slidePath;
        }
        return null;
    }
}
