/*
 * Process-wide static defaults: install time set when the class is initialized, zero launches, not
 * opted out.
 */
package app.image;

import java.util.Date;

/**
 * The rating state MainActivity reads from preferences at start: install date, launch count and
 * whether the user opted out.
 */
public class RatePrefs {
    public static Date installDate = new Date();
    public static int launchTimes = 0;
    public static boolean optOut = false;
}
