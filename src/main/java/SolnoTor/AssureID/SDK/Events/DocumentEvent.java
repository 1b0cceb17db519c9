/*
 * Carries a document and its transaction info. Six listener types in this package share it. Only
 * package code can create and fill it, and each getter returns null until its setter runs.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.TransactionDocument.Document;
import SolnoTor.AssureID.SDK.TransactionDocument.TransactionInfo;

import java.util.EventObject;

public final class DocumentEvent extends EventObject
{
    /**
     * A null source is rejected by EventObject with IllegalArgumentException.
     */
    DocumentEvent(AssureIDSession source)
    {
        super(source);
    }
    
    public Document getDocument() { return _document; }
    public TransactionInfo getTransactionInfo() { return _transactionInfo; }

    void setDocument(Document value) { _document = value; }
    void setTransactionInfo(TransactionInfo value) { _transactionInfo = value; }

    private Document _document;
    private TransactionInfo _transactionInfo;
}
