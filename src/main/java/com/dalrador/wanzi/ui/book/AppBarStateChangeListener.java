package com.dalrador.wanzi.ui.book;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offsets into states: EXPANDED at offset 0, COLLAPSED once it has
 * scrolled its whole range, IDLE in between. onStateChanged runs only when the state changes;
 * onDirectionChanged reports every move with its direction and offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public enum Direction {
        UP,
        DOWN
    }

    private State currentState = State.IDLE;
    private int lastOffset = 0;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i != lastOffset) {
            onDirectionChanged(i < lastOffset ? Direction.UP : Direction.DOWN, i);
            lastOffset = i;
        }
        State state;
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onDirectionChanged(Direction direction, int i);
}
