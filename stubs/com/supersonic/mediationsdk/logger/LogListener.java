// Stand-in for the Supersonic mediation SDK, which no registry here serves.
package com.supersonic.mediationsdk.logger;

public interface LogListener {
	void onLog(SupersonicLogger.SupersonicTag tag, String message, int level);
}
