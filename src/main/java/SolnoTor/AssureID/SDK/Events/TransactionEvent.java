/*
 * Carries the transaction info for a transaction event. TransactionNew and TransactionComplete
 * listeners share it, and the value is fixed at construction.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.TransactionDocument.TransactionInfo;

import java.util.EventObject;

public final class TransactionEvent extends EventObject
{
    TransactionEvent(AssureIDSession source, TransactionInfo transactionInfo)
    {
        super(source);
        _transactionInfo = transactionInfo;
    }
    
    public TransactionInfo getTransactionInfo() { return _transactionInfo; }

    private final TransactionInfo _transactionInfo;
}
