/*
 * Builds SMI markup from a Source. A fixed HTML-like template is parsed with jsoup, one sync
 * element per line is appended to its body, and the document is serialised with its html tags
 * renamed to sami. Only each line's start and content are written, because SMI has no end time and
 * a cue lasts until the next sync. The result is tagged as SMI and UTF-8.
 */
package devy.gansme.tuna.subtitle.converter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SmiSourceConverter implements ISourceConverter {

    @Override
    public Subtitle convertToSubtitle(Source source) {
        Document template = getTemplate();
        // The template always contains a body, so index 0 exists.
        Element body = template.getElementsByTag("body").get(0);

        for (int i=0; i<source.getLines().size(); i++) {
            int start = source.getLines().get(i).getStart();
            String content = source.getLines().get(i).getContent();

            body.appendChild(lineToSync(template, start, content));
        }

        SubtitleFile subtitleFile = new SubtitleFile(SubtitleType.SMI, EncodingType.UTF8);

        // jsoup always builds an html root, so its tags are renamed to sami after serialising.
        return new Subtitle(subtitleFile, template.toString().replaceAll("<(/?)html>", "<$1sami>"));
    }

    /**
     * Wraps the content in a p of class KRCC so that it uses the Korean caption class declared in
     * the template's style block. text() sets plain text, so angle brackets in the content are
     * escaped on output rather than becoming tags.
     */
    private Element lineToSync(final Document doc, final int start, final String content) {
        Element sync = doc.createElement("sync");
        sync.attr("start", String.valueOf(start));
        Element p = doc.createElement("p");
        p.attr("class", "KRCC");

        p.text(content);
        sync.appendChild(p);

        return sync;
    }

    /**
     * A new document is parsed on each call, so every conversion starts from an empty body.
     */
    private Document getTemplate() {
        String template =
                "<html>\n" +
                "<head>\n" +
                "<Title>smi subtitle</Title>\n" +
                "<STYLE TYPE='text/css'>\n" +
                "<!--\n" +
                "P {  margin-left:8pt; margin-right:8pt; margin-bottom:2pt; margin-top:2pt;\n" +
                "  text-align:center; font-size:20pt; font-family:arial, sans-serif;\n" +
                "  font-weight:normal; color:White;}\n" +
                ".KRCC {Name:한국어; lang:kr-KR; SAMIType:CC;}\n" +
                ".ENUSCC { name: English; lang: en-US ; SAMIType: CC ; }\n" +
                "-->\n" +
                "</STYLE>\n" +
                "</head>\n" +
                "<body></body>\n" +
                "</html>";

        return Jsoup.parse(template);
    }
}
