/*
 * Binds nine views of a TeamMemberAuthEditActivity to its fields by resource id, then clears them
 * again on unbind. The constructor looks up each view in the given source view and stores it
 * straight into the activity's field: the header images and texts, two LinearLayout containers and
 * three SwitchItem toggles. unbind nulls every field and may be called once only.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.SwitchItem;

public class TeamMemberAuthEditActivity_ViewBinding implements Unbinder {
  private TeamMemberAuthEditActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the activity's content view must
   * already be set before this binding is made.
   */
  public TeamMemberAuthEditActivity_ViewBinding(TeamMemberAuthEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamMemberAuthEditActivity_ViewBinding(TeamMemberAuthEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_u_title = Utils.findRequiredViewAsType(source, R.id.tv_u_title, "field 'tv_u_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_suppliers = Utils.findRequiredViewAsType(source, R.id.ll_suppliers, "field 'll_suppliers'", LinearLayout.class);
    target.ll_customers = Utils.findRequiredViewAsType(source, R.id.ll_customers, "field 'll_customers'", LinearLayout.class);
    target.si_can_add_member = Utils.findRequiredViewAsType(source, R.id.si_can_add_member, "field 'si_can_add_member'", SwitchItem.class);
    target.si_can_change_news = Utils.findRequiredViewAsType(source, R.id.si_can_change_news, "field 'si_can_change_news'", SwitchItem.class);
    target.si_can_delete_calculate = Utils.findRequiredViewAsType(source, R.id.si_can_delete_calculate, "field 'si_can_delete_calculate'", SwitchItem.class);
  }

  @Override
  public void unbind() {
    TeamMemberAuthEditActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_vip = null;
    target.tv_u_title = null;
    target.tv_desc = null;
    target.ll_suppliers = null;
    target.ll_customers = null;
    target.si_can_add_member = null;
    target.si_can_change_news = null;
    target.si_can_delete_calculate = null;
  }
}
