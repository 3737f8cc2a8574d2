/*
 * Finds the seven member-row views by id and assigns them to the member-row holder's fields,
 * failing at once if any id is missing or has the wrong type. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.bririvan.fcassistant.activitys.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamDetailAdapter$ItemHoder_ViewBinding implements Unbinder {
  private TeamDetailAdapter.ItemHoder target;

  @UiThread
  public TeamDetailAdapter$ItemHoder_ViewBinding(TeamDetailAdapter.ItemHoder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_quanxian1 = Utils.findRequiredViewAsType(source, R.id.tv_quanxian1, "field 'tv_quanxian1'", TextView.class);
    target.tv_quanxian2 = Utils.findRequiredViewAsType(source, R.id.tv_quanxian2, "field 'tv_quanxian2'", TextView.class);
    // ll_icreate and ll_quanxian are only shown, hidden or clicked, so they are bound as plain
    // View with no type cast.
    target.ll_icreate = Utils.findRequiredView(source, R.id.ll_icreate, "field 'll_icreate'");
    target.ll_quanxian = Utils.findRequiredView(source, R.id.ll_quanxian, "field 'll_quanxian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailAdapter.ItemHoder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_quanxian1 = null;
    target.tv_quanxian2 = null;
    target.ll_icreate = null;
    target.ll_quanxian = null;
  }
}
