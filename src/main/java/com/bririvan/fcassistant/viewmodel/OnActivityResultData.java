/*
 * Carries the request code, result code and intent of one activity result as public mutable
 * fields, stored by the constructor as given.
 */
package com.bririvan.fcassistant.viewmodel;

import android.content.Intent;

/**
 * One onActivityResult call, passed through OnActivityResultModel.
 */
public class OnActivityResultData {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public OnActivityResultData(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
