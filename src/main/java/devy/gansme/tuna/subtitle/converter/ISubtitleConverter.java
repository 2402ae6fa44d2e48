/*
 * Contract for parsing a loaded Subtitle's text into a Source of timed lines.
 */
package devy.gansme.tuna.subtitle.converter;

public interface ISubtitleConverter {
    Source convertToSource(Subtitle subtitle);
}
