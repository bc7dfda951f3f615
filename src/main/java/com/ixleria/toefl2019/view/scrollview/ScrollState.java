package com.ixleria.toefl2019.view.scrollview;

/**
 * Direction of the last scroll when the finger lifts.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
