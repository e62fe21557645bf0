package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

/**
 * A paper curl. The turned page's right corner (bottom or top, by where the finger went down) is
 * lifted to a point T; the page folds along the perpendicular bisector of corner and T. Beyond the
 * fold the page underneath shows, with a shadow along the fold, and the folded-over flap is the
 * mirror image of the cut-off part, seen from the back. To the next page T follows the finger, so
 * the turn ends when T has gone a page width past the left edge; to the previous page that page
 * uncurls the same way in reverse.
 */
public class SimulationPageAnim extends HorizonPageAnim {
    private static final int SHADOW_WIDTH = 40;

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mBackPaint.setColor(0xB0F2F2F2);
    }

    @Override
    protected int getTurnDistance() {
        return mViewWidth * 2;
    }

    @Override
    public void drawMove(Canvas canvas) {
        float cornerY = mStartY > mViewHeight / 2f ? mViewHeight : 0;
        float dx = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            float tx = mViewWidth + Math.max(-2 * mViewWidth, Math.min(0, dx));
            drawCurl(canvas, mCurBitmap, mNextBitmap, tx, cornerY + mTouchY - mStartY, cornerY);
        } else {
            float tx = -mViewWidth + 2 * Math.max(0, Math.min(mViewWidth, dx));
            drawCurl(canvas, mNextBitmap, mCurBitmap, tx, cornerY, cornerY);
        }
    }

    private void drawCurl(Canvas canvas, Bitmap top, Bitmap under, float tx, float ty, float cornerY) {
        float vx = mViewWidth - tx;
        float vy = cornerY - ty;
        float len = (float) Math.hypot(vx, vy);
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        float nx = vx / len;
        float ny = vy / len;
        float mx = (mViewWidth + tx) / 2;
        float my = (cornerY + ty) / 2;
        float[] page = {0, 0, mViewWidth, 0, mViewWidth, mViewHeight, 0, mViewHeight};
        Path kept = clip(page, nx, ny, mx, my, false);
        Path cut = clip(page, nx, ny, mx, my, true);

        canvas.save();
        canvas.clipPath(cut);
        canvas.drawBitmap(under, 0, 0, null);
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * SHADOW_WIDTH, my + ny * SHADOW_WIDTH,
                0x66000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPath(cut, mShadowPaint);
        canvas.restore();

        canvas.save();
        canvas.clipPath(kept);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();

        // Reflection across the fold: P' = P - 2((P - M).n) n.
        float d = mx * nx + my * ny;
        mMatrix.setValues(new float[]{
                1 - 2 * nx * nx, -2 * nx * ny, 2 * d * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, 2 * d * ny,
                0, 0, 1});
        Path flap = new Path();
        cut.transform(mMatrix, flap);
        canvas.save();
        canvas.clipPath(flap);
        canvas.drawBitmap(top, mMatrix, null);
        canvas.drawPath(flap, mBackPaint);
        canvas.restore();
    }

    /**
     * The part of the polygon (x, y pairs) on one side of the line through (mx, my) with normal
     * (nx, ny): the side the normal points to when positive is true, the other side otherwise.
     */
    private static Path clip(float[] polygon, float nx, float ny, float mx, float my, boolean positive) {
        Path path = new Path();
        int n = polygon.length / 2;
        int points = 0;
        for (int i = 0; i < n; i++) {
            float ax = polygon[2 * i];
            float ay = polygon[2 * i + 1];
            float bx = polygon[2 * ((i + 1) % n)];
            float by = polygon[2 * ((i + 1) % n) + 1];
            float fa = (ax - mx) * nx + (ay - my) * ny;
            float fb = (bx - mx) * nx + (by - my) * ny;
            if (!positive) {
                fa = -fa;
                fb = -fb;
            }
            if (fa >= 0) {
                points = addPoint(path, points, ax, ay);
            }
            if ((fa >= 0) != (fb >= 0)) {
                float t = fa / (fa - fb);
                points = addPoint(path, points, ax + (bx - ax) * t, ay + (by - ay) * t);
            }
        }
        if (points > 0) {
            path.close();
        }
        return path;
    }

    private static int addPoint(Path path, int points, float x, float y) {
        if (points == 0) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return points + 1;
    }
}
