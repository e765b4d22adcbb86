/*
 * Carries one object of any type for a callback to work on.
 */
package com.material.widget;

/** Holds the object a callback works on. */
public class ValueHolder {

    public Object target;

    public ValueHolder(Object target) {
        this.target = target;
    }
}
