/*
 * Listener contract for DocumentFinalize events; implementers receive a DocumentEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentFinalizeListener extends EventListener
{
    public void documentFinalize(DocumentEvent e);
}
