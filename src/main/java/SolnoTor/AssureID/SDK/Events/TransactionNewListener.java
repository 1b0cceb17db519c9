/*
 * Listener contract for TransactionNew events; implementers receive a TransactionEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface TransactionNewListener extends EventListener
{
    public void transactionNew(TransactionEvent e);
}
