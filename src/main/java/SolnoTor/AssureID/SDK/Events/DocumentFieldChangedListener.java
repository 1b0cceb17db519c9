/*
 * Listener contract for DocumentFieldChanged events; implementers receive a DocumentFieldEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentFieldChangedListener extends EventListener
{
    public void documentFieldChanged(DocumentFieldEvent e);
}
