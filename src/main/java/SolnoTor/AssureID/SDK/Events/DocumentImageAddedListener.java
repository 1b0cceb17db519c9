/*
 * Listener contract for DocumentImageAdded events; implementers receive a DocumentImageEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentImageAddedListener extends EventListener
{
    public void documentImageAdded(DocumentImageEvent e);
}
