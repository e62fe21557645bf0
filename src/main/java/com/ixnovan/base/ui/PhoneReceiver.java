/*
 * Handles call broadcasts: for an outgoing call it sends a custom broadcast through the context
 * given at construction. Any other action registers a call-state listener with the telephony
 * service. That listener only calls its superclass, so call-state changes have no further effect
 * here.
 */
package com.ixnovan.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneReceiver extends BroadcastReceiver {

    private String mAction;
    private Intent mIntent;
    private Context mContext;

    public PhoneReceiver() {

    }

    public PhoneReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mAction = intent.getAction();
        if (mAction.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            mIntent = new Intent();
            mIntent.setAction("qudian");
            // Sends through the stored constructor context rather than the context passed to
            // onReceive.
            mContext.sendBroadcast(mIntent);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Registration happens again on each non-outgoing-call broadcast, always with the same
            // listener instance.
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
        }
    };
}
