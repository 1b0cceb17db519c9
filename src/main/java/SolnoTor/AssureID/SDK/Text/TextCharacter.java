package SolnoTor.AssureID.SDK.Text;

import java.awt.Rectangle;

/**
 * Provides information about an individual character in a text line.
 */
public final class TextCharacter extends TextItem {

    private char _char;

    TextCharacter(String text, Rectangle rectangle, double confidence) {
        super(text, rectangle, confidence);
    }

    /**
     * Recognized character.
     * @return Character.
     */
    public char getChar() {
        return _char;
    }

    void setChar(char value) {
        _char = value;
    }
}
