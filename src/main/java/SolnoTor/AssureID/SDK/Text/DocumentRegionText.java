package SolnoTor.AssureID.SDK.Text;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides the text associated with a document region.
 */
public final class DocumentRegionText extends TextItem {

    /**
     * Stays null until setParagraphs runs.
     */
    private Collection<TextParagraph> _paragraphs;

    DocumentRegionText(String text, Rectangle rectangle, double confidence) {
        super(text, rectangle, confidence);
    }

    /**
     * Collection of text elements comprising the document region text.
     * @return Text paragraphs.
     */
    public Collection<TextParagraph> getParagraphs() {
        return _paragraphs;
    }

    /**
     * Wraps the array without copying, so later writes to it show through the read-only view; a
     * null array throws.
     */
    void setParagraphs(TextParagraph[] paragraphs) {
        _paragraphs = Collections.unmodifiableCollection(Arrays.asList(paragraphs));
    }
}
