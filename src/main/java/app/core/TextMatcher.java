/*
 * Wraps one text and reports where the first regex match ends, or -1 when there is no match.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMatcher
{

    private String text;

    public TextMatcher(String text) {

        this.text = text;
    }


    public String getText() {
        return text;
    }

    /**
     * Ignores case and searches from index 0. For example, on "Hello world", "WORLD" returns 11.
     */
    public int findEnd(String pattern) {
        Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);


        Matcher m = r.matcher(this.text);

        if (m.find( )) {
            return m.end();
        }

        return -1;
    }

    /**
     * Matches case-sensitively. A startIndex below 0 or past the text length makes find throw
     * IndexOutOfBoundsException.
     */
    public int findEndFrom(String pattern, int startIndex)
    {

        Pattern r = Pattern.compile(pattern);

        Matcher m = r.matcher(this.text);

        if (m.find(startIndex)) {
            return m.end();
        }

        return -1;
    }

}
