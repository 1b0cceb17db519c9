package SolnoTor.AssureID.SDK.TransactionDocument;

import java.io.Serializable;

/**
 * Provides information about a document type.
 */
public final class DocumentType implements Serializable {

    /**
     * All fields stay null, or false for _isGenericType, until their setters run.
     */
    private String _classCode;
    private String _className;
    /**
     * Enum form of the class, set separately from _classCode and _className; nothing here keeps
     * them in step.
     */
    private DocumentClass _documentClass;
    /**
     * Kept as a string; no format is checked here.
     */
    private String _guid;
    /**
     * DocumentInfo.getIsGenericType also reads this value.
     */
    private boolean _isGenericType;
    private String _issue;
    private String _issuerCode;
    private String _issuerName;
    private String _keesingCode;
    private String _name;
    private String _typeOfIssue;
    /**
     * Country code and issuer type are set apart from _issuerCode and _issuerName and are not
     * derived from them.
     */
    private String _countryCode;
    /**
     * Null when unset, which is distinct from IssuerType.Unknown.
     */
    private IssuerType _issuerType;

    /**
     * Package-private, so only this package creates and fills document types.
     */
    DocumentType() {
    }

    /**
     * Code that identifies the document class.
     * @return Class code.
     */
    public String getClassCode() {
        return _classCode;
    }

    /**
     * Document class.
     * @return Class name.
     */
    public String getClassName() {
        return _className;
    }

    /**
     * Document class definition.
     * @return Document class.
     * @see DocumentClass
     */
    public DocumentClass getDocumentClass() {
        return _documentClass;
    }

    /**
     * Unique identifier.
     * @return GUID.
     */
    public String getGuid() {
        return _guid;
    }

    /**
     * Indicates whether the document type is a generic type.
     * @return True if the document type is generic; false otherwise.
     */
    public boolean getIsGenericType() {
        return _isGenericType;
    }

    /**
     * Number of the current issue.
     * @return Issue.
     */
    public String getIssue() {
        return _issue;
    }

    /**
     * Code that identifies the issuer.
     * @return Issuer code.
     */
    public String getIssuerCode() {
        return _issuerCode;
    }

    /**
     * Issuing country or state.
     * @return Issuer name.
     */
    public String getIssuerName() {
        return _issuerName;
    }

    /**
     * Keesing code.
     * @return Keesing code.
     */
    public String getKeesingCode() {
        return _keesingCode;
    }

    /**
     * Display friendly name of the document type.
     * @return Document name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Type of issue.
     * @return Type of issue.
     */
    public String getTypeOfIssue() {
        return _typeOfIssue;
    }

    /**
     * Country code.
     * @return Country code.
     */
    public String getCountryCode() {
        return _countryCode;
    }

    /**
     * Issuer type.
     * @return Type.
     * @see IssuerType
     */
    public IssuerType getIssuerType() {
        return _issuerType;
    }

    void setClassCode(String value) {
        _classCode = value;
    }

    void setClassName(String value) {
        _className = value;
    }

    void setDocumentClass(DocumentClass value) {
        _documentClass = value;
    }

    void setGuid(String value) {
        _guid = value;
    }

    void setIsGenericType(boolean value) {
        _isGenericType = value;
    }

    void setIssue(String value) {
        _issue = value;
    }

    void setIssuerCode(String value) {
        _issuerCode = value;
    }

    void setIssuerName(String value) {
        _issuerName = value;
    }

    void setKeesingCode(String value) {
        _keesingCode = value;
    }

    void setName(String value) {
        _name = value;
    }

    void setTypeOfIssue(String value) {
        _typeOfIssue = value;
    }

    void setCountryCode(String value) {
        _countryCode = value;
    }

    void setIssuerType(IssuerType value) {
        _issuerType = value;
    }
}
