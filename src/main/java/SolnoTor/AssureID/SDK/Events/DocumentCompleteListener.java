/*
 * Listener contract for DocumentComplete events; implementers receive a DocumentEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentCompleteListener extends EventListener
{
    public void documentComplete(DocumentEvent e);
}
