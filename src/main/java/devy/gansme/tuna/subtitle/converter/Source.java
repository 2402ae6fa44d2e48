/*
 * Ordered list of timed lines, the format-neutral form that every parser fills and every writer
 * reads. add appends, so lines keep their insertion order.
 */
package devy.gansme.tuna.subtitle.converter;

import java.util.ArrayList;
import java.util.List;

public class Source {
    private List<Line> lines;

    public Source() {
        lines = new ArrayList<>();
    }

    public void add(int start, int end, String content) {
        lines.add(new Line(start, end, content));
    }

    /**
     * Returns the live list, so changes the caller makes show up in this Source.
     */
    public List<Line> getLines() {
        return lines;
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    @Override
    public String toString() {
        return "Source{" +
                "lines=" + lines +
                '}';
    }
}
