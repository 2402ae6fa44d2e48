package devy.gansme.tuna.subtitle.converter;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a subtitle's type from its file name's extension and its encoding from its content.
 * Content that can't be read gives EncodingType.NONE.
 */
public class SubtitleFileChecker {

    public SubtitleFile check(final File file) {
        try {
            return newSubtitleFile(file.getName(), UniversalDetector.detectCharset(file));
        } catch (IOException e) {
            return new SubtitleFile(getSubtitleType(file.getName()), EncodingType.NONE);
        }
    }

    /**
     * Leaves the stream at its start, so that the loader reads it whole afterwards.
     */
    public SubtitleFile check(final InputStream is, final String filename) {
        try {
            is.mark(Integer.MAX_VALUE);
            String charset = UniversalDetector.detectCharset(is);
            is.reset();
            return newSubtitleFile(filename, charset);
        } catch (IOException e) {
            return new SubtitleFile(getSubtitleType(filename), EncodingType.NONE);
        }
    }

    public SubtitleFile check(final byte[] bytes, final String filename) {
        return check(new ByteArrayInputStream(bytes), filename);
    }

    private SubtitleFile newSubtitleFile(final String filename, final String charset) {
        return new SubtitleFile(getSubtitleType(filename), EncodingType.NONE.newEncoding(charset));
    }

    /**
     * Matches the extension whatever its case, so a.SMI is SMI. Any other name gives NONE.
     */
    private SubtitleType getSubtitleType(final String filename) {
        int dot = filename.lastIndexOf('.');
        String extension = dot < 0 ? "" : filename.substring(dot + 1);
        for (SubtitleType subtitleType : SubtitleType.values()) {
            if (subtitleType.extension().equalsIgnoreCase(extension)) {
                return subtitleType;
            }
        }

        return SubtitleType.NONE;
    }
}
