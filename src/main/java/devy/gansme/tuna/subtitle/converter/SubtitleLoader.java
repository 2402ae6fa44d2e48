/*
 * Turns a file, a stream or a byte array into a Subtitle. Each variant first asks
 * SubtitleFileChecker for the format and encoding. If either is NONE, it returns a NONE-tagged
 * Subtitle with null content and skips reading. Otherwise it decodes all the bytes with the
 * detected charset into a string. For a non-UTF-8 source, it then passes that string through a
 * UTF-8 encode and decode. The result is returned tagged with the checker's result. The three
 * variants differ only in how their input is opened and closed.
 */
package devy.gansme.tuna.subtitle.converter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class SubtitleLoader {
    /**
     * Created once per loader and used by all three variants before any content is read.
     */
    private SubtitleFileChecker subtitleFileChecker;

    public SubtitleLoader() {
        subtitleFileChecker = new SubtitleFileChecker();
    }

    public Subtitle load(final File file) {
        SubtitleFile subtitleFile = subtitleFileChecker.check(file);
        // Either field being NONE is enough to reject the input, and the returned Subtitle carries
        // NONE in both fields.
        if (subtitleFile.getEncodingType() == EncodingType.NONE || subtitleFile.getSubtitleType() == SubtitleType.NONE) {
            return new Subtitle(new SubtitleFile(SubtitleType.NONE, EncodingType.NONE), null);
        }

        StringBuilder content = new StringBuilder();
        String result = null;

        try {
            FileInputStream fis = new FileInputStream(file);
            // Decoding with the detected charset turns EUC-KR bytes into the right Java chars. The
            // loop reads one char at a time until read returns -1 at the end of the stream.
            InputStreamReader isr = new InputStreamReader(fis, subtitleFile.getEncodingType().charset());
            int ch;
            while ((ch = isr.read()) != -1) {
                content.append((char) ch);
            }
            isr.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // UTF-8 text is already in its final form and is returned as read.
        if (subtitleFile.getEncodingType() == EncodingType.UTF8) {
            return new Subtitle(subtitleFile, content.toString());
        }

        // The decoded chars are encoded to UTF-8 bytes and decoded back into a new string. The
        // Subtitle keeps the EUCKR tag it got from the checker.
        CharBuffer sourceBuffer = CharBuffer.wrap(content.toString().toCharArray());
        ByteBuffer resultByteBuffer = EncodingType.UTF8.charset().encode(sourceBuffer);
        byte[] resultBytes = new byte[resultByteBuffer.remaining()];
        resultByteBuffer.get(resultBytes);
        result = new String(resultBytes, EncodingType.UTF8.charset());

        return new Subtitle(subtitleFile, result);
    }

    /**
     * Same steps as the file variant. The caller's stream is closed once it has been read, so it
     * cannot be reused. It is buffered so that the checker can mark and reset it, as a
     * FileInputStream can't.
     */
    public Subtitle load(final InputStream is, final String filename) {
        InputStream stream = new BufferedInputStream(is);
        SubtitleFile subtitleFile = subtitleFileChecker.check(stream, filename);
        if (subtitleFile.getEncodingType() == EncodingType.NONE || subtitleFile.getSubtitleType() == SubtitleType.NONE) {
            return new Subtitle(new SubtitleFile(SubtitleType.NONE, EncodingType.NONE), null);
        }

        StringBuilder content = new StringBuilder();
        String result = null;

        try {
            // Reads from the same buffered wrapper the checker was given, not from the raw stream,
            // so bytes already pulled into the buffer are not skipped.
            InputStreamReader isr = new InputStreamReader(stream, subtitleFile.getEncodingType().charset());
            int ch;
            while ((ch = isr.read()) != -1) {
                content.append((char) ch);
            }
            isr.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (subtitleFile.getEncodingType() == EncodingType.UTF8) {
            return new Subtitle(subtitleFile, content.toString());
        }

        CharBuffer sourceBuffer = CharBuffer.wrap(content.toString().toCharArray());
        ByteBuffer resultByteBuffer = EncodingType.UTF8.charset().encode(sourceBuffer);
        byte[] resultBytes = new byte[resultByteBuffer.remaining()];
        resultByteBuffer.get(resultBytes);
        result = new String(resultBytes, EncodingType.UTF8.charset());

        return new Subtitle(subtitleFile, result);
    }

    /**
     * Same steps as the file variant, except that the checker is given the array itself.
     */
    public Subtitle load(final byte[] bytes, final String filename) {
        SubtitleFile subtitleFile = subtitleFileChecker.check(bytes, filename);
        if (subtitleFile.getEncodingType() == EncodingType.NONE || subtitleFile.getSubtitleType() == SubtitleType.NONE) {
            return new Subtitle(new SubtitleFile(SubtitleType.NONE, EncodingType.NONE), null);
        }

        StringBuilder content = new StringBuilder();
        String result = null;

        try {
            // A fresh stream always starts at the first byte, whatever the checker did with the
            // array.
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            InputStreamReader isr = new InputStreamReader(bais, subtitleFile.getEncodingType().charset());
            int ch;
            while ((ch = isr.read()) != -1) {
                content.append((char) ch);
            }
            isr.close();
            bais.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (subtitleFile.getEncodingType() == EncodingType.UTF8) {
            return new Subtitle(subtitleFile, content.toString());
        }

        CharBuffer sourceBuffer = CharBuffer.wrap(content.toString().toCharArray());
        ByteBuffer resultByteBuffer = EncodingType.UTF8.charset().encode(sourceBuffer);
        byte[] resultBytes = new byte[resultByteBuffer.remaining()];
        resultByteBuffer.get(resultBytes);
        result = new String(resultBytes, EncodingType.UTF8.charset());

        return new Subtitle(subtitleFile, result);
    }
}
