package SolnoTor.AssureID.SDK.Text;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Provides details about a text element within a document region.
 */
public abstract class TextItem implements Serializable {

    /**
     * These three values are fixed at construction; subclasses add their child collections through
     * package-private setters.
     */
    private final double _confidence;
    private final Rectangle _rectangle;
    private final String _text;

    protected TextItem(String text, Rectangle rectangle, double confidence) {
        _text = text;
        _rectangle = rectangle;
        _confidence = confidence;
    }

    /**
     * Recognition confidence.
     * @return Confidence.
     */
    public double getConfidence() {
        return _confidence;
    }

    /**
     * Coordinates of the text element, relative to the document region.
     * @return Rectangle.
     */
    public Rectangle getRectangle() {
        // Returns the stored Rectangle itself, so a caller that changes it changes this item too.
        return _rectangle;
    }

    /**
     * Text.
     * @return Text.
     */
    public String getText() {
        return _text;
    }
}
