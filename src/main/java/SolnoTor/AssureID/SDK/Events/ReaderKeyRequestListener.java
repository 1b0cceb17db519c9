/*
 * Listener contract for ReaderKeyRequest events; implementers receive a ReaderKeyRequestEvent.
 */
package SolnoTor.AssureID.SDK.Events;

import java.util.EventListener;

public interface ReaderKeyRequestListener extends EventListener
{
    public void readerKeyRequest(ReaderKeyRequestEvent e);
}
