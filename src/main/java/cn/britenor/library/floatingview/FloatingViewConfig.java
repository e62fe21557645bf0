package cn.britenor.library.floatingview;

/**
 * Where a FloatingView may show: the display area, paddings from its edges (dp), the starting
 * gravity, the space kept free at the bottom (dp) and the last position it was moved to (px).
 */
public class FloatingViewConfig {
    public enum GRAVITY {
        LEFT_TOP, TOP_CENTER, TOP_RIGHT, LEFT_CENTER, CENTER, RIGHT_CENTER, LEFT_BOTTOM, BOTTOM_CENTER, RIGHT_BOTTOM
    }

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int rectBottom;
    public int displayWidth = Integer.MAX_VALUE;
    public int displayHeight = Integer.MAX_VALUE;
    public GRAVITY gravity = GRAVITY.LEFT_TOP;
    public int lastX = -1;
    public int lastY = -1;

    public static class Builder {
        private final FloatingViewConfig config = new FloatingViewConfig();

        public Builder setPaddingLeft(int paddingLeft) {
            config.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingBottom(int paddingBottom) {
            config.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setGravity(GRAVITY gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder setRectBottom(int rectBottom) {
            config.rectBottom = rectBottom;
            return this;
        }

        public FloatingViewConfig build() {
            return config;
        }
    }
}
