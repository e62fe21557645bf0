// Stand-in for com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate (carrier number sign-in SDK, a
// vendor service): callback for the app's own layout on the sign-in page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called by the page once it has inflated the layout. */
    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
