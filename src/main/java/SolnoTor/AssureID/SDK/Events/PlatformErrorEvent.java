/*
 * Pairs the session with the Exception behind a platform error. Both are fixed at construction,
 * and errorInfo is stored without a null check.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;

import java.util.EventObject;

public final class PlatformErrorEvent extends EventObject
{
    PlatformErrorEvent(AssureIDSession source, Exception errorInfo)
    {
        super(source);
        _errorInfo = errorInfo;
    }
	
    public Exception getErrorInfo() { return _errorInfo; }

    private final Exception _errorInfo;
}
