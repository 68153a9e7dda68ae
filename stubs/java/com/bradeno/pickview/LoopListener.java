/*
 * Stand-in for the wheel picker's (com.bradeno.pickview) selection listener: told the index the
 * wheel settles on.
 */
package com.bradeno.pickview;

public interface LoopListener {
    void onItemSelect(int index);
}
