/*
 * Listener contract for DocumentClassified events; implementers receive a DocumentEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentClassifiedListener extends EventListener
{
    public void documentClassified(DocumentEvent e);
}
