/*
 * Tests SubtitleConverter end to end: SRT, SMI and VTT text is read from a File, an InputStream or
 * a byte array into a Source of Lines timed in milliseconds, and a Source is written back as an
 * SRT, VTT or SMI Subtitle. Fixtures are written into a TemporaryFolder in a chosen charset, and
 * the subtitle type comes from the file name's extension. Input that can't be read gives an empty
 * Source, and a type without a writer gives a Subtitle whose type and encoding are NONE.
 */
package devy.gansme.tuna.subtitle.converter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SubtitleConverterTest {
    /**
     * The second cue's start, 01:02:03,004, is 1*3600000 + 2*60000 + 3*1000 + 4 = 3723004 ms, the
     * value the SRT tests expect. The first cue has two text lines, which are read back still
     * joined by CRLF.
     */
    private static final String SRT = "1\r\n00:00:01,000 --> 00:00:02,500\r\n안녕하세요\r\n두 번째 줄\r\n\r\n"
            + "2\r\n01:02:03,004 --> 01:02:04,000\r\nBye\r\n\r\n";
    /**
     * SMI gives only start times, so line ends are derived from the next SYNC. Upper-case tags are
     * used here, and the Korean text is also the check for EUC-KR decoding.
     */
    private static final String SMI = "<SAMI>\r\n<HEAD><TITLE>t</TITLE></HEAD>\r\n<BODY>\r\n"
            + "<SYNC Start=1000><P Class=KRCC>Hello World\r\n"
            + "<SYNC Start=3500><P>안녕하세요 여러분\r\n</BODY>\r\n</SAMI>\r\n";
    /**
     * 00:01:05.250 is 65*1000 + 250 = 65250 ms.
     */
    private static final String VTT = "WEBVTT\r\n\r\n00:01:05.250 --> 00:01:07.000\r\n반갑습니다\r\n\r\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SubtitleConverter converter = new SubtitleConverter();

    /**
     * Each call makes a new file, and TemporaryFolder.newFile throws if the name already exists in
     * the folder, so one test uses a different name per file (a.srt, b.srt).
     */
    private File write(final String name, final String text, final Charset charset) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(charset));
        return file;
    }

    private static void assertLine(final Line line, final int start, final int end, final String content) {
        assertEquals(start, line.getStart());
        assertEquals(end, line.getEnd());
        assertEquals(content, line.getContent());
    }

    @Test
    public void readsUtf8SrtFromFile() throws IOException {
        List<Line> lines = converter.convertToSource(write("a.srt", SRT, StandardCharsets.UTF_8)).getLines();

        assertEquals(2, lines.size());
        assertLine(lines.get(0), 1000, 2500, "안녕하세요\r\n두 번째 줄");
        assertLine(lines.get(1), 3723004, 3724000, "Bye");
        // LF line breaks split the same way
        assertEquals(lines.toString(), converter.convertToSource(write("b.srt", SRT.replace("\r\n", "\n"), StandardCharsets.UTF_8)).getLines().toString());
    }

    @Test
    public void readsSmiFromInputStreamKeepingCaseOfText() throws IOException {
        File file = write("a.SMI", SMI, StandardCharsets.UTF_8);
        List<Line> lines = converter.convertToSource(new FileInputStream(file), file.getName()).getLines();

        assertEquals(2, lines.size());
        // a line ends before the next sync; the last one ends at its own start
        assertLine(lines.get(0), 1000, 3499, "Hello World");
        // With no following SYNC, the last line's end equals its start, 3500.
        assertLine(lines.get(1), 3500, 3500, "안녕하세요 여러분");
    }

    @Test
    public void readsVttFromBytes() {
        List<Line> lines = converter.convertToSource(VTT.getBytes(StandardCharsets.UTF_8), "a.vtt").getLines();

        assertEquals(1, lines.size());
        assertLine(lines.get(0), 65250, 67000, "반갑습니다");

        // LF line breaks, no hours, and cue settings after the end time
        String vtt = "WEBVTT\n\n01:05.250 --> 01:07.000 align:start\n반갑습니다\n\n00:01:08.000 --> 00:01:09.000\nBye\n";
        lines = converter.convertToSource(vtt.getBytes(StandardCharsets.UTF_8), "a.vtt").getLines();
        assertEquals(2, lines.size());
        assertLine(lines.get(0), 65250, 67000, "반갑습니다");
        assertLine(lines.get(1), 68000, 69000, "Bye");
    }

    @Test
    public void readsEucKrSmi() {
        // The same SMI encoded as EUC-KR; the Korean text only comes out right if the charset is
        // taken from the bytes rather than assumed to be UTF-8.
        List<Line> lines = converter.convertToSource(SMI.getBytes(Charset.forName("EUC-KR")), "a.smi").getLines();

        assertEquals(2, lines.size());
        assertEquals("안녕하세요 여러분", lines.get(1).getContent());
    }

    @Test
    public void writesSrt() {
        Subtitle subtitle = converter.convertToSubtitle(converter.convertToSource(SRT.getBytes(StandardCharsets.UTF_8), "a.srt"), SubtitleType.SRT);

        assertEquals(SubtitleType.SRT, subtitle.getSubtitleFile().getSubtitleType());
        // The written SRT must match the input text exactly, including cue numbers, CRLF breaks
        // and the blank line after each cue.
        assertEquals(SRT, subtitle.getContent());
    }

    @Test
    public void writesVtt() {
        Source source = new Source();
        source.add(3723004, 3724000, "Bye");
        Subtitle subtitle = converter.convertToSubtitle(source, SubtitleType.VTT);

        // 3723004 ms is written back as 01:02:03.004, under a "WEBVTT FILE" header and with a cue
        // number.
        assertEquals("WEBVTT FILE\r\n\r\n1\r\n01:02:03.004 --> 01:02:04.000\r\nBye\r\n\r\n", subtitle.getContent());
    }

    @Test
    public void writesSmiThatReadsBack() {
        Source source = new Source();
        // The markup characters must survive writing and reading back. The end time 2000 is not
        // kept: reading gives 2499, one less than the next start.
        source.add(1000, 2000, "Hello <b>&");
        source.add(2500, 3000, "안녕");
        Subtitle subtitle = converter.convertToSubtitle(source, SubtitleType.SMI);

        assertEquals(SubtitleType.SMI, subtitle.getSubtitleFile().getSubtitleType());
        assertTrue(subtitle.getContent().startsWith("<sami>"));
        List<Line> lines = converter.convertToSource(subtitle.getContent().getBytes(StandardCharsets.UTF_8), "b.smi").getLines();
        assertEquals(2, lines.size());
        assertLine(lines.get(0), 1000, 2499, "Hello <b>&");
        assertLine(lines.get(1), 2500, 2500, "안녕");
    }

    @Test
    public void unreadableInputGivesEmptySource() throws IOException {
        // The first input has an unknown extension and the second has no dot, so both types are
        // NONE; the third file doesn't exist.
        assertTrue(converter.convertToSource(write("a.txt", SRT, StandardCharsets.UTF_8)).isEmpty());
        assertTrue(converter.convertToSource(SRT.getBytes(StandardCharsets.UTF_8), "srt").isEmpty());
        assertTrue(converter.convertToSource(new File(folder.getRoot(), "missing.srt")).isEmpty());
    }

    @Test
    public void typeWithoutWriterGivesNoneSubtitle() {
        Subtitle subtitle = converter.convertToSubtitle(new Source(), SubtitleType.NONE);

        assertTrue(subtitle.isNoneSubtitleType());
        assertTrue(subtitle.isNoneEncoding());
        assertNull(subtitle.getContent());
    }
}
