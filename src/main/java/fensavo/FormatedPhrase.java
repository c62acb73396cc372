/*
 * Holds a message template whose %i and %d markers are rewritten to %s and whose %% becomes %,
 * then fills the %s slots from left to right with the given values, turning ints and chars into
 * text first.
 */
package fensavo;

import fensavo.view.StringUtil;

public class FormatedPhrase {

    /**
     * expandTag rewrites this in place, so after the first toString call the instance keeps the
     * expanded template.
     */
    String text = null;

    public FormatedPhrase(String str) {
        text = str;
    }

    private void expandTag() {
        if (text != null) {
            text = StringUtil.replaceText(text, "%i", "%s");
            text = StringUtil.replaceText(text, "%d", "%s");
            text = StringUtil.replaceText(text, "%%", "%");
        }
    }

    public String toString(int i, char c) {
        expandTag();
        return toString(String.valueOf(i), String.valueOf(c));
    }

    public String toString(int i) {
        expandTag();
        return toString(String.valueOf(i));
    }

    public String toString(int i, int n) {
        expandTag();
        return toString(String.valueOf(i), String.valueOf(n));
    }

    public String toString(int i, String s) {
        expandTag();
        return toString(String.valueOf(i), s);
    }

    public String toString(String s) {
        expandTag();
        // Example: "Profile %d has an empty SSID." with toString(3) becomes "Profile 3 has an
        // empty SSID.".
        return StringUtil.replaceFirstInstance(text, "%s", s);
    }

    public String toString(String[] s) {
        expandTag();
        String rString = text;
        for (int i = 0; i < s.length; i++) {
            rString = StringUtil.replaceFirstInstance(rString, "%s", s[i]);
        }
        return rString;
    }

    public String toString(String s1, String s2) {
        expandTag();
        String rString = StringUtil.replaceFirstInstance(text, "%s", s1);
        return StringUtil.replaceFirstInstance(rString, "%s", s2);
    }

}
