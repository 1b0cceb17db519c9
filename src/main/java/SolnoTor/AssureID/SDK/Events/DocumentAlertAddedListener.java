/*
 * Listener contract for DocumentAlertAdded events; implementers receive a DocumentAlertEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentAlertAddedListener extends EventListener
{
    public void documentAlertAdded(DocumentAlertEvent e);
}
