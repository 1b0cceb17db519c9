package SolnoTor.AssureID.SDK.Text;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides details about a text line.
 * @see DocumentRegionText
 * @see TextParagraph
 */
public final class TextLine extends TextItem {

    /**
     * Null until setCharacters runs; getDetail tells callers whether character elements are
     * provided.
     */
    private Collection<TextCharacter> _characters;
    /**
     * Set independently of _characters; nothing here keeps the flag and the collection in step.
     */
    private boolean _detail;

    TextLine(String text, Rectangle rectangle, double confidence) {
        super(text, rectangle, confidence);
    }

    /**
     * Collection of character elements comprising the text line.
     * @return Text characters.
     */
    public Collection<TextCharacter> getCharacters() {
        return _characters;
    }

    /**
     * Indicates whether the text line contains character elements.
     * @return True if the text line provides character elements; false otherwise.
     */
    public boolean getDetail() {
        return _detail;
    }

    /**
     * Wraps the array without copying; a null array throws, and the view is read-only.
     */
    void setCharacters(TextCharacter[] characters) {
        _characters = Collections.unmodifiableCollection(Arrays.asList(characters));
    }

    void setDetail(boolean detail) {
        _detail = detail;
    }
}
