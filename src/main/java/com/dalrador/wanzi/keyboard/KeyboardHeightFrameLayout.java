/*
 * Frame layout that InputAwareLayout can use as an attached input panel sized to the keyboard.
 * show sets its layout height to the given value and makes both it and its first child visible,
 * while hide only sets the frame to GONE, so the child keeps its visibility. The immediate flag is
 * not used, and isShowing reports VISIBLE only, so INVISIBLE counts as not showing.
 */
package com.dalrador.wanzi.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputView {
public KeyboardHeightFrameLayout(@NonNull Context context) {
        super(context);
        }

public KeyboardHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        }

public KeyboardHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        }

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public KeyboardHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        }

@Override
public void show(int height, boolean immediate) {
        // Needs existing layout params, so the view must already be in a parent, and it needs at
        // least one child for getChildAt(0). Changing height through the params object takes
        // effect on the next layout, which the visibility change below triggers when the frame was
        // GONE.
        getLayoutParams().height = height;
        this.getChildAt(0).setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        }

@Override
public void hide(boolean immediate) {
        setVisibility(View.GONE);
        }

@Override
public boolean isShowing() {
        return getVisibility()==View.VISIBLE;
        }
}
