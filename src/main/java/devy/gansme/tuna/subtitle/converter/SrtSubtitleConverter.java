/*
 * Parses SRT text into a Source. The content is cut into blocks at blank lines. In each block, the
 * first line holding --> gives the start and end times, and every line after it is joined as the
 * cue text. The counter line before the arrow is ignored, and blocks with no arrow line yield
 * nothing.
 */
package devy.gansme.tuna.subtitle.converter;

public class SrtSubtitleConverter implements ISubtitleConverter {

    @Override
    public Source convertToSource(Subtitle subtitle) {
        Source source = new Source();
        if (subtitle.isNoneEncoding() || subtitle.isNoneSubtitleType()) {
            return source;
        }

        // Blocks are separated by blank lines, with CRLF or LF line breaks.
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
                // Both sides of the arrow are trimmed before parsing, so spacing around it does
                // not matter.
                int startTime = getTime(lines[timeIndex].split("-->")[0].trim());
                int endTime = getTime(lines[timeIndex].split("-->")[1].trim());
                String cont = getContent(timeIndex, lines);

                source.add(startTime, endTime, cont);
            }
        }

        return source;
    }

    /**
     * Expects HH:MM:SS,mmm. For example, 00:01:05,250 gives 0 + 60000 + 5000 + 250 = 65250. A
     * value missing the comma or a field throws instead of returning a default.
     */
    private int getTime(final String time) {
        int millis = Integer.valueOf(time.split(",")[1]);
        int hour = Integer.valueOf(time.split(",")[0].split(":")[0]);
        int minute = Integer.valueOf(time.split(",")[0].split(":")[1]);
        int second = Integer.valueOf(time.split(",")[0].split(":")[2]);
        int mHour = (3600 * 1000 * hour);
        int mMinute = (60 * 1000 * minute);
        int mSecond = (1000 * second);

        return mHour + mMinute + mSecond + millis;
    }

    /**
     * Joins the lines after the time line with CRLF, with no break after the last one. A time line
     * that ends its block yields an empty string.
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
