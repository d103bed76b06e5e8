// Stand-in for the Supersonic mediation SDK, which no registry here serves: no ad fails, so none is made.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
	/**
	 * Always gives an empty string here, where the SDK returns the text describing the failure.
	 */
	public String getErrorMessage() {
		return "";
	}
}
