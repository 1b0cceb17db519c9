package SolnoTor.AssureID.SDK.TransactionDocument;

import SolnoTor.AssureID.SDK.AssureIDException;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides information about a document in a transaction.
 */
public final class Document implements Serializable {

    /**
     * Each collection stays null until its setter runs; each setter stores a read-only view over
     * the given array.
     */
    private Collection<DocumentAlert> _alerts;
    private DocumentInfo _documentInfo;
    private ClassificationDetails _classificationDetails;
    private Collection<DocumentField> _fields;
    /**
     * Handle to the document's native data; 0 means it has been freed.
     */
    private int _handle;
    private Collection<DocumentImage> _images;
    /**
     * Stored as set; saveSample does not check it before calling the native code.
     */
    private boolean _isSampleAvailable;
    private Collection<DocumentProperty> _properties;
    private Collection<DocumentRegion> _regions;

    /**
     * Takes ownership of the handle, which dispose or finalize later frees.
     */
    Document(int handle) {
        _handle = handle;
    }

    /**
     * Frees the native handle if dispose was not called earlier.
     */
    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    static native void free(int handle);

    /**
     * Native implementation; both public overloads pass the stored handle here.
     */
    static native void saveSample(int handle, OutputStream stream, boolean compressed);

    /**
     * Collection of alerts for the document.
     * @return Alerts.
     */
    public Collection<DocumentAlert> getAlerts() {
        return _alerts;
    }

    /**
     * Information about the document.
     * @return Document information.
     */
    public DocumentInfo getDocumentInfo() {
        return _documentInfo;
    }

    /**
     * Classification details for the document.
     * @return Classification details.
     */
    public ClassificationDetails getClassificationDetails() {
        return _classificationDetails;
    }

    /**
     * Collection of fields for the document.
     * @return Fields.
     */
    public Collection<DocumentField> getFields() {
        return _fields;
    }

    /**
     * Collection of images for the document.
     * @return Images.
     */
    public Collection<DocumentImage> getImages() {
        return _images;
    }

    /**
     * Indicates whether sample information is available for saving.
     * @return True if a sample is available; false otherwise.
     */
    public boolean getIsSampleAvailable() {
        return _isSampleAvailable;
    }

    /**
     * Collection of properties for the document.
     * @return Properties.
     */
    public Collection<DocumentProperty> getProperties() {
        return _properties;
    }

    /**
     * Collection of regions for the document.
     * @return Regions.
     */
    public Collection<DocumentRegion> getRegions() {
        return _regions;
    }

    /**
     * Save sample information for a document to a stream. The sample is saved compressed.
     * @param stream Output stream.
     * @throws AssureIDException if the sample cannot be saved.
     */
    public void saveSample(OutputStream stream) throws AssureIDException {
        // Call before dispose; afterwards the native call receives a handle of 0.
        saveSample(_handle, stream, true);
    }

    /**
     * Save sample information for a document to a stream.
     * @param stream Output stream.
     * @param compressed true if saving a compressed file; false otherwise.
     * @throws AssureIDException if the sample cannot be saved.
     */
    public void saveSample(OutputStream stream, boolean compressed) throws AssureIDException {
        saveSample(_handle, stream, compressed);
    }

    /**
     * Frees the native data once; zeroing the handle makes repeat calls, including the one from
     * finalize, do nothing.
     */
    void dispose() {
        if (_handle != 0) {
            free(_handle);
            _handle = 0;
        }
    }

    /**
     * Wraps the array without copying; a null array throws NullPointerException, and an empty one
     * gives an empty collection.
     */
    void setAlerts(DocumentAlert[] alerts) {
        _alerts = Collections.unmodifiableCollection(Arrays.asList(alerts));
    }

    void setDocumentInfo(DocumentInfo value) {
        _documentInfo = value;
    }

    void setClassificationDetails(ClassificationDetails value) {
        _classificationDetails = value;
    }

    void setFields(DocumentField[] fields) {
        _fields = Collections.unmodifiableCollection(Arrays.asList(fields));
    }

    void setImages(DocumentImage[] images) {
        _images = Collections.unmodifiableCollection(Arrays.asList(images));
    }

    void setIsSampleAvailable(boolean value) {
        _isSampleAvailable = value;
    }

    void setProperties(DocumentProperty[] properties) {
        _properties = Collections.unmodifiableCollection(Arrays.asList(properties));
    }

    void setRegions(DocumentRegion[] regions) {
        _regions = Collections.unmodifiableCollection(Arrays.asList(regions));
    }
}
