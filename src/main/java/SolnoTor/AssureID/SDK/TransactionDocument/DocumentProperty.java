package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides a property of a document.
 */
public final class DocumentProperty extends DocumentObject {

    /**
     * Id, name and references go to DocumentObject; the references array must not be null.
     */
    DocumentProperty(String id, String name, DocumentObject[] references) {
        super(id, name, references);
    }
}
