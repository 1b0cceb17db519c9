/*
 * Carries the uncorrected key for a reader key request. Package code sets it after construction,
 * and it is null before then.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;

import java.util.EventObject;

public final class ReaderKeyRequestEvent extends EventObject
{
    ReaderKeyRequestEvent(AssureIDSession source)
    {
        super(source);
    }
	
    public String getUncorrectedKey() { return _uncorrectedKey; }

    void setUncorrectedKey(String value) { _uncorrectedKey = value; }

    private String _uncorrectedKey;
}
