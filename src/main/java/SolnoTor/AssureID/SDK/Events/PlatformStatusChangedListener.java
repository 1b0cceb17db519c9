/*
 * Listener contract for PlatformStatusChanged events; implementers receive a PlatformStatusEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface PlatformStatusChangedListener extends EventListener
{
    public void platformStatusChanged(PlatformStatusEvent e);
}
