package com.bririvan.fcassistant.callback;

/**
 * Told which button of the receipt image dialog was pressed (DialogUtil.saveScreenImageForResult).
 */
public abstract class SaveScreenImageCallBack {

    public void onSaveClick() {
    }

    public void onToWeiXinClick() {
    }

    public void onToQQClick() {
    }
}
