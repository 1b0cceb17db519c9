/*
 * Holds the changed field, its document info and its transaction info. The constructor and setters
 * are package-private, so listeners only read it. Each getter returns null until the matching
 * setter has been called.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentField;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentInfo;
import SolnoTor.AssureID.SDK.TransactionDocument.TransactionInfo;

import java.util.EventObject;

public final class DocumentFieldEvent extends EventObject
{
    /**
     * EventObject throws IllegalArgumentException when source is null.
     */
    DocumentFieldEvent(AssureIDSession source)
    {
        super(source);
    }
	
    public DocumentInfo getDocumentInfo() { return _documentInfo; }
    public DocumentField getField() { return _field; }
    public TransactionInfo getTransactionInfo() { return _transactionInfo; }	

    void setDocumentInfo(DocumentInfo value) { _documentInfo = value; }
    void setField(DocumentField value) { _field = value; }
    void setTransactionInfo(TransactionInfo value) { _transactionInfo = value; }


    private DocumentInfo _documentInfo;
    private DocumentField _field;
    private TransactionInfo _transactionInfo;	
}
