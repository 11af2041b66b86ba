package com.hi.pejvv.type;

/**
 * How GoldUtils writes the balance into a text: DEFAULT is the balance as money.
 */
public enum GoldTextStyle {
    DEFAULT
}
