/*
 * Contract for writing a parsed Source out as subtitle text in one format.
 */
package devy.gansme.tuna.subtitle.converter;

public interface ISourceConverter {
    Subtitle convertToSubtitle(Source source);
}
