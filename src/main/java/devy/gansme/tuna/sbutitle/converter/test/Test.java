/*
 * Manual driver for the converter that reads one fixed subtitle file from disk. main runs only
 * toSubtitleTest, which parses the file into a Source and prints it rewritten as SMI markup.
 * toSourceTest prints each parsed cue's start, end and text instead. Both print a failure message
 * and stop when the Source is empty, which is what the converter returns for an unrecognised
 * encoding or format, or for text with no cues.
 */
package devy.gansme.tuna.sbutitle.converter.test;

import devy.gansme.tuna.subtitle.converter.Line;
import devy.gansme.tuna.subtitle.converter.Source;
import devy.gansme.tuna.subtitle.converter.Subtitle;
import devy.gansme.tuna.subtitle.converter.SubtitleConverter;
import devy.gansme.tuna.subtitle.converter.SubtitleType;

import java.io.File;

public class Test {
    private static final File file = new File("/Users/sampleuser/Downloads/Black.Panther.2018.1080p.BRRip.X264.AC3-EVO.srt");

    public static void main(String[] args) {
        toSubtitleTest();
    }

    private static void toSubtitleTest() {
        SubtitleConverter subtitleConverter = new SubtitleConverter();

        Source source = subtitleConverter.convertToSource(file);
        if (source.isEmpty()) {
            System.out.println("인코딩 또는 자막 형식을 알 수 없어 변환에 실패했습니다.");
            return;
        }

        Subtitle subtitle = subtitleConverter.convertToSubtitle(source, SubtitleType.SMI);
        System.out.println(subtitle.getContent());
    }

    public static void toSourceTest() {
        SubtitleConverter subtitleConverter = new SubtitleConverter();
        Source source = subtitleConverter.convertToSource(file);
        if (source.isEmpty()) {
            System.out.println("인코딩 또는 자막 형식을 알 수 없어 변환에 실패했습니다.");
            return;
        }

        for (Line line : source.getLines()) {
            System.out.println("start : " + line.getStart() + ", end : " + line.getEnd() + ", content : " + line.getContent());
        }
    }
}
