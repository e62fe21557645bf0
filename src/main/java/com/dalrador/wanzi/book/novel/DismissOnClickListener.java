/*
 * Dialog button listener that only dismisses the clicked dialog; the activity it receives is
 * stored but not used in onClick.
 */
package com.dalrador.wanzi.book.novel;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final ReadActivity readActivity;

    DismissOnClickListener(ReadActivity ra) {
        readActivity = ra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
