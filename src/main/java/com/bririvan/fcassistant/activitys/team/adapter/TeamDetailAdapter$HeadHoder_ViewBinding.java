/*
 * Binds the team-detail header holder to its layout. The constructor finds the image, name,
 * description and add views by id and stores them on the holder. It also attaches debounced click
 * listeners that call the holder's addMember, onHeadClick, onNameClick and onDescClick. The four
 * clicked views are kept in fields so unbind can detach their listeners, and unbind throws if it
 * is called a second time.
 */
package com.bririvan.fcassistant.activitys.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamDetailAdapter$HeadHoder_ViewBinding implements Unbinder {
  private TeamDetailAdapter.HeadHoder target;

  /**
   * Held only so unbind can detach the listener from ll_head, which has no field on the holder.
   */
  private View headClickView;

  private View nameClickView;

  private View descClickView;

  private View addMemberView;

  @UiThread
  public TeamDetailAdapter$HeadHoder_ViewBinding(final TeamDetailAdapter.HeadHoder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so the layout must contain each of these ids.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // tv_add is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'addMember'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onHeadClick'");
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onNameClick'");
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onDescClick'");
    descClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailAdapter.HeadHoder target = this.target;
    // A null target marks the bindings as cleared, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_add = null;

    // Detaching the listeners drops their references to the holder.
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    headClickView.setOnClickListener(null);
    headClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    descClickView.setOnClickListener(null);
    descClickView = null;
  }
}
