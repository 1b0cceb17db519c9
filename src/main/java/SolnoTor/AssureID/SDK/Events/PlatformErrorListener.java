/*
 * Listener contract for PlatformError events; implementers receive a PlatformErrorEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface PlatformErrorListener extends EventListener
{
    public void platformError(PlatformErrorEvent e);
}
