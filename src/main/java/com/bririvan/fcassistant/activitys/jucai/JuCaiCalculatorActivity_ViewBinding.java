/*
 * Connects a calculator screen's views to its activity. The constructor finds two spinners, two
 * recycler views and a total text view under the given root and stores them on the activity. It
 * then sets click listeners so that taps on five views call the activity's previous/next methods
 * for tree type and grade, and its save method. The five clickable views are kept in fields so
 * unbind can detach their listeners. unbind must come after the constructor and can run only once.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class JuCaiCalculatorActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings are already cleared.
   */
  private JuCaiCalculatorActivity target;

  /**
   * This holds a clickable view only so unbind can remove its listener later, since the activity
   * has no field for it.
   */
  private View viewTreeTypePre;

  private View viewDengjiNext;

  private View viewTreeTypeNext;

  private View viewDengjiPre;

  private View viewSave;

  /**
   * The window's decor view is the search root, so any view in the activity's layout can be found.
   * The content view must already be set, or the lookups below will fail.
   */
  public JuCaiCalculatorActivity_ViewBinding(JuCaiCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JuCaiCalculatorActivity_ViewBinding(final JuCaiCalculatorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under the root or the view is not the given
    // class. The quoted text names the field in that error.
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_dengji = Utils.findRequiredViewAsType(source, R.id.spinner_dengji, "field 'spinner_dengji'", Spinner.class);
    target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
    target.rv_list_guige = Utils.findRequiredViewAsType(source, R.id.rv_list_guige, "field 'rv_list_guige'", RecyclerView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tree_type_pre, "method 'iv_tree_type_pre'");
    viewTreeTypePre = view;
    // The anonymous listener keeps a reference to the final target, so this view keeps the
    // activity reachable until unbind. The debouncing base ignores repeated taps that arrive
    // before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_tree_type_pre();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_type_next, "method 'iv_tree_type_next'");
    viewTreeTypeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_tree_type_next();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dengji_pre, "method 'iv_dengji_pre'");
    viewDengjiPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_dengji_pre();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dengji_next, "method 'iv_dengji_next'");
    viewDengjiNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_dengji_next();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    JuCaiCalculatorActivity target = this.target;
    // A second call fails here and does not touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_dengji = null;
    target.rv_list_datas = null;
    target.rv_list_guige = null;
    target.tv_total_volume = null;

    // Removing the listener drops the view's reference back to the activity, which the anonymous
    // class was holding.
    viewTreeTypePre.setOnClickListener(null);
    viewTreeTypePre = null;
    viewTreeTypeNext.setOnClickListener(null);
    viewTreeTypeNext = null;
    viewDengjiPre.setOnClickListener(null);
    viewDengjiPre = null;
    viewDengjiNext.setOnClickListener(null);
    viewDengjiNext = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
