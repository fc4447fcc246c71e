/*
 * Timer task that asks the given viewfinder view to autofocus each time the timer runs it.
 */
package de.lanteto.android;

import java.util.TimerTask;

public class AutofocusTimerTask extends TimerTask {
	
	private LavaViewfinderView lvv;

	public AutofocusTimerTask(LavaViewfinderView lvv) {
		this.lvv = lvv;
	}

	@Override
	public void run() {
		lvv.AutoFocus();
	} 

}
