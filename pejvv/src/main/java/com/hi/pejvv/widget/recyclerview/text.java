/*
 * Declares an empty class with no fields or methods.
 */
package com.hi.pejvv.widget.recyclerview;

public class text {
}
