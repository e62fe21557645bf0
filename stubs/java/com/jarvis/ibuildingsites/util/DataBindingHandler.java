// Stand-in for com.jarvis.ibuildingsites.util.DataBindingHandler (a small utility library): the
// click handler that data-binding layouts forward their clicks to.
package com.jarvis.ibuildingsites.util;

import android.view.View;

public interface DataBindingHandler {

    void onClick(View view);
}
