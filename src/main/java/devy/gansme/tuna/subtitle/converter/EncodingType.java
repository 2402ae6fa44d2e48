/*
 * Names the two text encodings the loader can decode, plus NONE for an encoding that was not
 * recognised. Each constant carries the charset name that charset() passes to Charset.forName.
 */
package devy.gansme.tuna.subtitle.converter;

import java.nio.charset.Charset;

public enum EncodingType {
    NONE("none"),
    EUCKR("EUC-KR"),
    UTF8("UTF-8");

    private String encoding;

    EncodingType(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public Charset charset() {
        return Charset.forName(getEncoding());
    }

    /**
     * Any string other than exactly "UTF-8", null included, maps to EUCKR and never to NONE.
     */
    public EncodingType newEncoding(final String encoding) {
        return UTF8.getEncoding().equals(encoding) ? UTF8 : EUCKR;
    }
}
