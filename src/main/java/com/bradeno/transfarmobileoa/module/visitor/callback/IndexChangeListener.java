/*
 * Single-method callback that reports a new integer index to its implementer.
 */
package com.bradeno.transfarmobileoa.module.visitor.callback;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
