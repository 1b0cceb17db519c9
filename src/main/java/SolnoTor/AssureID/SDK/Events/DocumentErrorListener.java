/*
 * Listener contract for DocumentError events; implementers receive a DocumentEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentErrorListener extends EventListener
{
    public void documentError(DocumentEvent e);
}
