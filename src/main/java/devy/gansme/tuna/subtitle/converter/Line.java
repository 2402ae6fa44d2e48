package devy.gansme.tuna.subtitle.converter;

/**
 * One timed line of a Source: start and end in milliseconds, and its text.
 */
public class Line {
    private int start;
    private int end;
    private String content;

    public Line(int start, int end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Line{" +
                "start=" + start +
                ", end=" + end +
                ", content='" + content + '\'' +
                '}';
    }
}
