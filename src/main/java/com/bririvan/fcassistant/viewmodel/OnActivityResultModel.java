/*
 * A ViewModel whose single MutableLiveData of OnActivityResultData is shared, through
 * getNameEvent, by the code that posts results and the code that observes them.
 */
package com.bririvan.fcassistant.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OnActivityResultModel extends ViewModel {

    /**
     * LiveData是一种可被观察的数据存储器，ViewModel用他来将数据提供给UI
     */
    private MutableLiveData<OnActivityResultData> mNameEvent = new MutableLiveData<>();

    public MutableLiveData<OnActivityResultData> getNameEvent() {
        return mNameEvent;
    }
}
