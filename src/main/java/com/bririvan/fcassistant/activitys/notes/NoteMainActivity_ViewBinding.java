/*
 * Looks up each bound view of NoteMainActivity under a root view and assigns it to the matching
 * field, throwing with a message naming the field if a view is missing or of the wrong type, and
 * wires fab clicks to newNote. unbind reverses this once, nulling the fields and removing the
 * click listener.
 */
package com.bririvan.fcassistant.activitys.notes;

import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.BetterFab;

public class NoteMainActivity_ViewBinding implements Unbinder {
  private NoteMainActivity target;

  private View fabView;

  public NoteMainActivity_ViewBinding(NoteMainActivity target) {
    // For an activity, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public NoteMainActivity_ViewBinding(final NoteMainActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // fab is both a field and a click target, so it is looked up once; fabView keeps it so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'newNote'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", BetterFab.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newNote(clicked);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerMenuListView = Utils.findRequiredViewAsType(source, R.id.left_drawer_listview, "field 'mDrawerMenuListView'", ListView.class);
    target.drawerRootView = Utils.findRequiredView(source, R.id.left_drawer, "field 'drawerRootView'");
  }

  @Override
  public void unbind() {
    NoteMainActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fab = null;
    target.mDrawerLayout = null;
    target.mDrawerMenuListView = null;
    target.drawerRootView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
