package SolnoTor.AssureID.SDK.TransactionDocument;

import java.io.Serializable;

/**
 * Provides classification details for a document.
 */
public final class ClassificationDetails implements Serializable {

    /**
     * Front and back are classified separately, and either stays null if its setter is never
     * called.
     */
    private DocumentType _documentTypeFront;
    private DocumentType _documentTypeBack;

    /**
     * Package-private, so only this package creates and fills these instances.
     */
    ClassificationDetails() {
    }

    void setDocumentTypeFront(DocumentType value) {
        _documentTypeFront = value;
    }

    void setDocumentTypeBack(DocumentType value) {
        _documentTypeBack = value;
    }

    /**
     * Classification for document's front side.
     * @return Document type.
     * @see DocumentType
     */
    public DocumentType getDocumentTypeFront() {
        return _documentTypeFront;
    }

    /**
     * Classification for document's back side.
     * @return Document type.
     * @see DocumentType
     */
    public DocumentType getDocumentTypeBack() {
        return _documentTypeBack;
    }
}
