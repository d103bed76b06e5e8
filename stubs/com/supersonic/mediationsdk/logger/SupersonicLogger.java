// Stand-in for the Supersonic mediation SDK, which no registry here serves.
package com.supersonic.mediationsdk.logger;

public class SupersonicLogger {
	/**
	 * Has no constants here, while the SDK's enum names its log sources.
	 */
	public enum SupersonicTag {
	}
}
