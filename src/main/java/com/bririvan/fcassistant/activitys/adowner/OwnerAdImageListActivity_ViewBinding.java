/*
 * Fills the five view fields of OwnerAdImageListActivity, including the top banner container and
 * its image, by id lookup under a root view, and nulls them on unbind. Because the one-argument
 * constructor uses the decor view as the root, the activity's content view must already be set
 * when it runs.
 */
package com.bririvan.fcassistant.activitys.adowner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OwnerAdImageListActivity_ViewBinding implements Unbinder {
  private OwnerAdImageListActivity target;

  @UiThread
  public OwnerAdImageListActivity_ViewBinding(OwnerAdImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerAdImageListActivity_ViewBinding(OwnerAdImageListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the stated
    // type, so the layout must keep all five ids.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_ad_content2 = Utils.findRequiredViewAsType(source, R.id.rl_ad_content2, "field 'rl_ad_content2'", RelativeLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerAdImageListActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
    target.rl_ad_content2 = null;
    target.iv_ad = null;
  }
}
