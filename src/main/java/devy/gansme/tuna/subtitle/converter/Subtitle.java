/*
 * Pairs raw subtitle text with a SubtitleFile that records its format and encoding. Loaders and
 * writers produce it. The parsers read its content and use the two isNone checks to refuse text
 * whose format or encoding was not recognised. The content is null when the loader rejected the
 * input.
 */
package devy.gansme.tuna.subtitle.converter;

public class Subtitle {
    private SubtitleFile subtitleFile;
    private String content;

    public Subtitle(SubtitleFile subtitleFile, String content) {
        this.subtitleFile = subtitleFile;
        this.content = content;
    }

    public SubtitleFile getSubtitleFile() {
        return subtitleFile;
    }

    public void setSubtitleFile(SubtitleFile subtitleFile) {
        this.subtitleFile = subtitleFile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both checks dereference subtitleFile and its fields, so these must be set before either
     * check is called.
     */
    public boolean isNoneEncoding() {
        return subtitleFile.getEncodingType().equals(EncodingType.NONE);
    }

    public boolean isNoneSubtitleType() {
        return subtitleFile.getSubtitleType().equals(SubtitleType.NONE);
    }

    @Override
    public String toString() {
        return "Subtitle{" +
                "subtitleFile=" + subtitleFile +
                ", content='" + content + '\'' +
                '}';
    }
}
