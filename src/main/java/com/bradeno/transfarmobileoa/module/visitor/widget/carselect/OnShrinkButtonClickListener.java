package com.bradeno.transfarmobileoa.module.visitor.widget.carselect;

/**
 * Told that the shrink button of SelectCharHeaderView was tapped (the picker should close).
 */
public interface OnShrinkButtonClickListener {
    void onShrinkButtonClick();
}
