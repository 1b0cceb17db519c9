package SolnoTor.AssureID.SDK.TransactionDocument;

import SolnoTor.AssureID.SDK.Text.DocumentRegionText;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Provides information about document regions.
 * @see Document
 */
public final class DocumentRegion extends DocumentObject {

    /**
     * The first getImage call caches the image and frees the native handle.
     */
    private final Bitmap _bitmap;
    private DocumentElement _documentElement;
    private Rectangle _rectangle;
    private DocumentRegionText _text;

    /**
     * bitmap must not be null, since getImage dereferences it; references must not be null either.
     */
    DocumentRegion(String id, String name, DocumentObject[] references, Bitmap bitmap) {
        super(id, name, references);
        _bitmap = bitmap;
    }

    /**
     * Identifies the document element contained in the region.
     * @return Document element.
     * @see DocumentElement
     */
    public DocumentElement getDocumentElement() {
        return _documentElement;
    }

    /**
     * Region image.
     * @return Region image.
     */
    public BufferedImage getImage() {
        return _bitmap.getImage();
    }

    /**
     * Location of the region relative to the document.
     * @return Rectangle.
     */
    public Rectangle getRectangle() {
        // Returned as stored, so changes to the rectangle affect this region.
        return _rectangle;
    }

    /**
     * Recognized text of the region.
     * @return Text.
     */
    public DocumentRegionText getText() {
        return _text;
    }

    void setDocumentElement(DocumentElement value) {
        _documentElement = value;
    }

    void setRectangle(Rectangle value) {
        _rectangle = value;
    }

    void setText(DocumentRegionText value) {
        _text = value;
    }
}
