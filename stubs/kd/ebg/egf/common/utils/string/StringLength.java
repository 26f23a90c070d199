// Stand-in for the host platform: fixed-width text.
package kd.ebg.egf.common.utils.string;

public class StringLength {

    /** Pads text with filler to width: in front where before is true, behind it otherwise. */
    public static String fixed(String text, String filler, int width, boolean before) {
        StringBuilder padding = new StringBuilder();
        for (int i = text.length(); i < width; i++) {
            padding.append(filler);
        }
        return before ? padding + text : text + padding;
    }
}
