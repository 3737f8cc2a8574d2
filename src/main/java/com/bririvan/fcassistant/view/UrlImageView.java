/*
 * Shows an image whose click opens WebViewActivity with a URL set in the layout. The URL is read
 * once at construction from the UrlImageView styleable, and the view registers itself as its own
 * click listener.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;

public class UrlImageView extends AppCompatImageView implements View.OnClickListener{
    private final Context context;
    private String url;

    public UrlImageView(Context context) {
        this(context,null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UrlImageView);
        // Index 0 is the first attribute of the UrlImageView styleable; when it is unset,
        // getString yields null and clicks do nothing.
        url = array.getString(0);
        array.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Starting an activity this way needs an Activity context, so clicks are ignored from
        // other contexts.
        if(!TextUtils.isEmpty(url) && context != null && context instanceof Activity){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url",url);
            ((Activity)context).startActivity(intent);
        }
    }
}
