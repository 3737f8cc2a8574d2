/*
 * Attaches a LocationMapActivity to its views: the constructor looks up the map view and the two
 * text views by id, stores them in the activity's fields, and routes the navigation icon's clicks
 * to ll_location. The one-argument form searches the window's decor view. unbind reverses all of
 * this and works once; a second call throws.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bririvan.fcassistant.R;

public class LocationMapActivity_ViewBinding implements Unbinder {
  private LocationMapActivity target;

  /**
   * Kept so unbind can take the click listener off the same view.
   */
  private View view2131296884;

  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationMapActivity_ViewBinding(final LocationMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.tv_location_name = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tv_location_name'", TextView.class);
    target.tv_location_adrr = Utils.findRequiredViewAsType(source, R.id.tv_location_adrr, "field 'tv_location_adrr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_daohang, "method 'll_location'");
    view2131296884 = view;
    // The debouncing listener ignores taps that come while an earlier one is still being handled,
    // so one quick double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_location();
      }
    });
  }

  @Override
  public void unbind() {
    LocationMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
    target.tv_location_name = null;
    target.tv_location_adrr = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
