/*
 * A Service that refuses binding: onBind returns null, and it overrides no other lifecycle method.
 */
package com.lorlazo.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class TimeBreakCountService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
