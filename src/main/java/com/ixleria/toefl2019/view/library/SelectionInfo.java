/*
 * Plain mutable holder pairing two public int bounds, mStart and mEnd, with a content string.
 */
package com.ixleria.toefl2019.view.library;

public class SelectionInfo {
    public int mStart;
    public int mEnd;
    public String mSelectionContent;
}
