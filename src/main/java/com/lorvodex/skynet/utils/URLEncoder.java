/*
 * Percent-encodes a string for form or URL use. Letters, digits and - _ . pass through unchanged,
 * a space becomes '+', and each run of other characters is converted to bytes in the given
 * charset, with each byte written as %XX in uppercase hex. The input string itself is returned
 * when no character changed.
 */
package com.lorvodex.skynet.utils;

import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class URLEncoder {

    /**
     * Indexed by char value; a set bit marks a character that is copied as is. Chars above 255 are
     * never set, so they are always encoded.
     */
    static BitSet dontNeedEncoding;

    /**
     * Equals 32; subtracting it turns the hex letters 'a'..'f' from Character.forDigit into
     * 'A'..'F'.
     */
    final static int caseDiff = ('a' - 'A');

    static {

        dontNeedEncoding = new BitSet(256);

        int i;
        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            dontNeedEncoding.set(i);
        }
        dontNeedEncoding.set(' ');
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
    }

    private URLEncoder() { }

    /**
     * Uses UTF-8
     */
    @TryCatchReviewed
    public static String encode(String s) {
        try {
            // UTF-8 is a charset every Java platform must support, so the null branch does not
            // arise for this name.
            return encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // return null if the charset is unsupported
            return null;
        }
    }

    /**
     * @throws UnsupportedEncodingException
     */
    @TryCatchReviewed
    public static String encode(String s, String charset)
            throws UnsupportedEncodingException {

        // Stays false only if every char was copied unchanged, which lets the method return s
        // itself.
        boolean needToChange = false;
        StringBuffer out = new StringBuffer(s.length());
        Charset charsetObj;
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        if (charset == null) {
            throw new NullPointerException("charsetName");
        }

        try {
            charsetObj = Charset.forName(charset);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(charset);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charset);
        }

        // The loop does not advance i in its header; each branch moves i past the chars it
        // consumed.
        for (int i = 0; i < s.length();) {
            int c = s.charAt(i);
            if (dontNeedEncoding.get(c)) {
                if (c == ' ') {
                    // Example: "a b" becomes "a+b".
                    c = '+';
                    needToChange = true;
                }
                out.append((char)c);
                i++;
            } else {
                // convert to external encoding before hex conversion
                do {
                    // Collects the whole run of unsafe chars so that multi-char sequences are
                    // converted to bytes together.
                    charArrayWriter.write(c);

                    // A high surrogate followed by a low surrogate is written as a pair and i
                    // skips both. An unpaired surrogate is written alone, and getBytes then emits
                    // the charset's replacement bytes for it.
                    if (c >= 0xD800 && c <= 0xDBFF) { // 注意这里是直接判断值 没有使用Character.isHighSurrogate
                        if ((i+1) < s.length()) {
                            int d = s.charAt(i+1);

                            if (d >= 0xDC00 && d <= 0xDFFF) { // 与上面一段一起判断 确保是代理对 注意这里是直接判断值 没有使用Character.isLowSurrogate
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;
                } while (i < s.length() && !dontNeedEncoding.get((c = s.charAt(i))));

                charArrayWriter.flush();
                String str = new String(charArrayWriter.toCharArray());
                // String.getBytes(Charset) substitutes replacement bytes for unmappable input and
                // does not throw.
                byte[] ba = str.getBytes(charsetObj);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // The high nibble is masked with 0xF because bytes are signed; for example, é
                    // in UTF-8 is 0xC3 0xA9, which gives "%C3%A9".
                    char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    // converting to use uppercase letter as part of
                    // the hex value if ch is a letter.
                    if (Character.isLetter(ch)) {
                        ch-=caseDiff;
                    }
                    out.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch-=caseDiff;
                    }
                    out.append(ch);
                }
                // Clears the buffer so the next unsafe run starts empty.
                charArrayWriter.reset();
                needToChange = true;
            }
        }

        return (needToChange? out.toString() : s);
    }
}
