/*
 * The three supported formats plus NONE for an unrecognised one, each carrying its lower-case file
 * extension.
 */
package devy.gansme.tuna.subtitle.converter;

public enum SubtitleType {
    NONE("none"),
    SMI("smi"),
    SRT("srt"),
    VTT("vtt");

    private String extension;

    SubtitleType(String extension) {
        this.extension = extension;
    }

    public String extension() {
        return extension;
    }
}
