/*
 * Listener contract for DocumentRegionAdded events; implementers receive a DocumentRegionEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface DocumentRegionAddedListener extends EventListener
{
    public void documentRegionAdded(DocumentRegionEvent e);
}
