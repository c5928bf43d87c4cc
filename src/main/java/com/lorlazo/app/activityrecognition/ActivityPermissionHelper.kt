package com.lorlazo.app.activityrecognition

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

// LoginActivity.onRequestPermissionsResult handles the answer under this code.
private const val ACTIVITY_RECOGNITION_REQUEST_CODE = 1000

/**
 * Activity recognition is a runtime permission from Android 10; before that it is granted at
 * install.
 */
fun isPermissionGranted(activity: Activity): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) ==
            PackageManager.PERMISSION_GRANTED
}

fun requestPermission(activity: Activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
    ActivityCompat.requestPermissions(activity,
        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), ACTIVITY_RECOGNITION_REQUEST_CODE)
}
