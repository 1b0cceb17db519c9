/*
 * Checks the session lifecycle, service start, stop and restart with their status events, readers
 * and the reader access key, that settings read back as set, the rule on when the threading model
 * may change, and the list of document types. Tests that read events call recordAll first and use
 * _last for the latest event of a type.
 */
package SolnoTor.AssureID.SDK;

import static SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType.PlatformError;
import static SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType.PlatformStatusChanged;
import static SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType.ReaderKeyRequest;
import static SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType.ReaderStatusChanged;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import SolnoTor.AssureID.SDK.Events.PlatformErrorEvent;
import SolnoTor.AssureID.SDK.Events.PlatformStatusEvent;
import SolnoTor.AssureID.SDK.Events.ReaderKeyRequestEvent;
import SolnoTor.AssureID.SDK.Events.ReaderStatusEvent;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentClass;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentType;

/**
 * Session lifecycle, the platform service, readers, settings and document types.
 */
class PlatformTest extends SessionFixture
{
    String platformError()
    {
        // The message of the latest recorded PlatformError. If no error has been recorded, the
        // cast gives null and getErrorInfo throws NullPointerException.
        return ((PlatformErrorEvent) _last.get(PlatformError)).getErrorInfo().getMessage();
    }

    @Test
    void lifecycle()
    {
        // The session counts as connected only between open and close, and it can be opened again
        // after close.
        assertFalse(_session.getIsConnected());
        _session.open();
        assertTrue(_session.getIsConnected());
        _session.close();
        assertFalse(_session.getIsConnected());
        _session.setAutoDispose(true);
        assertTrue(_session.getAutoDispose());
        _session.open();
        // Dispose on an open session is allowed and may be repeated. Afterwards the status and
        // reader getters return null.
        _session.dispose();
        _session.dispose();
        assertFalse(_session.getIsConnected());
        assertNull(_session.getPlatformStatus());
        assertNull(_session.getActiveReaders());
    }

    @Test
    void serviceStatesAndEvents()
    {
        recordAll();
        _session.open();
        // Opening moves the platform from Disconnected to Ready and brings the reader Online.
        PlatformStatusEvent opened = (PlatformStatusEvent) _last.get(PlatformStatusChanged);
        assertEquals(PlatformState.Disconnected, opened.getOldPlatformStatus());
        assertEquals(PlatformState.Ready, opened.getNewPlatformStatus());
        assertEquals(ReaderStatus.Online, ((ReaderStatusEvent) _last.get(ReaderStatusChanged)).getReaderStatus());
        // Stopping leaves no active readers, takes the reader Offline and makes triggers fail with
        // "not ready".
        _session.stopService();
        assertEquals(PlatformState.Stopped, _session.getPlatformStatus());
        assertEquals(0, _session.getActiveReaders().length);
        assertEquals(ReaderStatus.Offline, ((ReaderStatusEvent) _last.get(ReaderStatusChanged)).getReaderStatus());
        _session.triggerNewDocument();
        assertTrue(platformError().contains("not ready"));
        _session.startService();
        assertEquals(PlatformState.Ready, _session.getPlatformStatus());
        _events.clear();
        _session.restartService();
        // A restart raises a stop pair and then a start pair, each a platform change followed by a
        // reader change.
        assertEquals(List.of(PlatformStatusChanged, ReaderStatusChanged, PlatformStatusChanged, ReaderStatusChanged), _events);
        assertEquals(PlatformState.Ready, _session.getPlatformStatus());
        _session.close();
        // After close the status is Disconnected, not null as it is after dispose.
        assertEquals(PlatformState.Disconnected, _session.getPlatformStatus());
    }

