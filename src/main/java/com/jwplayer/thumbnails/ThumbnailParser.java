/*
 * Turns the text of a WebVTT thumbnail track into ThumbnailCue objects. It repeatedly finds the
 * next "-->" arrow, reads the timestamps on either side of it and then reads the payload line that
 * follows. Relative image paths resolve against the directory of the track URL, and an #xywh=
 * fragment becomes a crop rectangle.
 */
package com.jwplayer.thumbnails;

import java.util.List;

public final class ThumbnailParser {

    private static double parseTimestamp(String timestamp) {
        double seconds = 0;
        int startIndex = 0;
        String[] parts = timestamp.split(":");
        // Accepts mm:ss.fff or hh:mm:ss.fff, so "01:02:03.500" gives 3600 + 120 + 3.5 = 3723.5
        // seconds and "02:03.5" gives 123.5.
        if (parts.length == 3) {
            seconds += Double.parseDouble(parts[0]) * 3600;
            startIndex = 1;
        }

        seconds += Double.parseDouble(parts[startIndex]) * 60 + Double.parseDouble(parts[startIndex + 1]);
        return seconds;
    }

    static void parseCues(String body, String url, List<ThumbnailCue> cues) {

        String remaining = body;
        do {
            // Extract the timecode
            int timecodeOffset = remaining.indexOf("-->");

            if (timecodeOffset == -1) {
                return;
            }

            // The start timestamp runs from the preceding newline up to the arrow, which keeps a
            // cue id or header line above it out of the timestamp.
            int nlBefore = remaining.lastIndexOf('\n', timecodeOffset);
            if (nlBefore == -1) {
                nlBefore = 0;
            }
            int nlAfter = remaining.indexOf('\n', timecodeOffset);

            String time1 = remaining.substring(nlBefore, timecodeOffset);
            String time2 = remaining.substring(timecodeOffset + 3, nlAfter);

            time1 = time1.trim();
            time2 = time2.trim();

            double cueTime1 = parseTimestamp(time1);
            double cueTime2 = parseTimestamp(time2);
            int nextTimeCode = remaining.indexOf('\n', nlAfter + 1);
            if (nextTimeCode == -1) {
                nextTimeCode = remaining.length();
            }
            String filePath = remaining.substring(nlAfter, nextTimeCode).trim();
            int spriteIndex = filePath.indexOf("#xywh=");
            if (spriteIndex == -1) {
                String imageUrl = filePath.contains("://") ? filePath
                        : url.substring(0, url.lastIndexOf('/')) + '/' + filePath;
                ThumbnailCue cue = new ThumbnailCue(cueTime1, cueTime2, null, imageUrl);
                cues.add(cue);
            } else {
                CropRect rect = new CropRect();
                int end = filePath.indexOf('\n', spriteIndex);
                if (end == -1) {
                    end = filePath.length();
                }
                String coordsStr = filePath.substring(spriteIndex + 6, end);

                // "sprite.jpg#xywh=0,90,160,90" gives x 0, y 90, width 160 and height 90; with
                // fewer than four values the cue is dropped without notice.
                String[] coords = coordsStr.split(",");

                if (coords.length >= 4) {
                    rect.x = Integer.parseInt(coords[0]);
                    rect.y = Integer.parseInt(coords[1]);
                    rect.width = Integer.parseInt(coords[2]);
                    rect.height = Integer.parseInt(coords[3]);

                    String imageFilePath = filePath.substring(0, spriteIndex);
                    int start = imageFilePath.lastIndexOf('\n');
                    String imageFile = imageFilePath.substring(start + 1, spriteIndex).trim();
                    String imageUrl = imageFile.contains("://") ? imageFile
                            : url.substring(0, url.lastIndexOf('/')) + '/' + imageFile;
                    ThumbnailCue cue = new ThumbnailCue(cueTime1, cueTime2, rect, imageUrl);
                    cues.add(cue);
                }
            }
            // Continues after the end of this cue's payload line.
            remaining = remaining.substring(nextTimeCode);
        } while (true);
    }
}
