/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.hi.pejvv.misc;

public class Placeholder {
}
