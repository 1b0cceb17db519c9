/*
 * Listener contract for TransactionComplete events; implementers receive a TransactionEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface TransactionCompleteListener extends EventListener
{
    public void transactionComplete(TransactionEvent e);
}
