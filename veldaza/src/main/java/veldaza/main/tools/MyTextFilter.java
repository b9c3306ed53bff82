/*
 * Caps the text a Swing document can hold at max characters by cutting each insert or replacement
 * to the room that is left. Inserts go through replace, so both paths share one length check.
 */
package veldaza.main.tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Legfeljebb max karakter hosszú szöveget enged a mezőbe.
 */
public class MyTextFilter extends DocumentFilter {

    private int max;

    public MyTextFilter(int max) {
        this.max = max;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, string, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // Room left is max minus the current length plus the characters being replaced. For
        // example, max 10, length 8, replacing 2 gives 4.
        int hely = max - fb.getDocument().getLength() + length;
        if (text != null && text.length() > hely) {
            // If the document is already longer than max, hely is negative, so the text is cut to
            // empty.
            text = text.substring(0, Math.max(0, hely));
        }
        super.replace(fb, offset, length, text, attrs);
    }
}
