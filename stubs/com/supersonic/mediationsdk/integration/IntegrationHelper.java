// Stand-in for the Supersonic mediation SDK, which no registry here serves: there is nothing to validate.
package com.supersonic.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
	/**
	 * Does nothing here, while the SDK's version checks the integration of its adapters and logs
	 * the result.
	 */
	public static void validateIntegration(Activity activity) {
	}
}
