/*
 * Writes a Source as WebVTT text. It starts with a WEBVTT FILE header and a blank line. Each line
 * then becomes a numbered cue with start --> end times and its content, with CRLF breaks and a
 * blank line after every cue. Apart from the header and the dot before the milliseconds, the
 * output has the same layout as the SRT writer's.
 */
package devy.gansme.tuna.subtitle.converter;

public class VttSourceConverter implements ISourceConverter {

    @Override
    public Subtitle convertToSubtitle(Source source) {
        SubtitleFile subtitleFile = new SubtitleFile(SubtitleType.VTT, EncodingType.UTF8);
        StringBuilder sb = new StringBuilder();

        sb.append("WEBVTT FILE");
        sb.append("\r\n");
        sb.append("\r\n");

        for (int i=0; i<source.getLines().size(); i++) {
            // Cue identifiers are optional in WebVTT. They are numbered from 1 here, as in the SRT
            // output.
            int no = (i+1);
            int start = source.getLines().get(i).getStart();
            int end = source.getLines().get(i).getEnd();
            String content = source.getLines().get(i).getContent();

            sb.append("" + no);
            sb.append("\r\n");
            sb.append(millisToTime(start) + " --> " + millisToTime(end));
            sb.append("\r\n");
            sb.append(content);
            sb.append("\r\n");
            sb.append("\r\n");
        }

        return new Subtitle(subtitleFile, sb.toString());
    }

    /**
     * Uses the same division as the SRT writer but puts a dot before the milliseconds. For
     * example, 59999 gives 0 hours, 0 minutes, 59 seconds and 999, written 00:00:59.999.
     */
    private String millisToTime(final int millis) {
        int hour = millis / 3600000;
        int hourMillis = (hour * 1000 * 60 * 60);
        int minute = (millis - hourMillis) / 60000;
        int minuteMillis = (minute * 1000 * 60);
        int second = (millis - (hourMillis + minuteMillis)) / 1000;
        int secondMillis = (second * 1000);
        int millisecond = (millis - (hourMillis + minuteMillis + secondMillis));

        return addZero(hour) + ":" + addZero(minute) + ":" + addZero(second) + "." + addZeroMillis(millisecond);
    }

    private String addZero(final int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    private String addZeroMillis(final int millisecond) {
        return (millisecond < 10) ? "00" + millisecond : millisecond < 100 ? "0" + millisecond : String.valueOf(millisecond);
    }
}
