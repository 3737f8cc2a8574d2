/*
 * Turns the data JSON string from BaseCallBack into a List of T and passes it to the list-typed
 * onResponse. T is read by reflection from the subclass's generic superclass; if it cannot be
 * read, Object is used.
 */
package com.bririvan.fcassistant.http.callback;

import android.content.Context;

import com.bririvan.fcassistant.util.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 请求结果封装器
 */
public abstract class ListCallBack<T> extends BaseCallBack {

    public ListCallBack(Context context) {
        super(context);
    }

    public ListCallBack(final Context context, final boolean showErrorMsg, final boolean showWaitingDialog) {
        super(context, showErrorMsg, showWaitingDialog);
    }

    /**
     * For an anonymous new ListCallBack<Foo>(ctx){…} this returns Foo.class; a superclass that is
     * not parameterized, or a type argument that is not a plain Class, throws and falls back to
     * Object.class.
     */
    private Class<T> getTClass() {
        try {
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            return (Class<T>) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            return (Class<T>) Object.class;
        }
    }

    @Override
    public void onResponse(String response, int status, String msg) {
        // Overrides BaseCallBack's string hook, so only status-0 data reaches the List overload.
        onResponse(JsonUtil.toList(response, getTClass()), status, msg);
    }

    /**
     * 成功回调
     *
     * @param data data是一个List
     */
    public abstract void onResponse(List<T> data, int status, String msg);

}
