/*
 * On each broadcast, passes the last break type id from the global cache and the received intent
 * to TimeBreakUtils.timeBreakEnded.
 */
package com.lorlazo.app.timetracking.breaks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.util.TimeBreakUtils;

public class TimeBreakCounterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TimeBreakUtils.timeBreakEnded(GlobalCache.getInstance().getLastBreakTypeId(), intent);
    }
}
