/*
 * Turns a position in seconds into a clock string, and into a spoken-style duration label built
 * from localized hour, minute and second words.
 */
package com.jwplayer.ui.util;

import com.longtailvideo.jwplayer.utils.localization.Localization;

import java.util.concurrent.TimeUnit;

public final class TimeFormatter {
    public static String formatTime(double position) {
        // The cast drops any fraction, so 3725.9 becomes 3725: hours 1, minutes 62 - 60 = 2,
        // seconds 3725 - 120 - 3600 = 5, giving "01:02:05"; under an hour the hours field is left
        // out, as in "02:05".
        long seconds = (long) position;
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (60 * hours);
        long seconds2 = (seconds - (60 * minutes)) - ((hours * 60) * 60);
        return hours == 0 ? String.format("%02d:%02d", minutes, seconds2) : String.format("%02d:%02d:%02d", hours, minutes, seconds2);
    }

    public static String formatDurationLabel(int position, String suffix, Localization localization) {
        String actualDuration = formatTime(position);
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        // Three fields mean formatTime included hours; otherwise the string holds only minutes and
        // seconds.
        boolean isDurationContainsHours = actualDuration.split(":").length == 3;
        if (isDurationContainsHours) {
            hours = Integer.parseInt(actualDuration.split(":")[0]);
        }
        minutes = Integer.parseInt(isDurationContainsHours?actualDuration.split(":")[1]:actualDuration.split(":")[0]);
        seconds = Integer.parseInt(isDurationContainsHours ? actualDuration.split(":")[2] : actualDuration.split(":")[1]);

        StringBuilder styledValue = new StringBuilder();

        // Zero-valued units are skipped, so 3605 yields an hour part and a seconds part with no
        // minutes part; each part carries its own leading and trailing space.
        if (hours > 0) {
            String hourUnit = hours == 1 ? localization.getHour() : localization.getHours();
            styledValue.append(String.format(" %1$d %2$s ", hours, hourUnit));
        }

        if (minutes > 0) {
            String minuteUnit = minutes == 1 ? localization.getMinute() : localization.getMinutes();
            styledValue.append(String.format(" %1$d %2$s ", minutes, minuteUnit));
        }

        if (seconds > 0) {
            String secondUnit = seconds == 1 ? localization.getSecond() : localization.getSeconds();
            styledValue.append(String.format(" %1$d %2$s ", seconds, secondUnit));
        }

        // The suffix is always added, so a position of 0 returns just a space and the suffix.
        styledValue.append(" ").append(suffix);

        return styledValue.toString();
    }

}
