package SolnoTor.AssureID.SDK.TransactionDocument;

import SolnoTor.AssureID.SDK.ReaderInfo;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Date;

/**
 * Provides information about a document.
 */
public final class DocumentInfo implements Serializable {

    /**
     * Null until setCompletionStatus runs, which is distinct from the None status value.
     */
    private DocumentCompletionStatus _completionStatus;
    /**
     * Stored independently of the completion status; nothing here ties it to the Error value.
     */
    private String _documentError;
    /**
     * Many getters delegate to this, so calling them before setDocumentType throws
     * NullPointerException.
     */
    private DocumentType _documentType;
    private int _elapsedTime;
    private String _id;
    private boolean _orientationChanged;
    /**
     * Front and back corrections are kept apart; each is stored as set, with no range check.
     */
    private int _orientationCorrection;
    private int _orientationCorrectionBack;
    private boolean _presentationChanged;
    private ReaderInfo _readerInfo;
    /**
     * Null until setResult runs; this is separate from each alert's own result.
     */
    private AuthenticationResult _result;
    /**
     * Only read by the deprecated getRiskFactor; stays 0 if never set.
     */
    private float _riskFactor;
    /**
     * Size and timestamp are returned as the stored mutable objects, so callers that change them
     * change this instance.
     */
    private Dimension _size;
    private String _source;
    private String _standardSize;
    private Date _timestamp;

    /**
     * Package-private; instances are filled only through the setters in this package.
     */
    DocumentInfo() {
    }

    /**
     * Code that identifies the document class.
     * @return Classification code.
     */
    public String getClassCode() {
        // This getter and the other delegating getters (class name, document class, generic flag,
        // issue, issuer code and name, Keesing code, name, type of issue) read from _documentType,
        // which must already be set.
        return _documentType.getClassCode();
    }

    /**
     * Document class.
     * @return Classification name.
     */
    public String getClassName() {
        return _documentType.getClassName();
    }

    /**
     * Processing status.
     * @return Completion status.
     */
    public DocumentCompletionStatus getCompletionStatus() {
        return _completionStatus;
    }

    /**
     * Document class definition.
     * @return Document class.
     * @see DocumentClass
     */
    public DocumentClass getDocumentClass() {
        return _documentType.getDocumentClass();
    }

    /**
     * Contains error information.
     * @return Document error.
     */
    public String getDocumentError() {
        return _documentError;
    }

    /**
     * Document type.
     * @return Document type.
     * @see DocumentType
     */
    public DocumentType getDocumentType() {
        return _documentType;
    }

    /**
     * Document processing time.
     * @return Elapsed time.
     */
    public int getElapsedTime() {
        return _elapsedTime;
    }

    /**
     * Unique identifier.
     * @return Document ID.
     */
    public String getId() {
        return _id;
    }

    /**
     * Indicates whether the document type is a generic type.
     * @return True if the document type is generic; false otherwise.
     */
    public boolean getIsGenericType() {
        // There is no separate field here; the flag comes from the document type.
        return _documentType.getIsGenericType();
    }

    /**
     * Number of the current issue.
     * @return Issue.
     */
    public String getIssue() {
        return _documentType.getIssue();
    }

    /**
     * Code that identifies the issuer.
     * @return Issuer code.
     */
    public String getIssuerCode() {
        return _documentType.getIssuerCode();
    }

    /**
     * Issuing country or state.
     * @return Issuer name.
     */
    public String getIssuerName() {
        return _documentType.getIssuerName();
    }

    /**
     * Keesing code.
     * @return Keesing code.
     */
    public String getKeesingCode() {
        return _documentType.getKeesingCode();
    }

    /**
     * Display friendly name that indicates the document type.
     * @return Document name.
     */
    public String getName() {
        // Returns the document type's name, not this document's id or source.
        return _documentType.getName();
    }

    /**
     * Indicates whether the document orientation was changed.
     * @return True if the orientation was changed; false otherwise.
     */
    public boolean getOrientationChanged() {
        return _orientationChanged;
    }

    /**
     * Value used to correct the orientation of a document.
     * @return Orientation correction.
     */
    public int getOrientationCorrection() {
        return _orientationCorrection;
    }

    /**
     * Value used to correct the orientation of the back of a document.
     * @return Orientation correction for the back side.
     */
    public int getOrientationCorrectionBack() {
        return _orientationCorrectionBack;
    }

    /**
     * Indicates whether the document presentation was changed.
     * @return True if the presentation was changed; false otherwise.
     */
    public boolean getPresentationChanged() {
        return _presentationChanged;
    }

    /**
     * Reader information.
     * @return Reader information.
     * @see ReaderInfo
     */
    public ReaderInfo getReaderInfo() {
        return _readerInfo;
    }

    /**
     * Authentication result.
     * @return Result.
     */
    public AuthenticationResult getResult() {
        return _result;
    }

    /**
     * The complex risk factor for the document.
     * @return Risk factor.
     */
    @Deprecated
    public float getRiskFactor() {
        return _riskFactor;
    }

    /**
     * Document dimensions.
     * @return Dimensions.
     */
    public Dimension getSize() {
        return _size;
    }

    /**
     * Document source.
     * @return Source.
     */
    public String getSource() {
        return _source;
    }

    /**
     * Standard size.
     * @return Standard size.
     */
    public String getStandardSize() {
        return _standardSize;
    }

    /**
     * Time the document was created.
     * @return Time created.
     */
    public Date getTimestamp() {
        return _timestamp;
    }

    /**
     * Type of issue.
     * @return Type of issue.
     */
    public String getTypeOfIssue() {
        return _documentType.getTypeOfIssue();
    }

    void setCompletionStatus(DocumentCompletionStatus value) {
        _completionStatus = value;
    }

    void setDocumentError(String value) {
        _documentError = value;
    }

    /**
     * Replacing the type changes the value of every delegating getter at once.
     */
    void setDocumentType(DocumentType value) {
        _documentType = value;
    }

    void setElapsedTime(int value) {
        _elapsedTime = value;
    }

    void setId(String value) {
        _id = value;
    }

    void setOrientationChanged(boolean value) {
        _orientationChanged = value;
    }

    void setOrientationCorrection(int value) {
        _orientationCorrection = value;
    }

    void setOrientationCorrectionBack(int value) {
        _orientationCorrectionBack = value;
    }

    void setPresentationChanged(boolean value) {
        _presentationChanged = value;
    }

    void setReaderInfo(ReaderInfo value) {
        _readerInfo = value;
    }

    void setResult(AuthenticationResult value) {
        _result = value;
    }

    @Deprecated
    void setRiskFactor(float value) {
        _riskFactor = value;
    }

    void setSize(Dimension value) {
        _size = value;
    }

    void setSource(String value) {
        _source = value;
    }

    void setStandardSize(String value) {
        _standardSize = value;
    }

    void setTimestamp(Date value) {
        _timestamp = value;
    }
}
