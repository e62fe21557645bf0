/*
 * A RecyclerView subclass that only forwards the code and XML constructors to RecyclerView and
 * adds no behaviour of its own.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TouchRecyclerView extends RecyclerView {

    public TouchRecyclerView(Context context) {
        super(context);
    }

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
