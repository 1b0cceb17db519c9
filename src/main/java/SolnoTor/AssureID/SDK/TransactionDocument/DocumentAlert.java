package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides the alerts for a document.
 */
public final class DocumentAlert extends DocumentObject {

    /**
     * Every field stays null, or 0 for the risk factor, until its package-private setter runs.
     */
    private String _actions;
    private String _description;
    private String _displayName;
    private String _disposition;
    private DocumentElement _documentElement;
    private String _information;
    /**
     * Null until setResult runs, which is distinct from the explicit AuthenticationResult.Unknown
     * value.
     */
    private AuthenticationResult _result;
    /**
     * Only read by the deprecated getRiskFactor.
     */
    private float _riskFactor;

    /**
     * Id, name and references are fixed by DocumentObject; the references array must not be null.
     */
    DocumentAlert(String id, String name, DocumentObject[] references) {
        super(id, name, references);
    }

    /**
     * Actions to perform.
     * @return Recommended action.
     */
    public String getActions() {
        return _actions;
    }

    /**
     * Alert description.
     * @return Description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * The user-friendly name of the alert.
     * @return Display name.
     */
    public String getDisplayName() {
        return _displayName;
    }

    /**
     * Alert disposition.
     * @return Disposition.
     */
    public String getDisposition() {
        return _disposition;
    }

    /**
     * Identifies the document element which caused the alert.
     * @return Document element.
     */
    public DocumentElement getDocumentElement() {
        return _documentElement;
    }

    /**
     * Descriptive comments.
     * @return Comments.
     */
    public String getInformation() {
        return _information;
    }

    /**
     * Alert result.
     * @return Result.
     */
    public AuthenticationResult getResult() {
        return _result;
    }

    /**
     * Single probability risk factor.
     * @return Risk factor.
     */
    @Deprecated
    public float getRiskFactor() {
        return _riskFactor;
    }

    void setActions(String value) {
        _actions = value;
    }

    void setDescription(String value) {
        _description = value;
    }

    void setDisplayName(String value) {
        _displayName = value;
    }

    void setDisposition(String value) {
        _disposition = value;
    }

    void setDocumentElement(DocumentElement value) {
        _documentElement = value;
    }

    void setInformation(String value) {
        _information = value;
    }

    void setResult(AuthenticationResult value) {
        _result = value;
    }

    /**
     * Deprecated together with getRiskFactor; the value is stored, but nothing else here reads it.
     */
    @Deprecated
    void setRiskFactor(float value) {
        _riskFactor = value;
    }
}
