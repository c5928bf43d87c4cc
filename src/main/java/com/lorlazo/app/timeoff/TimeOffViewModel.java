/*
 * Declares a ViewModel that holds a MutableLiveData field typed for a single TimeOffEntry.
 */
package com.lorlazo.app.timeoff;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorlazo.app.realm.models.TimeOffEntry;

public class TimeOffViewModel extends ViewModel {

    private MutableLiveData<TimeOffEntry> timeOffs;

    private void subscribeToTimeOffEntries() {
    }
}
