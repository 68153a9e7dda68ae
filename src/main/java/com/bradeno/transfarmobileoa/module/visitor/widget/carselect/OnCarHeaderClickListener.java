package com.bradeno.transfarmobileoa.module.visitor.widget.carselect;

/**
 * Told the plate prefix (a province character) picked in SelectCharHeaderView.
 */
public interface OnCarHeaderClickListener {
    void onItemClick(String header);
}
