/*
 * Holds one string value; the field has package access, so code in the same package can change it.
 */
package com.bradeno.corelib.observer;

public class Payload {
    String value;

    public Payload(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
