/*
 * Formats millisecond times for the player's labels, and asks the keyguard service of
 * AHBaseApplication.getInstance() whether the screen is locked.
 */
package com.calbedor.plugin.videoplayer.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.widget.TextView;

import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.Locale;

public class PlayUtils {

	/**
	 * Shows a time in milliseconds as mm:ss, or hh:mm:ss from one hour on.
	 */
	public static void updateTextViewWithTimeFormat(TextView view, int ms) {
		if (view == null) {
			return;
		}
		// Whole seconds only, then split: 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as
		// 01:02:05; 59999 ms shows as 00:59.
		int second = ms / 1000;
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		if (hh > 0) {
			view.setText(String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss));
		} else {
			view.setText(String.format(Locale.US, "%02d:%02d", mm, ss));
		}
	}

	/**
	 * True while the keyguard locks the screen.
	 */
	public static boolean getScreenLockStatus() {
		KeyguardManager keyguard = (KeyguardManager) AHBaseApplication.getInstance()
				.getSystemService(Context.KEYGUARD_SERVICE);
		// A missing service counts as unlocked.
		return keyguard != null && keyguard.isKeyguardLocked();
	}
}
