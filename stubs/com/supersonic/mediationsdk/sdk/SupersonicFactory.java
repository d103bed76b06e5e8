// Stand-in for the Supersonic mediation SDK, which no registry here serves: it serves no ad.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
	private static final Supersonic instance = new Supersonic();

	public static Supersonic getInstance() {
		return instance;
	}
}
