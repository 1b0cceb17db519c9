/*
 * Records a platform state change as an old and a new PlatformState. Both are final and set by the
 * package-private constructor.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.PlatformState;

import java.util.EventObject;

public final class PlatformStatusEvent extends EventObject
{
    /**
     * Arguments come in the order old, then new, which callers must keep, since both share one
     * type.
     */
    PlatformStatusEvent(AssureIDSession source, PlatformState oldStatus, PlatformState newStatus)
    {
        super(source);
        _oldStatus = oldStatus;
        _newStatus = newStatus;
    }
	
    public PlatformState getNewPlatformStatus() { return _newStatus; }
    public PlatformState getOldPlatformStatus() { return _oldStatus; }

    private final PlatformState _oldStatus;
    private final PlatformState _newStatus;
}
