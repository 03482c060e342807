/*
 * Parses a WebVTT stream into WebvttCue objects in file order and wraps them in a WebvttSubtitle.
 * Only the first line is checked for the header. After that, each line that matches TIMING starts
 * a cue whose text is the following lines up to a blank line or the end of the stream, with tags
 * removed. Any other line outside a cue is dropped. That is how id lines and other blocks are
 * passed over.
 */
package com.baijiayun.videoplayer.subtitle.webvtt;

import com.baijiayun.videoplayer.subtitle.Subtitle;
import com.baijiayun.videoplayer.subtitle.SubtitleDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a WebVTT file: after the WEBVTT header, blocks of an optional id line, a timing line
 * "start --> end" and text lines up to a blank line. NOTE, STYLE and REGION blocks are skipped.
 */
public class WebvttDecoder implements SubtitleDecoder {
    /**
     * Two timestamps [hh:]mm:ss.ttt joined by whitespace and -->; the pattern is anchored only at
     * the start, so cue settings after the end time are ignored.
     */
    private static final Pattern TIMING = Pattern.compile(
            "^\\s*((?:\\d+:)?\\d{1,2}:\\d{2}\\.\\d{3})\\s+-->\\s+((?:\\d+:)?\\d{1,2}:\\d{2}\\.\\d{3})");

    @Override
    public Subtitle decode(InputStream inputStream) throws IOException {
        List<WebvttCue> cues = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // A leading byte-order mark is removed before the check, so a UTF-8 file saved with
            // one is still accepted; an empty stream fails here too.
            if (line == null || !line.replace("\uFEFF", "").startsWith("WEBVTT")) {
                throw new IOException("not a WebVTT file");
            }
            while ((line = reader.readLine()) != null) {
                Matcher m = TIMING.matcher(line);
                if (!m.find()) {
                    continue;
                }
                long start = parseTimeUs(m.group(1));
                long end = parseTimeUs(m.group(2));
                StringBuilder text = new StringBuilder();
                // The text ends at a blank or whitespace-only line or at the end of the stream; a
                // timing line followed directly by a blank line gives a cue with empty text.
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    // Removes every <...> tag; text between tags is kept as written.
                    text.append(line.replaceAll("<[^>]*>", ""));
                }
                cues.add(new WebvttCue.Builder().setText(text.toString()).setStartTime(start).setEndTime(end).build());
            }
        }
        return new WebvttSubtitle(cues);
    }

    /**
     * "[hh:]mm:ss.ttt" to microseconds.
     */
    static long parseTimeUs(String time) {
        // Example "01:02:03.456": the loop gives 1, then 62, then 3723 seconds, and
        // (3723*1000+456)*1000 = 3723456000 µs; the regex guarantees exactly three millisecond
        // digits.
        String[] parts = time.split("\\.");
        long seconds = 0;
        for (String unit : parts[0].split(":")) {
            seconds = seconds * 60 + Long.parseLong(unit);
        }
        return (seconds * 1000 + Long.parseLong(parts[1])) * 1000;
    }
}
