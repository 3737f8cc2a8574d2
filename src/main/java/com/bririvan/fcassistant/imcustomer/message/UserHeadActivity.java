/*
 * Full-screen viewer for a user's avatar. It reads the user name from the launching intent, shows
 * the default avatar image in a PhotoView, and closes when the image is tapped.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

public class UserHeadActivity extends BaseActivity {

  /**
   * 点击头像 查看的用户名
   */
  public static final String USER_NAME_EXTRA = "USER_NAME_EXTRA";
  @BindView(R.id.iv_photo)
  PhotoView iv_photo;

  private String username;

  @Override
  protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    // The no-title feature is requested before setContentView, since Android rejects window
    // features requested after content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_user_head_image);
    // Binding follows setContentView so ButterKnife finds iv_photo in the inflated layout.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @OnClick(R.id.iv_photo)
  void close(){
    onBackPressed();
  }

  protected void initView() {
    // 账户
    username = getIntent().getStringExtra(USER_NAME_EXTRA);
  }

  protected void initData(){
    showWaitingDialog();
    iv_photo.setImageResource(R.drawable.nim_avatar_default);
    dismissWaitingDialog();
  }
}
