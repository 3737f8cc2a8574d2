/*
 * Looks up the four views by id from the inflated layout and stores them in MsgFragment's
 * package-private fields. unbind sets those fields back to null. Each lookup fails with an
 * exception if the id is missing or the view is not of the stated type.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // Unbinding may happen only once. A second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srl_refresh = null;
    target.ll_right = null;
    target.tv_title = null;
  }
}
