package app.logging;

import java.nio.charset.Charset;

/**
 * Abstract only to hold shared charset constants; never instantiated.
 */
public abstract class Charsets {

    /**
     * A charset representing "UTF-8", a multibyte encoding of Unicode
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

}
