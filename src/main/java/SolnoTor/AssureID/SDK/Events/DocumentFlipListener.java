/*
 * Listener for DocumentFlip; the plain EventObject carries only its source.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;
import java.util.EventObject;

public interface DocumentFlipListener extends EventListener
{
    public void documentFlip(EventObject e);
}
