package com.hi.pejvv.debug;

/**
 * The same log as {@link LogManager.Logger2}, under the name some callers use.
 */
public class LogUtils extends LogManager.Logger2 {
}
