package devy.gansme.tuna.subtitle.converter;

public class VttSubtitleConverter implements ISubtitleConverter {

    @Override
    public Source convertToSource(Subtitle subtitle) {
        Source source = new Source();
        if (subtitle.isNoneEncoding() || subtitle.isNoneSubtitleType()) {
            return source;
        }

        // The header block contains no --> and is skipped by the timing check below.
        String[] content = subtitle.getContent().split("\r\n\r\n");
        for (String c : content) {
            int timeIndex = -1;
            String[] l = c.split("\r\n");
            for (int i=0; i<l.length; i++) {
                if (l[i].contains("-->")) {
                    timeIndex = i;
                    break;
                }
            }

            if (timeIndex >= 0) {
                int startTime = getTime(l[timeIndex].split("-->")[0].trim());
                int endTime = getTime(l[timeIndex].split("-->")[1].trim());
                String cont = getContent(timeIndex, l);

                source.add(startTime, endTime, cont);
            }
        }

        return source;
    }

    /**
     * Expects HH:MM:SS.mmm with the hours present. For example, 00:01:05.250 gives 65250. A
     * shorter MM:SS.mmm form fails at the third split index.
     */
    private int getTime(final String time) {
        int millis = Integer.valueOf(time.split("\\.")[1]);
        int hour = Integer.valueOf(time.split("\\.")[0].split(":")[0]);
        int minute = Integer.valueOf(time.split("\\.")[0].split(":")[1]);
        int second = Integer.valueOf(time.split("\\.")[0].split(":")[2]);
        int mHour = (3600 * 1000 * hour);
        int mMinute = (60 * 1000 * minute);
        int mSecond = (1000 * second);

        return mHour + mMinute + mSecond + millis;
    }

    /**
     * Joins the cue text after the timing line with CRLF, with no trailing break.
     */
    private String getContent(final int timeIndex, String[] l) {
        int contentIndex = timeIndex+1;
        String c = "";
        if (l == null || l.length == 0) {
            return null;
        }

        for (int i=contentIndex; i<l.length; i++) {
            String s = i < l.length-1 ? "\r\n" : "";
            c += l[i] + s;
        }

        return c;
    }

}
