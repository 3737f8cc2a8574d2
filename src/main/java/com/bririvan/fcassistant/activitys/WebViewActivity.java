/*
 * Shows one page, whose address arrives as the "url" intent extra, inside a WebView that initView
 * configures and loads at its very end. A title-bar menu offers three actions on the page
 * currently shown (webview.getUrl(), not the starting url): share through a ShareDialog, pass the
 * address to another app with ACTION_VIEW, or copy it to the clipboard. Links stay inside this
 * WebView, except tel: links and downloads, which go to other apps through ACTION_VIEW. The title
 * bar follows the page title, and the progress bar hides at 100. Back steps through WebView
 * history before the activity closes.
 */
package com.bririvan.fcassistant.activitys;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.ShareMsg;
import com.bririvan.fcassistant.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseTitleActivity {
    /**
     * Starting address only; after the first load, the menu actions read webview.getUrl(), which
     * reflects later navigation.
     */
    private String url;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Kept across menu clicks so that a second tap while the dialog is showing reuses it instead
     * of stacking another.
     */
    private ShareDialog shareDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationIcon(R.drawable.ic_close);
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_send_friend, R.drawable.ic_share, "发送给好友"));
        menus.add(new TitleMenuItem(R.id.menu_open_liulanqi, R.drawable.ic_share, "浏览器打开"));
        menus.add(new TitleMenuItem(R.id.menu_copy, R.drawable.ic_edit, "复制链接"));
        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_send_friend:
                        //分享
                        if (shareDialog == null || !shareDialog.isShowing()) {
                            ShareMsg shareMsg = new ShareMsg();
                            shareMsg.share_image_url = "https://assets.example/icon/fc_main_icon.png";
                            shareMsg.share_url = webview.getUrl();
                            shareMsg.share_title = webview.getTitle();
                            shareMsg.share_desc = webview.getUrl();
                            shareDialog = new ShareDialog(WebViewActivity.this, R.style.dialog_bottom_full);
                            shareDialog.setShareMsg(shareMsg);
                        }
                        // Shows the dialog built above; a dialog that is already on screen is left
                        // as it is.
                        if (shareDialog != null && !shareDialog.isShowing()) {
                            shareDialog.show();
                        }
                        break;
                    case R.id.menu_open_liulanqi:
                        //浏览器打开
                        if (webview.getUrl() == null) {
                            break;
                        }
                        Uri uri = Uri.parse(webview.getUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        break;
                    case R.id.menu_copy:
                        //复制链接
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", webview.getUrl());
                        clipboardManager.setPrimaryClip(clipData);
                        toastShort("已复制到剪切板");
                        break;
                }
            }
        });

        url = getIntent().getStringExtra("url");

        // setUseWideViewPort is called twice below, and the later true value is the one that takes
        // effect; the repeated setLoadWithOverviewMode(true) changes nothing.
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadWithOverviewMode(true);  //是否使用预览模式加载界面。
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // Any link the page marks as a download goes to MyWebViewDownLoadListener instead of being
        // saved by the WebView.
        webview.setDownloadListener(new MyWebViewDownLoadListener());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else
                    view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("TITLE", "TITLE=" + title);
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; below 100 the bar is shown and updated, at 100 it
                // is hidden, so it appears again on each new navigation.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; the activity closes only when there is nothing
        // left to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Downloads are not saved in-app: the URL is opened with ACTION_VIEW so another app can fetch
     * it, and the other parameters are only logged.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("tag", "no activity for url=" + url, e);
            }
        }

    }
}
