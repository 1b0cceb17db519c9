/*
 * Holds the alert, document info and transaction info for an alert-added notification. Listeners
 * can only read it: the constructor and setters are package-private, so only code in this package
 * builds and fills it. Each getter returns null until its setter has run.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentAlert;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentInfo;
import SolnoTor.AssureID.SDK.TransactionDocument.TransactionInfo;

import java.util.EventObject;

public final class DocumentAlertEvent extends EventObject
{
    /**
     * EventObject throws IllegalArgumentException for a null source, so a session must be
     * supplied.
     */
    DocumentAlertEvent(AssureIDSession source)
    {
        super(source);
    }
    
    public DocumentAlert getAlert() { return _alert; }
    public DocumentInfo getDocumentInfo() { return _documentInfo; }
    public TransactionInfo getTransactionInfo() { return _transactionInfo; }

    void setAlert(DocumentAlert value) { _alert = value; }
    void setDocumentInfo(DocumentInfo value) { _documentInfo = value; }
    void setTransactionInfo(TransactionInfo value) { _transactionInfo = value; }

    private DocumentAlert _alert;
    private DocumentInfo _documentInfo;
    private TransactionInfo _transactionInfo;    
}
