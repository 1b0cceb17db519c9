package SolnoTor.AssureID.SDK.TransactionDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides information about all document objects.
 */
public abstract class DocumentObject {

    /**
     * Base of every object in a document; id, name and references are fixed at construction.
     */
    private final String _id;
    private final String _name;
    private final Collection<DocumentObject> _references;

    protected DocumentObject(String id, String name, DocumentObject[] references) {
        _id = id;
        _name = name;
        // The references array must not be null; the view is backed by it without a copy.
        _references = Collections.unmodifiableCollection(Arrays.asList(references));
    }

    /**
     * Document object ID.
     * @return ID.
     */
    public String getId() {
        return _id;
    }

    /**
     * Document object name.
     * @return Name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Collection of references for the document object.
     * @return References.
     */
    public Collection<DocumentObject> getReferences() {
        return _references;
    }

    /**
     * Collection of references whose class is exactly the specified type.
     * @param type Object type.
     * @return References of the specified type.
     */
    public Collection<DocumentObject> getReferences(Class type) {
        Collection<DocumentObject> references = new ArrayList<>();
        for (DocumentObject o : _references) {
            // Exact class match, so subclasses of the requested type are left out, and a null type
            // gives an empty result.
            if (o.getClass() == type) {
                references.add(o);
            }
        }
        return Collections.unmodifiableCollection(references);
    }
}
