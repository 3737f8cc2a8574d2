/*
 * Binds NoteActivity's three @BindView fields (label editor, content editor and timeline text)
 * from a source view, and unbind sets them back to null. The one-argument constructor uses the
 * activity's window decor view as the source.
 */
package com.bririvan.fcassistant.activitys.notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NoteActivity_ViewBinding implements Unbinder {  private NoteActivity target;

  public NoteActivity_ViewBinding(NoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.labelEditText = Utils.findRequiredViewAsType(source, R.id.label_edit_text, "field 'labelEditText'", MaterialEditText.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_edit_text, "field 'contentEditText'", MaterialEditText.class);
    target.oprTimeLineTextView = Utils.findRequiredViewAsType(source, R.id.opr_time_line_text, "field 'oprTimeLineTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelEditText = null;
    target.contentEditText = null;
    target.oprTimeLineTextView = null;
  }}
