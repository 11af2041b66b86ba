/*
 * Runnable whose run method does nothing when it is invoked.
 */
package com.hi.pejvv.ui.game.help;

public class EmptyRunnable implements Runnable {
	@Override
	public void run() {

	}
}
