/*
 * Event object carrying one int position; the field is package-private, so code in the same
 * package can also read it directly.
 */
package com.bradeno.transfarmobileoa.module.work.bean;

public class WorkAppChangeEvent {
    int posion;

    public WorkAppChangeEvent(int posion) {
        this.posion = posion;
    }

    public int getPosion() {
        return posion;
    }

    public void setPosion(int posion) {
        this.posion = posion;
    }
}
