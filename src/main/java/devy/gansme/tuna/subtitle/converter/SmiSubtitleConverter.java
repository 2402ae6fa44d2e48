package devy.gansme.tuna.subtitle.converter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SmiSubtitleConverter implements ISubtitleConverter {

    @Override
    public Source convertToSource(Subtitle subtitle) {
        if (subtitle.isNoneEncoding() || subtitle.isNoneSubtitleType()) {
            return new Source();
        }

        // removeTag finds the tags whatever their case, so the cue text keeps its own.
        String content = removeTag(subtitle.getContent());
        return makeLines(content);
    }

    /**
     * Both body tags must be present, because a missing one makes indexOf return -1 and substring
     * throws. Stripping font and p opening tags lets ownText on each sync see the text directly.
     */
    private String removeTag(String content) {
        String lower = content.toLowerCase();
        int s = lower.indexOf("<body>");
        int e = lower.indexOf("</body>");
        content = content.substring(s, e);
        content = content.replaceAll("(?i)<body>", "");
        content = content.replaceAll("(?i)(\\<font[^>]+[\\>])", "");
        content = content.replaceAll("(?i)(\\<p[^>]*[\\>])", "");

        return content;
    }

    private Source makeLines(String content) {
        Source source = new Source();

        Document document = Jsoup.parse(content);
        Elements syncs = document.getElementsByTag("sync");

        for (int i=0; i<syncs.size(); i++) {
            Element startSync = syncs.get(i);
            // a line ends just before the next sync starts
            Element endSync = syncs.get(i<syncs.size()-1 ? i+1 : i);
            // For example, syncs at 1000 and 3500 give a first line of 1000 to 3499. The last sync
            // is its own end sync, so it ends at its start rather than before it.
            int start = Integer.valueOf(startSync.attr("start"));
            int end = Math.max(start, Integer.valueOf(endSync.attr("start")) - 1);
            String cont = startSync.ownText();

            source.add(start, end, cont);
        }

        return source;
    }
}
