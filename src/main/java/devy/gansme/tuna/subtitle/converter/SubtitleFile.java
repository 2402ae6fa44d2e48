/*
 * Mutable pair of a subtitle format and a text encoding. The loader takes it from the checker's
 * result, and the writers tag their output with their own format and UTF-8. NONE in either field
 * marks an unrecognised input, which both the loader and the parsers test before they read any
 * content.
 */
package devy.gansme.tuna.subtitle.converter;

public class SubtitleFile {
    private SubtitleType subtitleType;
    private EncodingType encodingType;

    public SubtitleFile(SubtitleType subtitleType, EncodingType encodingType) {
        this.subtitleType = subtitleType;
        this.encodingType = encodingType;
    }

    public SubtitleType getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(SubtitleType subtitleType) {
        this.subtitleType = subtitleType;
    }

    public EncodingType getEncodingType() {
        return encodingType;
    }

    public void setEncodingType(EncodingType encodingType) {
        this.encodingType = encodingType;
    }

    @Override
    public String toString() {
        return "SubtitleFile{" +
                "subtitleType=" + subtitleType +
                ", encodingType=" + encodingType +
                '}';
    }
}
