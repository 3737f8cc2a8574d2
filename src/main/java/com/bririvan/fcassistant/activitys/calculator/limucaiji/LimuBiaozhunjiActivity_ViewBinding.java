/*
 * Binds the viewPager field of a LimuBiaozhunjiActivity to the ViewPager2 with id viewPager,
 * looked up under the decor view or a given root, and sets it back to null in unbind. A missing
 * view or wrong type fails at binding time, and a second unbind throws because target is already
 * cleared.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LimuBiaozhunjiActivity_ViewBinding implements Unbinder {
  private LimuBiaozhunjiActivity target;

  @UiThread
  public LimuBiaozhunjiActivity_ViewBinding(LimuBiaozhunjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimuBiaozhunjiActivity_ViewBinding(LimuBiaozhunjiActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimuBiaozhunjiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
