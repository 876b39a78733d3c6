/*
 * One callback with no arguments, TouchUP, for implementers to run.
 */
package com.view;

public interface Keke_TouchChangeListener {
    void TouchUP();
}
