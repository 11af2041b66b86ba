/*
 * One callback that reports a selected position as an int.
 */
package com.hi.pejvv.listener;

public interface IntSelectListener {
    public void onSelect(int pos);
}
