// Stand-in for the AI Werewolf library (see stubs/ in the README): dates as text.
package org.aiwolf.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarTools {
	/** For example 2026-12-12 14:01:35. */
	public static String toDateTime(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
	}
}
