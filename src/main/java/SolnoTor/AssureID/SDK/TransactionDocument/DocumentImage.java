package SolnoTor.AssureID.SDK.TransactionDocument;

import java.awt.image.BufferedImage;

/**
 * Provides the document images.
 */
public class DocumentImage extends DocumentObject {

    private DocumentSide _side;
    private String _captureSettings;
    /**
     * The first getImage call loads the image, caches it and frees the native handle.
     */
    private final Bitmap _bitmap;

    /**
     * bitmap must not be null, because getImage dereferences it.
     */
    DocumentImage(String id, String name, DocumentObject[] references, Bitmap bitmap) {
        super(id, name, references);
        _bitmap = bitmap;
    }

    /**
     * The settings used to capture the document image.
     * @return Capture settings.
     */
    public String getCaptureSettings() {
        return _captureSettings;
    }

    /**
     * Document image.
     * @return Document image.
     */
    public BufferedImage getImage() {
        return _bitmap.getImage();
    }

    /**
     * Lighting type, given by the image name.
     * @return Lighting.
     */
    public String getLighting() {
        // Lighting has no field of its own; it is the name passed to the constructor.
        return super.getName();
    }

    /**
     * Side of the document to which the image pertains.
     * @return Document side.
     */
    public DocumentSide getSide() {
        return _side;
    }

    void setCaptureSettings(String value) {
        _captureSettings = value;
    }

    void setSide(DocumentSide value) {
        _side = value;
    }
}
