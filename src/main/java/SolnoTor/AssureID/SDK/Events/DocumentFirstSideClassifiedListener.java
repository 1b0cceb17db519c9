/*
 * Listener contract for DocumentFirstSideClassified events; implementers receive a DocumentEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentFirstSideClassifiedListener extends EventListener
{
    public void documentFirstSideClassified(DocumentEvent e);
}
