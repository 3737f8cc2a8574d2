/*
 * Connects an EditSaleAdActivity to the views in its layout and routes taps on those views to the
 * activity's handler methods, then undoes all of it in unbind. The constructor finds each view by
 * id under the source view and writes it into the activity's fields. rl_ad_content2 is both stored
 * and made clickable, six other views are only stored, and four rows only get click listeners. The
 * tapped views are kept here so unbind can detach their listeners. unbind may run only once, after
 * construction.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.kyleduo.switchbutton.SwitchButton;

public class EditSaleAdActivity_ViewBinding implements Unbinder {
  private EditSaleAdActivity target;

  /**
   * Views that received a click listener are held here, so unbind can detach each listener after
   * the activity's fields are cleared.
   */
  private View rlAdContent2View;

  private View llShenheView;

  private View llNameView;

  private View llImgView;

  private View llXcxIdView;

  public EditSaleAdActivity_ViewBinding(EditSaleAdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditSaleAdActivity_ViewBinding(EditSaleAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_ad_content2, "field 'rl_ad_content2' and method 'onClickAd'");
    target.rl_ad_content2 = Utils.castView(view, R.id.rl_ad_content2, "field 'rl_ad_content2'", RelativeLayout.class);
    rlAdContent2View = view;
    // The debouncing listener drops rapid repeat taps before calling the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
    target.tv_xcx_id = Utils.findRequiredViewAsType(source, R.id.tv_xcx_id, "field 'tv_xcx_id'", TextView.class);
    target.sb_show_sale_ad = Utils.findRequiredViewAsType(source, R.id.sb_show_sale_ad, "field 'sb_show_sale_ad'", SwitchButton.class);
    target.sb_show_tt_ad = Utils.findRequiredViewAsType(source, R.id.sb_show_tt_ad, "field 'sb_show_tt_ad'", SwitchButton.class);
    // These rows have no matching field, so only the view reference needed for unbind is kept.
    view = Utils.findRequiredView(source, R.id.ll_shenhe, "method 'll_shenhe'");
    llShenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shenhe();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'll_name'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_name();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img, "method 'll_img'");
    llImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_img();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xcx_id, "method 'll_xcx_id'");
    llXcxIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_xcx_id();
      }
    });
  }

  @Override
  public void unbind() {
    EditSaleAdActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_ad_content2 = null;
    target.iv_ad = null;
    target.tv_name = null;
    target.tv_img = null;
    target.tv_xcx_id = null;
    target.sb_show_sale_ad = null;
    target.sb_show_tt_ad = null;

    // Each listener captures the activity, so clearing them keeps the views from holding it after
    // unbind.
    rlAdContent2View.setOnClickListener(null);
    rlAdContent2View = null;
    llShenheView.setOnClickListener(null);
    llShenheView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llImgView.setOnClickListener(null);
    llImgView = null;
    llXcxIdView.setOnClickListener(null);
    llXcxIdView = null;
  }
}
