/*
 * Listener contract for ReaderStatusChanged events; implementers receive a ReaderStatusEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface ReaderStatusChangedListener extends EventListener
{
    public void readerStatusChanged(ReaderStatusEvent e);
}
