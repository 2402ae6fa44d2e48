/*
 * Entry point that ties loading, parsing and writing together. The public convertToSource
 * overloads hand a file, a stream or a byte array to a single SubtitleLoader, then route the
 * loaded Subtitle to the parser for its detected type. convertToSubtitle routes a Source to the
 * writer for the requested type. A new parser or writer is created for each call, and none of them
 * has fields.
 */
package devy.gansme.tuna.subtitle.converter;

import java.io.File;
import java.io.InputStream;

public class SubtitleConverter {
    private SubtitleLoader subtitleLoader;

    public SubtitleConverter() {
        subtitleLoader = new SubtitleLoader();
    }

    /**
     * NONE falls to the default branch and yields a NONE-tagged Subtitle with null content instead
     * of throwing.
     */
    public Subtitle convertToSubtitle(final Source source, final SubtitleType subtitleType) {
        switch (subtitleType) {
            case SMI: return new SmiSourceConverter().convertToSubtitle(source);
            case SRT: return new SrtSourceConverter().convertToSubtitle(source);
            case VTT: return new VttSourceConverter().convertToSubtitle(source);
            default: return new Subtitle(new SubtitleFile(SubtitleType.NONE, EncodingType.NONE), null);
        }
    }

    public Source convertToSource(final File file) {
        return convertToSource(subtitleLoader.load(file));
    }

    public Source convertToSource(final InputStream is, final String filename) {
        return convertToSource(subtitleLoader.load(is, filename));
    }

    public Source convertToSource(final byte[] bytes, final String filename) {
        return convertToSource(subtitleLoader.load(bytes, filename));
    }

    /**
     * Null or empty content, which the loader returns for an unrecognised input, gives an empty
     * Source before any parser runs. Callers therefore only need isEmpty to detect a failure.
     */
    private Source convertToSource(final Subtitle subtitle) {
        String content = subtitle.getContent();
        if (content == null || content.length() < 1) {
            return new Source();
        }

        switch (subtitle.getSubtitleFile().getSubtitleType()) {
            case SMI: return new SmiSubtitleConverter().convertToSource(subtitle);
            case SRT: return new SrtSubtitleConverter().convertToSource(subtitle);
            case VTT: return new VttSubtitleConverter().convertToSource(subtitle);
            default: return new Source();
        }
    }
}
