/*
 * Writes a Source as SRT text. Each line becomes a numbered block of counter, start --> end time
 * and content, with CRLF breaks and a blank line after every block. Times are held in milliseconds
 * and formatted as HH:MM:SS,mmm.
 */
package devy.gansme.tuna.subtitle.converter;

public class SrtSourceConverter implements ISourceConverter {

    @Override
    public Subtitle convertToSubtitle(Source source) {
        SubtitleFile subtitleFile = new SubtitleFile(SubtitleType.SRT, EncodingType.UTF8);
        StringBuilder sb = new StringBuilder();

        for (int i=0; i<source.getLines().size(); i++) {
            // SRT counters start at 1, so the zero-based index is shifted up by one.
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
     * Splits milliseconds into hours, minutes, seconds and a remainder by repeated division. For
     * example, 3723456 gives 1 hour, 2 minutes, 3 seconds and 456, written 01:02:03,456. Hours are
     * not capped, so 100 hours or more print with three digits.
     */
    private String millisToTime(final int millis) {
        int hour = millis / 3600000;
        int hourMillis = (hour * 1000 * 60 * 60);
        int minute = (millis - hourMillis) / 60000;
        int minuteMillis = (minute * 1000 * 60);
        int second = (millis - (hourMillis + minuteMillis)) / 1000;
        int secondMillis = (second * 1000);
        int millisecond = (millis - (hourMillis + minuteMillis + secondMillis));

        return addZero(hour) + ":" + addZero(minute) + ":" + addZero(second) + "," + addZeroMillis(millisecond);
    }

    private String addZero(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Pads to three digits: 7 gives 007 and 45 gives 045.
     */
    private String addZeroMillis(int millisecond) {
        return (millisecond < 10) ? "00" + millisecond : millisecond < 100 ? "0" + millisecond : String.valueOf(millisecond);
    }

}
