package com.hi.pejvv.debug;

/**
 * The same log as {@link LogManager.Logger2}, under the name some callers use.
 */
public class Logger extends LogManager.Logger2 {
}
