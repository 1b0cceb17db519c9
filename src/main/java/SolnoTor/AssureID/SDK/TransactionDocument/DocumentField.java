package SolnoTor.AssureID.SDK.TransactionDocument;

import SolnoTor.AssureID.SDK.Text.DocumentRegionText;

import java.awt.Rectangle;

/**
 * Provides details about an individual field in a document.
 * @see DocumentInfo
 * @see DocumentRegion
 * @see DocumentRegionText
 */
public final class DocumentField extends DocumentObject {

    private DocumentDataSource _dataSource;
    private String _description;
    private String _displayName;
    /**
     * Not copied on get or set, so changes to the returned Rectangle affect this field.
     */
    private Rectangle _regionOfInterest;
    private double _reliability;
    private DocumentRegionText _text;
    private Object _value;
    /**
     * Set separately from _value; nothing here checks that the two agree.
     */
    private Class _valueType;

    /**
     * Id, name and references go to DocumentObject; the references array must not be null.
     */
    DocumentField(String id, String name, DocumentObject[] references) {
        super(id, name, references);
    }

    /**
     * Categorization of the data source.
     * @return Data source.
     * @see DocumentDataSource
     */
    public DocumentDataSource getDataSource() {
        return _dataSource;
    }

    /**
     * Provides a full explanation of a field.
     * @return Field description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Provides a user-friendly field name (e.g., Date of Expiration).
     * @return Field display name.
     */
    public String getDisplayName() {
        return _displayName;
    }

    /**
     * Region of interest for a particular field.
     * @return Region of interest.
     */
    public Rectangle getRegionOfInterest() {
        return _regionOfInterest;
    }

    /**
     * Recognition reliability assessment.
     * @return Field reliability.
     */
    public double getReliability() {
        return _reliability;
    }

    /**
     * Original data source text.
     * @return Text.
     */
    public DocumentRegionText getText() {
        return _text;
    }

    /**
     * Field value. Bitmap values are returned as images.
     * @return Field value.
     */
    public Object getValue() {
        // _value must be set first, since getClass is called on it. The match is exact, so only a
        // Bitmap itself is converted; the first call loads the image and frees the native handle,
        // and later calls reuse the cached image.
        if (_value.getClass() == Bitmap.class) {
            return ((Bitmap) _value).getImage();
        }
        return _value;
    }

    /**
     * Field value type.
     * @return Value type.
     */
    public Class getValueType() {
        return _valueType;
    }

    void setDataSource(DocumentDataSource value) {
        _dataSource = value;
    }

    void setDescription(String value) {
        _description = value;
    }

    void setDisplayName(String value) {
        _displayName = value;
    }

    void setRegionOfInterest(Rectangle value) {
        _regionOfInterest = value;
    }

    void setReliability(double value) {
        _reliability = value;
    }

    void setText(DocumentRegionText value) {
        _text = value;
    }

    void setValue(Object value) {
        _value = value;
    }

    void setValueType(Class value) {
        _valueType = value;
    }
}
