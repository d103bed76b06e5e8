// Stand-in for the Supersonic ads SDK, which no registry here serves: it serves no ad.
package com.supersonicads.sdk.a;

import android.app.Activity;

public class a {
	private static final a instance = new a();

	public static a a() {
		return instance;
	}

	public void a(Activity activity) {
	}
}
