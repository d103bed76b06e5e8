// Stand-in for the AppBrain ad SDK, which no registry here serves: it serves no ad.
package com.appbrain;

import android.app.Activity;

public class c_2 {
	private static final c_2 instance = new c_2();

	public static c_2 a() {
		return instance;
	}

	public void b(Activity activity) {
	}
}