    @Test
    void readersAndAccessKey()
    {
        recordAll();
        _session.open();
        ReaderInfo[] readers = _session.getActiveReaders();
        // Exactly one reader, named READER; an unknown name gives null.
        assertEquals(1, readers.length);
        assertEquals(READER, readers[0].getDeviceName());
        assertEquals(READER, _session.getReaderInfo(READER).getDeviceName());
        assertNull(_session.getReaderInfo("NoSuchReader"));
        // The key is reported only on the next reset: the first key request carries KEY-1, the
        // second null.
        _session.setReaderAccessKey("KEY-1");
        _session.resetDevice(READER);
        assertEquals("KEY-1", ((ReaderKeyRequestEvent) _last.get(ReaderKeyRequest)).getUncorrectedKey());
        _session.resetDevice(READER);
        assertNull(((ReaderKeyRequestEvent) _last.get(ReaderKeyRequest)).getUncorrectedKey());
        // Resetting an unknown reader raises a platform error that names it.
        _session.resetDevice("NoSuchReader");
        assertTrue(platformError().contains("NoSuchReader"));
    }

    @Test
    void settingsAreKept() throws AssureIDException
    {
        _session.open();
        _session.setAuthenticationSensitivity(AuthenticationSensitivityType.High);
        _session.setClassificationMode(ClassificationMode.AutoOverride);
        _session.setContactlessChipReadEnabled(true);
        _session.setOrientationCorrection(true);
        _session.setPresentationCorrection(true);
        _session.setTransactionMode(TransactionModeType.MultiDocumentTransactions);
        DocumentType type = _session.getDocumentTypes()[1];
        _session.setManualDocumentType(type);
        assertEquals(AuthenticationSensitivityType.High, _session.getAuthenticationSensitivity());
        assertEquals(ClassificationMode.AutoOverride, _session.getClassificationMode());
        assertTrue(_session.getContactlessChipReadEnabled());
        assertTrue(_session.getOrientationCorrection());
        assertTrue(_session.getPresentationCorrection());
        assertEquals(TransactionModeType.MultiDocumentTransactions, _session.getTransactionMode());
        // The manual type is compared by name rather than by object identity.
        assertEquals(type.getName(), _session.getManualDocumentType().getName());

        _session.setDocumentDetectEnabled(false);
        _session.setDocumentTriggerMode(DocumentTriggerType.ManualTrigger);
        _session.setDuplexMode(DuplexModeType.Duplex);
        assertFalse(_session.getDocumentDetectEnabled());
        assertEquals(DocumentTriggerType.ManualTrigger, _session.getDocumentTriggerMode());
        assertEquals(DuplexModeType.Duplex, _session.getDuplexMode());
        // The session-wide duplex setting also shows on the reader.
        assertEquals(DuplexModeType.Duplex, _session.getReaderInfo(READER).getDuplexMode());

        // The per-reader overloads change only that reader; the session-wide getters keep their
        // earlier values.
        _session.setDocumentDetectEnabled(READER, true);
        _session.setDocumentTriggerMode(READER, DocumentTriggerType.AutoTrigger);
        _session.setDuplexMode(READER, DuplexModeType.Simplex);
        ReaderInfo reader = _session.getActiveReaders()[0];
        assertTrue(reader.getDocumentDetectEnabled());
        assertEquals(DocumentTriggerType.AutoTrigger, reader.getDocumentTriggerMode());
        assertEquals(DuplexModeType.Simplex, reader.getDuplexMode());
        assertFalse(_session.getDocumentDetectEnabled());
        assertEquals(DuplexModeType.Duplex, _session.getDuplexMode());
    }

    @Test
    void threadingModelIsRefusedWhileConnected() throws AssureIDException
    {
        _session.setThreadingModel(ThreadModel.SingleThreaded);
        _session.open();
        // While connected, changing the model throws AssureIDException and keeps the old value;
        // after close the change is accepted.
        assertThrows(AssureIDException.class, () -> _session.setThreadingModel(ThreadModel.MultiThreaded));
        assertEquals(ThreadModel.SingleThreaded, _session.getThreadingModel());
        _session.close();
        _session.setThreadingModel(ThreadModel.MultiThreaded);
        assertEquals(ThreadModel.MultiThreaded, _session.getThreadingModel());
    }

    @Test
    void documentTypes()
    {
        DocumentType[] types = _session.getDocumentTypes();
        // There is one type per DocumentClass, in ordinal order, and the first type is generic.
        assertArrayEquals(DocumentClass.values(), Arrays.stream(types).map(DocumentType::getDocumentClass).toArray());
        assertTrue(types[0].getIsGenericType());
    }
}
