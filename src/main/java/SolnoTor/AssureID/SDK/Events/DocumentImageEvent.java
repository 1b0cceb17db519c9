/*
 * Holds an added image together with its document info and transaction info. Only package code can
 * construct it or call the setters, and listeners see only the getters. Any getter returns null
 * until its setter runs.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentImage;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentInfo;
import SolnoTor.AssureID.SDK.TransactionDocument.TransactionInfo;

import java.util.EventObject;

public final class DocumentImageEvent extends EventObject
{
    /**
     * A null source makes EventObject throw IllegalArgumentException.
     */
    DocumentImageEvent(AssureIDSession source)
    {
        super(source);
    }
	
    public DocumentInfo getDocumentInfo() { return _documentInfo; }
    public DocumentImage getImage() { return _image; }
    public TransactionInfo getTransactionInfo() { return _transactionInfo; }

    void setDocumentInfo(DocumentInfo value) { _documentInfo = value; }
    void setImage(DocumentImage value) { _image = value; }
    void setTransactionInfo(TransactionInfo value) { _transactionInfo = value; }

    private DocumentInfo _documentInfo;
    private DocumentImage _image;
    private TransactionInfo _transactionInfo;	
}
