/*
 * ItemTouchHelper callback base that adds one abstract switch for turning editing on or off.
 */
package com.bradeno.transfarmobileoa.module.work.other;

import android.support.v7.widget.helper.ItemTouchHelper;

public abstract class WorkItemTouchCallback extends ItemTouchHelper.Callback {
    public abstract void setEditable(boolean editable);
}
