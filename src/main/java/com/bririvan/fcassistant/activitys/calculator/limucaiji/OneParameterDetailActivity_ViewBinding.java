/*
 * Connects OneParameterDetailActivity's eight view fields to the matching views under a root view.
 * It also routes taps on the tv_save view to onClickSave through a debouncing listener. The fields
 * must be bound before init, initView and refreshData use them; unbind then clears the fields and
 * removes the listener. Calling unbind a second time throws.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.LimuDetailTableTitleView;

public class OneParameterDetailActivity_ViewBinding implements Unbinder {
  private OneParameterDetailActivity target;

  private View tvSaveView;

  public OneParameterDetailActivity_ViewBinding(OneParameterDetailActivity target) {
    // Uses the decor view as root, so the lookups cover the whole window once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OneParameterDetailActivity_ViewBinding(final OneParameterDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // type.
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content,
        "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view,
        "field 'detail_title_view'", LimuDetailTableTitleView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view,
        "field 'scroll_view'", ScrollView.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view,
        "field 'detail_pic_view'", DetailAddPicView.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content,
        "field 'fl_ad_content'", FrameLayout.class);
    View view;
    // The click target is tv_save, while ll_save is bound only as a field. onClickSave itself
    // checks isSaved, so repeated taps after saving just show a toast.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    OneParameterDetailActivity target = this.target;
    // Throws on a second call because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tree_content = null;
    target.ll_via = null;
    target.detail_title_view = null;
    target.scroll_view = null;
    target.ll_save = null;
    target.detail_pic_view = null;
    target.ll_total = null;
    target.fl_ad_content = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
