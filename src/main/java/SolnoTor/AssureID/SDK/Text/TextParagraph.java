package SolnoTor.AssureID.SDK.Text;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides details about a text paragraph.
 */
public final class TextParagraph extends TextItem {

    /**
     * Null until setLines runs.
     */
    private Collection<TextLine> _lines;

    TextParagraph(String text, Rectangle rectangle, double confidence) {
        super(text, rectangle, confidence);
    }

    /**
     * Collection of line elements comprising the paragraph.
     * @return Text lines.
     */
    public Collection<TextLine> getLines() {
        return _lines;
    }

    /**
     * Read-only view backed by the given array, which must not be null; later writes to the array
     * stay visible.
     */
    void setLines(TextLine[] lines) {
        _lines = Collections.unmodifiableCollection(Arrays.asList(lines));
    }
}
