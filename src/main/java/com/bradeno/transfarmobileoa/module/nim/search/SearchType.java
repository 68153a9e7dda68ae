/*
 * Kinds of search; each value is sent to the server as the type string and matches a tab position.
 */
package com.bradeno.transfarmobileoa.module.nim.search;

public enum SearchType {
    ALL(0),
    PERSON(1),
    GROUP(2),
    HISTORY(3);

    private int value;

    SearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
