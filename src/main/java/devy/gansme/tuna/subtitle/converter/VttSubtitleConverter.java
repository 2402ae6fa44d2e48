/*
 * Parses WebVTT text into a Source in the same way as the SRT parser. The content is cut into
 * blocks at blank lines, the first arrow line in each block is taken as the time line, and the
 * lines after it are joined as the cue text. Blocks without an arrow, such as the WEBVTT header,
 * yield nothing. Times use a dot before the milliseconds and may leave out the hours.
 */
package devy.gansme.tuna.subtitle.converter;

public class VttSubtitleConverter implements ISubtitleConverter {

    @Override
    public Source convertToSource(Subtitle subtitle) {
        Source source = new Source();
        if (subtitle.isNoneEncoding() || subtitle.isNoneSubtitleType()) {
            return source;
        }

        String[] blocks = subtitle.getContent().split("\r?\n\r?\n");
        for (String block : blocks) {
            int timeIndex = -1;
            String[] lines = block.split("\r?\n");
            for (int i=0; i<lines.length; i++) {
                if (lines[i].contains("-->")) {
                    timeIndex = i;
                    break;
                }
            }

            if (timeIndex >= 0) {
                // The start time needs no split on whitespace, because cue settings only follow
                // the end time.
                int startTime = getTime(lines[timeIndex].split("-->")[0].trim());
                // Cue settings such as align:start may follow the end time.
                int endTime = getTime(lines[timeIndex].split("-->")[1].trim().split("\\s+")[0]);
                String cont = getContent(timeIndex, lines);

                source.add(startTime, endTime, cont);
            }
        }

        return source;
    }

    /**
     * Reads HH:MM:SS.mmm or, without the hours, MM:SS.mmm. For example, 00:01:05.250 and
     * 01:05.250 both give 65250.
     */
    private int getTime(final String time) {
        String[] hms = time.split("\\.")[0].split(":");
        // The fraction is read as a plain integer, so it counts as milliseconds only when it has
        // exactly three digits.
        int millis = Integer.valueOf(time.split("\\.")[1]);
        int hour = hms.length > 2 ? Integer.valueOf(hms[0]) : 0;
        int minute = Integer.valueOf(hms[hms.length - 2]);
        int second = Integer.valueOf(hms[hms.length - 1]);
        int mHour = (3600 * 1000 * hour);
        int mMinute = (60 * 1000 * minute);
        int mSecond = (1000 * second);

        return mHour + mMinute + mSecond + millis;
    }

    /**
     * Joins the lines after the time line with CRLF, with no break after the last one. Multi-line
     * cues therefore keep their breaks, and a cue with no text gives an empty string.
     */
    private String getContent(final int timeIndex, String[] lines) {
        int contentIndex = timeIndex+1;
        String content = "";
        if (lines == null || lines.length == 0) {
            return null;
        }

        for (int i=contentIndex; i<lines.length; i++) {
            String separator = i < lines.length-1 ? "\r\n" : "";
            content += lines[i] + separator;
        }

        return content;
    }

}
