/*
 * Pairs a reader status with its ReaderInfo, both final and set by the package-private
 * constructor.
 */
package SolnoTor.AssureID.SDK.Events;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.ReaderInfo;
import SolnoTor.AssureID.SDK.ReaderStatus;

import java.util.EventObject;

public final class ReaderStatusEvent extends EventObject
{
    /**
     * The readerStatus argument is stored as given and is not checked against
     * readerInfo.getReaderStatus(), so the two can differ.
     */
    ReaderStatusEvent(AssureIDSession source, ReaderStatus readerStatus, ReaderInfo readerInfo)
    {
        super(source);
        _readerStatus = readerStatus;
        _readerInfo = readerInfo;
    }
	
    public ReaderInfo getReaderInfo() { return _readerInfo; }
    public ReaderStatus getReaderStatus() { return _readerStatus; }

    private final ReaderInfo _readerInfo;
    private final ReaderStatus _readerStatus;
}
