// Stand-in for the Supersonic mediation SDK, which no registry here serves.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
	private final String errorMessage;

	public SupersonicError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
