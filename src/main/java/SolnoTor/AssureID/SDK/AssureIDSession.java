package SolnoTor.AssureID.SDK;

import SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType;
import SolnoTor.AssureID.SDK.Events.DocumentAlertAddedListener;
import SolnoTor.AssureID.SDK.Events.DocumentAlertEvent;
import SolnoTor.AssureID.SDK.Events.DocumentClassifiedListener;
import SolnoTor.AssureID.SDK.Events.DocumentCompleteListener;
import SolnoTor.AssureID.SDK.Events.DocumentErrorListener;
import SolnoTor.AssureID.SDK.Events.DocumentEvent;
import SolnoTor.AssureID.SDK.Events.DocumentFieldChangedListener;
import SolnoTor.AssureID.SDK.Events.DocumentFieldEvent;
import SolnoTor.AssureID.SDK.Events.DocumentFinalizeListener;
import SolnoTor.AssureID.SDK.Events.DocumentFirstSideClassifiedListener;
import SolnoTor.AssureID.SDK.Events.DocumentFlipListener;
import SolnoTor.AssureID.SDK.Events.DocumentImageAddedListener;
import SolnoTor.AssureID.SDK.Events.DocumentImageEvent;
import SolnoTor.AssureID.SDK.Events.DocumentNewListener;
import SolnoTor.AssureID.SDK.Events.DocumentRegionAddedListener;
import SolnoTor.AssureID.SDK.Events.DocumentRegionEvent;
import SolnoTor.AssureID.SDK.Events.PlatformErrorEvent;
import SolnoTor.AssureID.SDK.Events.PlatformErrorListener;
import SolnoTor.AssureID.SDK.Events.PlatformStatusChangedListener;
import SolnoTor.AssureID.SDK.Events.PlatformStatusEvent;
import SolnoTor.AssureID.SDK.Events.ReaderDocumentInsertedListener;
import SolnoTor.AssureID.SDK.Events.ReaderDocumentMayBeRemovedListener;
import SolnoTor.AssureID.SDK.Events.ReaderDocumentRemovedListener;
import SolnoTor.AssureID.SDK.Events.ReaderKeyRequestEvent;
import SolnoTor.AssureID.SDK.Events.ReaderKeyRequestListener;
import SolnoTor.AssureID.SDK.Events.ReaderStatusChangedListener;
import SolnoTor.AssureID.SDK.Events.ReaderStatusEvent;
import SolnoTor.AssureID.SDK.Events.TransactionCompleteListener;
import SolnoTor.AssureID.SDK.Events.TransactionEvent;
import SolnoTor.AssureID.SDK.Events.TransactionNewListener;
import SolnoTor.AssureID.SDK.TransactionDocument.Document;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentType;
import SolnoTor.AssureID.SDK.TransactionDocument.Transaction;

import java.awt.EventQueue;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

/**
 * A class representing an AssureID session for interacting with AssureID readers. 
 */
public final class AssureIDSession
{
    /**
     * Native session handle passed to every native call. It becomes 0 after dispose() and is never
     * reallocated, so later calls pass 0 to native code.
     */
    private int _handle;
    /**
     * Listeners per event type. Every read and write locks this map. A type whose list is empty
     * has no native subscription.
     */
    private final Map<AssureIDSessionEventType, List<EventListener>> _listeners;
    /**
     * Read on every dispatch to choose the listener thread. It may change only while the session
     * is not connected.
     */
    private ThreadModel _threadingModel;
    
    /**
     * Initializes a new instance of an AssureID Session
     */
    public AssureIDSession()
    {
        // Must run before alloc(), which is the first native call this constructor makes.
        Module.load();
        // The native side receives this instance. _listeners is only assigned on the next line, so
        // nothing may reach dispatchEvent before the constructor returns.
        _handle = this.alloc();
        _listeners = new EnumMap<AssureIDSessionEventType, List<EventListener>>(AssureIDSessionEventType.class);
        // By default, listeners run directly on whichever thread calls dispatchEvent, not on the
        // AWT event dispatch thread.
        _threadingModel = ThreadModel.MultiThreaded;
    }
    
    /**
     * Backstop for sessions that were never disposed explicitly. Because dispose() skips a zero
     * handle, an earlier explicit dispose() does not cause a second free here.
     */
    @Override
    protected void finalize() throws Throwable 
    {
        this.dispose();
        super.finalize();
    }
    
    /**
     * Every native entry point is static and receives the handle explicitly. alloc alone takes the
     * Java instance instead.
     */
    static native int alloc(AssureIDSession obj);
    static native void cancelDocument(int handle);
    static native void cancelDocumentFlip(int handle);
    static native void continueDocument(int handle);
    static native void close(int handle);
    static native void free(int handle);
    static native ReaderInfo[] getActiveReaders(int handle);
    static native AuthenticationSensitivityType getAuthenticationSensitivity(int handle);
    static native boolean getAutoDispose(int handle);
    static native ClassificationMode getClassificationMode(int handle);
    static native boolean getContactlessChipReadEnabled(int handle);
    static native Document getCurrentDocument(int handle);
    static native Transaction getCurrentTransaction(int handle);
    static native boolean getDocumentDetectEnabled(int handle);
    static native DocumentTriggerType getDocumentTriggerMode(int handle);
    static native DocumentType[] getDocumentTypes(int handle);
    static native DuplexModeType getDuplexMode(int handle);
    static native boolean getIsConnected(int handle);
    static native String getLibraryVersion(int handle);
    static native LicenseInfo getLicenseInfo(int handle);
    static native DocumentType getManualDocumentType(int handle);
    static native boolean getOrientationCorrection(int handle);
    static native PlatformState getPlatformStatus(int handle);
    static native boolean getPresentationCorrection(int handle);
    static native ReaderInfo getReaderInfo(int handle, String readerName);
    static native String getSoftwareVersion(int handle);
    static native TransactionModeType getTransactionMode(int handle);
    static native Document loadDocumentFromSample(int handle, InputStream imageStream);
    static native void newTransaction(int handle);
    static native void open(int handle);
    static native void resetDevice(int handle, String readerName);
    static native void restartService(int handle);
    static native void scanUnknownDocument(int handle);
    static native void scanUnknownDocumentOnDevice(int handle, String readerName);
    static native void setAuthenticationSensitivity(int handle, AuthenticationSensitivityType value);
    static native void setAutoDispose(int handle, boolean value);
    static native void setClassificationMode(int handle, ClassificationMode value);
    static native void setContactlessChipReadEnabled(int handle, boolean value);
    static native void setDocumentDetectEnabled(int handle, boolean value);
    /**
     * Per-reader overload. The variant without readerName applies the setting to all supported
     * readers.
     */
    static native void setDocumentDetectEnabled(int handle, String readerName, boolean value);
    static native void setDocumentTriggerMode(int handle, DocumentTriggerType value);
    static native void setDocumentTriggerMode(int handle, String readerName, DocumentTriggerType value);
    static native void setDuplexMode(int handle, DuplexModeType value);
    static native void setDuplexMode(int handle, String readerName, DuplexModeType value);
    static native void setManualDocumentType(int handle, DocumentType value);
    static native void setOrientationCorrection(int handle, boolean value);
    static native void setPresentationCorrection(int handle, boolean value);
    static native void setReaderAccessKey(int handle, String accessKey);
    static native void setTransactionMode(int handle, TransactionModeType value);
    static native void startService(int handle);
    static native void stopService(int handle);
    /**
     * Called only when a type's listener list goes from empty to one listener. unsubscribeEvent is
     * called when a remove leaves the list empty.
     */
    static native void subscribeEvent(int handle, AssureIDSessionEventType eventType);
    static native void triggerNewDocument(int handle);
    static native void triggerNewDocumentFromSample(int handle, InputStream imageStream);
    static native void triggerNewDocumentOnDevice(int handle, String readerName);
    static native void unsubscribeEvent(int handle, AssureIDSessionEventType eventType);
    
    /**
     * Adds an eventlistener to catch document alert added events emitted by AssureID.
     * @param listener The document alert added listener.
     */
    public void addDocumentAlertAddedListener(DocumentAlertAddedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentAlertAdded, listener);
    }
    
    /**
     * Adds an eventlistener to catch document classified events emitted by AssureID.
     * @param listener The document classified listener.
     */
    public void addDocumentClassifiedListener(DocumentClassifiedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentClassified, listener);
    }
    
    /**
     * Adds an eventlistener to catch first side document classified events emitted by AssureID.
     * @param listener The document first side classified listener.
     */
    public void addDocumentFirstSideClassifiedListener(DocumentFirstSideClassifiedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentFirstSideClassified, listener);
    }
    
    /**
     * Adds an eventlistener to catch document complete events emitted by AssureID.
     * @param listener The document complete listener.
     */
    public void addDocumentCompleteListener(DocumentCompleteListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentComplete, listener);
    }
    
    /**
     * Adds an eventlistener to catch document error events emitted by AssureID.
     * @param listener The document error listener.
     */
    public void addDocumentErrorListener(DocumentErrorListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentError, listener);
    }
    
    /**
     * Adds an eventlistener to catch document field changed events emitted by AssureID.
     * @param listener The document field changed listener.
     */
    public void addDocumentFieldChangedListener(DocumentFieldChangedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentFieldChanged, listener);
    }
    
    /**
     * Adds an eventlistener to catch document finalize events emitted by AssureID.
     * @param listener The document finalize listener.
     */
    public void addDocumentFinalizeListener(DocumentFinalizeListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentFinalize, listener);
    }
    
    /**
     * Adds an eventlistener to catch document flip events emitted by AssureID.
     * @param listener The document flip listener.
     */
    public void addDocumentFlipListener(DocumentFlipListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentFlip, listener);
    }
    
    /**
     * Adds an eventlistener to catch document image added events emitted by AssureID.
     * @param listener The document image added listener.
     */
    public void addDocumentImageAddedListener(DocumentImageAddedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentImageAdded, listener);
    }
    
    /**
     * Adds an eventlistener to catch document new events emitted by AssureID.
     * @param listener The document new listener.
     */
    public void addDocumentNewListener(DocumentNewListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentNew, listener);
    }
    
    /**
     * Adds an eventlistener to catch document region added events emitted by AssureID.
     * @param listener The document region added listener.
     */
    public void addDocumentRegionAddedListener(DocumentRegionAddedListener listener)
    {
        this.addListener(AssureIDSessionEventType.DocumentRegionAdded, listener);
    }
    
    /**
     * Adds an eventlistener to catch platform error events emitted by AssureID.
     * @param listener The platform error listener.
     */
    public void addPlatformErrorListener(PlatformErrorListener listener)
    {
        this.addListener(AssureIDSessionEventType.PlatformError, listener);
    }
    
    /**
     * Adds an eventlistener to catch platform status changed events emitted by AssureID.
     * @param listener The platform status changed listener.
     */
    public void addPlatformStatusChangedListener(PlatformStatusChangedListener listener)
    {
        this.addListener(AssureIDSessionEventType.PlatformStatusChanged, listener);
    }
        
    /**
     * Adds an eventlistener to catch reader document inserted events emitted by AssureID.
     * @param listener The reader document inserted listener.
     */
    public void addReaderDocumentInsertedListener(ReaderDocumentInsertedListener listener)
    {
        this.addListener(AssureIDSessionEventType.ReaderDocumentInserted, listener);
    }
    
    /**
     * Adds an eventlistener to catch reader document may be removed events emitted by AssureID.
     * @param listener The reader document may be removed listener.
     */
    public void addReaderDocumentMayBeRemovedListener(ReaderDocumentMayBeRemovedListener listener)
    {
        this.addListener(AssureIDSessionEventType.ReaderDocumentMayBeRemoved, listener);
    }
    
    /**
     * Adds an eventlistener to catch reader document removed events emitted by AssureID.
     * @param listener The reader document removed listener.
     */
    public void addReaderDocumentRemovedListener(ReaderDocumentRemovedListener listener)
    {
        this.addListener(AssureIDSessionEventType.ReaderDocumentRemoved, listener);
    }
    
    /**
     * Adds an eventlistener to catch reader key request events emitted by AssureID.
     * @param listener The reader key request listener.
     */
    public void addReaderKeyRequestListener( ReaderKeyRequestListener listener)
    {
       this.addListener(AssureIDSessionEventType.ReaderKeyRequest, listener);
    }
    
    /**
     * Adds an eventlistener to catch reader status changed events emitted by AssureID.
     * @param listener The reader status changed listener.
     */
    public void addReaderStatusChangedListener(ReaderStatusChangedListener listener)
    {
        this.addListener(AssureIDSessionEventType.ReaderStatusChanged, listener);
    }
    
    /**
     * Adds an eventlistener to catch transaction complete events emitted by AssureID.
     * @param listener The transaction complete listener.
     */
    public void addTransactionCompleteListener(TransactionCompleteListener listener)
    {
        this.addListener(AssureIDSessionEventType.TransactionComplete, listener);
    }
    
    /**
     * Adds an eventlistener to catch transaction new events emitted by AssureID.
     * @param listener The transaction new listener.
     */
    public void addTransactionNewListener(TransactionNewListener listener)
    {
        this.addListener(AssureIDSessionEventType.TransactionNew, listener);
    }
    
    /**
     * Indicates if the session will automatically dispose C++ memory when all references to this object have been garbage collected.  
     * When set the private native memory will be automatically managed instead of waiting for the finalize method to be called for this instance.
     * @return Flag indicating if the session should automatically dispose private native memory during garbage collection.
     */
    public boolean getAutoDispose()
    {
        return getAutoDispose(_handle);
    }
    
    /**
     * Requests AssureID to stop processing the document that is currently in progress by the reader.
     */
    public void cancelDocument()
    {
        cancelDocument(_handle);
    }
    
    /**
     * Cancels a document flip operation on supported devices if a document flip was not requested.
     */
    public void cancelDocumentFlip()
    {
        cancelDocumentFlip(_handle);
    }
    
    /**
     * Requests AssureID to continue processing the document that is currently in progress by the reader.
     */
    public void continueDocument()
    {
        continueDocument(_handle);
    }
    
    /**
     * Closes the AssureID session. 
     */
    public void close()
    {
        close(_handle);
    }
    
    /**
     * Disposes the native memory associated to this AssureID session.
     */
    public void dispose()
    {
        // Listeners are dropped before the handle is freed, so a dispatch arriving afterwards
        // finds no list and delivers nothing. No per-type unsubscribeEvent is issued here.
        synchronized (_listeners)
        {
            _listeners.clear();
        }
        // The zero check makes dispose() idempotent, so an explicit dispose() followed by
        // finalize() frees the handle only once.
        if (_handle != 0)
        {
            free(_handle);
            _handle = 0;
        }
    }
    
    /**
     * Gets the list of connected document readers.
     * @return Array of ReaderInfo objects representing the active document readers connected to the AssureID platform.
     */
    public ReaderInfo[] getActiveReaders()
    {
        return getActiveReaders(_handle);
    }
    
    /**
     * Gets the on device authentication sensitivity level.
     * @return The on device authentication sensitivity type value.
     */
    public AuthenticationSensitivityType getAuthenticationSensitivity()
    {
        return getAuthenticationSensitivity(_handle);
    }
    
    /**
     * Gets the ClassificationMode for the session that determines
     * from what sources the document Type information will be derived.
     * @return Enumerated ClassificationMode values.
     */
    public ClassificationMode getClassificationMode()
    {
        return getClassificationMode(_handle);
    }
    
    /**
     * Gets whether the device should attempt to perform a contactless read on a chip document.
     * @return True if the device should attempt to perform the contactless read, otherwise false.
     */
    public boolean getContactlessChipReadEnabled()
    {
        return getContactlessChipReadEnabled(_handle);
    }
    
    /**
     * Gets the current document being processed in the session.
     * @return The current document being processed in the session.
     */
    public Document getCurrentDocument()
    {
        return getCurrentDocument(_handle);
    }
    
    /**
     * Gets the Transaction defined in the session to which documents are being associated.
     * @return The current defined transaction.
     */
    public Transaction getCurrentTransaction()
    {
        return getCurrentTransaction(_handle);
    }
    
    /**
     * Gets the value indicating if documents should be automatically detected in document readers.
     * @return Flag indicating if documents should be automatically detected in document readers.
     */
    public boolean getDocumentDetectEnabled()
    {
        return getDocumentDetectEnabled(_handle);
    }
    
    /**
     * Gets the value indicating whether the DocumentTrigger mode is Automatic or Manually applied to all supported readers.
     * @return DocumentTrigger mode that is applied to all supported readers.
     */
    public DocumentTriggerType getDocumentTriggerMode()
    {
        return getDocumentTriggerMode(_handle);
    }
    
    /**
     * Gets the list of DocumentTypes supported by the AssureID session.
     * @return The list of DocumentTypes supported by the AssureID session.
     */
    public DocumentType[] getDocumentTypes()
    {
        return getDocumentTypes(_handle);
    }
    
    /**
     * Gets the value indicating whether the duplex mode scanning is applied to all supported readers.
     * @return DuplexMode scanning that is applied to all supported readers.
     */
    public DuplexModeType getDuplexMode()
    {
        return getDuplexMode(_handle);
    }
        
    /**
     * Gets the version of the AssureID library.
     * @return The version of the AssureID library.
     */
    public String getLibraryVersion()
    {
        return getLibraryVersion(_handle);
    }
    
    /**
     * Gets the license information for the AssureID software.
     * @return LicenseInfo object containing information regarding the AssureID license.
     */
    public LicenseInfo getLicenseInfo()
    {
        return getLicenseInfo(_handle);
    }
    
    /**
     * Gets the Document Type applied to the manually presented document.
     * @return DocType of the manually presented document.
     */
    public DocumentType getManualDocumentType()
    {
        return getManualDocumentType(_handle);
    }
    
    /**
     * Gets the value indicating if documents should be rotated to their correct orientation.
     * @return Flag indicating if documents should be rotated to their correct orientation.
     */
    public boolean getOrientationCorrection()
    {
        return getOrientationCorrection(_handle);
    }
    
    /**
     * Gets the current State of the AssureID background processes.
     * @return The current state of the AssureID background processes.
     */
    public PlatformState getPlatformStatus()
    {
        return getPlatformStatus(_handle);
    }
    
    /**
     * Gets the value indicating if documents should be cropped from any skew or distortion introduced by the document presentation.
     * @return Flag indicating if documents should be cropped from any skew or distortion introduced by the document presentation.
     */
    public boolean getPresentationCorrection()
    {
        return getPresentationCorrection(_handle);
    }
    
    /**
     * Gets the version of currently running AssureID software.
     * @return The version of the AssureID software.
     */
    public String getSoftwareVersion()
    {
        return getSoftwareVersion(_handle);
    }
    
    /**
     * Gets a value indicating whether the transport has an established connection to the software.
     * @return True if the transport has an established connection to the software, otherwise false.
     */
    public boolean getIsConnected()
    {
        return getIsConnected(_handle);
    }
    
    /**
     * Gets the information about an active document reader.
     * @param readerName The name of the reader for which reader information is to be retrieved.
     * @return ReaderInfo object representing the named reader.
     */
    public ReaderInfo getReaderInfo(String readerName)
    {
        return getReaderInfo(_handle, readerName);
    }
    
    /**
     * Gets the ThreadModel utilized by the AssureID Session when dispatching events. 
     * @return The ThreadModel utilized by the AssureID Session when dispatching events.
     */
    public ThreadModel getThreadingModel()
    {
        // Kept on the Java side only. It is never passed to native code.
        return _threadingModel;
    }
    
    /**
     * Gets the TransactionMode utilized by the server when creating Document Objects. 
     * @return The TransactionMode utilized by the server when creating Document Objects.
     */
    public TransactionModeType getTransactionMode()
    {
        return getTransactionMode(_handle);
    }
    
    /**
     * Loads a Document object from an image stream.
     * @param imageStream The data stream for an image file.
     * @return A Document object representing the contents of the image file. The Document object will not be registered with AssureID.
     */
    public Document loadDocumentFromSample(InputStream imageStream)
    {
        return loadDocumentFromSample(_handle,  imageStream);
    }
    
    /**
     * Requests the AssureID software to associate any future documents to a new AssureID transaction.
     */
    public void newTransaction()
    {
        newTransaction(_handle);
    }
    
    /**
     * Opens a connection to the AssureID software. 
     */
    public void open()
    {
        open(_handle);
    }
    
    /**
     * Removes an eventlistener from catching document alert added events emitted by AssureID.
     * @param listener The document alert added listener.
     */
    public void removeDocumentAlertAddedListener(DocumentAlertAddedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentAlertAdded, listener);
    }
    
    /**
     * Removes an eventlistener from catching document classified events emitted by AssureID.
     * @param listener The document classified listener.
     */
    public void removeDocumentClassifiedListener(DocumentClassifiedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentClassified, listener);
    }
    
    /**
     * Removes an eventlistener from catching document first side classified events emitted by AssureID.
     * @param listener The document first side classified listener.
     */
    public void removeDocumentFirstSideClassifiedListener(DocumentFirstSideClassifiedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentFirstSideClassified, listener);
    }
    
    /**
     * Removes an eventlistener from catching document complete events emitted by AssureID.
     * @param listener The document complete listener.
     */
    public void removeDocumentCompleteListener(DocumentCompleteListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentComplete, listener);
    }
    
    /**
     * Removes an eventlistener from catching document error events emitted by AssureID.
     * @param listener The document error listener.
     */
    public void removeDocumentErrorListener(DocumentErrorListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentError, listener);
    }
    
    /**
     * Removes an eventlistener from catching document field changed events emitted by AssureID.
     * @param listener The document field changed listener.
     */
    public void removeDocumentFieldChangedListener(DocumentFieldChangedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentFieldChanged, listener);
    }
    
    /**
     * Removes an eventlistener from catching document finalize events emitted by AssureID.
     * @param listener The document finalize listener.
     */
    public void removeDocumentFinalizeListener(DocumentFinalizeListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentFinalize, listener);
    }
    
    /**
     * Removes an eventlistener from catching document flip events emitted by AssureID.
     * @param listener The document flip listener.
     */
    public void removeDocumentFlipListener(DocumentFlipListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentFlip, listener);
    }
    
    /**
     * Removes an eventlistener from catching document image added events emitted by AssureID.
     * @param listener The document image added listener.
     */
    public void removeDocumentImageAddedListener(DocumentImageAddedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentImageAdded, listener);
    }
    
    /**
     * Removes an eventlistener from catching document new events emitted by AssureID.
     * @param listener The document new listener.
     */
    public void removeDocumentNewListener(DocumentNewListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentNew, listener);
    }
    
    /**
     * Removes an eventlistener from catching document region added events emitted by AssureID.
     * @param listener The document region added listener.
     */
    public void removeDocumentRegionAddedListener(DocumentRegionAddedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.DocumentRegionAdded, listener);
    }
    
    /**
     * Removes an eventlistener from catching platform error events emitted by AssureID.
     * @param listener The platform error listener.
     */
    public void removePlatformErrorListener(PlatformErrorListener listener)
    {
        this.removeListener(AssureIDSessionEventType.PlatformError, listener);
    }
    
    /**
     * Removes an eventlistener from catching platform status changed events emitted by AssureID.
     * @param listener The platform status changed listener.
     */
    public void removePlatformStatusChangedListener(PlatformStatusChangedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.PlatformStatusChanged, listener);
    }
    
    /**
     * Removes an eventlistener from catching reader document inserted events emitted by AssureID.
     * @param listener The reader document inserted listener.
     */
    public void removeReaderDocumentInsertedListener(ReaderDocumentInsertedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.ReaderDocumentInserted, listener);
    }
    
    /**
     * Removes an eventlistener from catching reader document may be removed events emitted by AssureID.
     * @param listener The reader document may be removed listener.
     */
    public void removeReaderDocumentMayBeRemovedListener(ReaderDocumentMayBeRemovedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.ReaderDocumentMayBeRemoved, listener);
    }
    
    /**
     * Removes an eventlistener from catching reader document removed events emitted by AssureID.
     * @param listener The reader document removed listener.
     */
    public void removeReaderDocumentRemovedListener(ReaderDocumentRemovedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.ReaderDocumentRemoved, listener);
    }
    
    /**
     * Removes an eventlistener from catching reader key request events emitted by AssureID.
     * @param listener The reader key request listener.
     */
    public void removeReaderKeyRequestListener(ReaderKeyRequestListener listener)
    {
        this.removeListener(AssureIDSessionEventType.ReaderKeyRequest, listener);
    }
    
    /**
     * Removes an eventlistener from catching reader status changed events emitted by AssureID.
     * @param listener The reader status changed listener.
     */
    public void removeReaderStatusChangedListener(ReaderStatusChangedListener listener)
    {
        this.removeListener(AssureIDSessionEventType.ReaderStatusChanged, listener);
    }
    
    /**
     * Removes an eventlistener from catching transaction complete events emitted by AssureID.
     * @param listener The transaction complete listener.
     */
    public void removeTransactionCompleteListener(TransactionCompleteListener listener)
    {
        this.removeListener(AssureIDSessionEventType.TransactionComplete, listener);
    }
    
    /**
     * Removes an eventlistener from catching transaction new events emitted by AssureID.
     * @param listener The transaction new listener.
     */
    public void removeTransactionNewListener(TransactionNewListener listener)
    {
        this.removeListener(AssureIDSessionEventType.TransactionNew, listener);
    }
        
    /**
     * Requests the AssureID background processes to initiate a reset of access keys required to communicate with supported document readers.
     * @param readerName The name of the reader to be reset.
     */
    public void resetDevice(String readerName) 
    {
        resetDevice(_handle, readerName);
    }
    
    /**
     * Requests a reset of the connection to supported devices. 
     * During the restart process communication with the devices will be suspended momentarily.
     * Communication with the devices should resume automatically after the devices are successfully restarted.
     */
    public void restartService()
    {
        restartService(_handle);
    }
    
    /**
     * Requests all supported document readers to enter their detection mode for an unknown document type.
     */
    public void scanUnknownDocumentOnDevice() 
    {
        // Despite the name, this overload calls scanUnknownDocument and targets all supported
        // readers. The readerName overload targets one reader.
        scanUnknownDocument(_handle);
    }
    
    /**
     * Requests a specific support document reader to enter its detection mode for an unknown document type.
     * @param readerName The name of the reader that should scan for an unknown document.
     */
    public void scanUnknownDocumentOnDevice(String readerName)
    {
        scanUnknownDocumentOnDevice(_handle, readerName);
    }
    
    /**
     * Sets the on device authentication sensitivity level.
     * @param value Authentication sensitivity type value.
     */
    public void setAuthenticationSensitivity(AuthenticationSensitivityType value)
    {
        setAuthenticationSensitivity(_handle, value);
    }
    
    /**
     * Sets whether the native memory should be automatically managed for this Session.  When set the private native memory will be automatically managed instead of waiting for the finalize method to be called for this instance.
     * @param value Flag indicating if the session should automatically dispose private native memory during garbage collection.  
     */
    public void setAutoDispose(boolean value)
    {
        setAutoDispose(_handle, value);
    }
    
    /**
     * Sets the ClassificationMode for the session that determines
     * from what sources the document Type information will be derived.
     * @param value ClassificationMode for the session.
     */
    public void setClassificationMode(ClassificationMode value)
    {
        setClassificationMode(_handle, value);
    }
    
    /**
     * Sets whether the device should attempt to perform a contactless read on a chip document.
     * @param value Set to true if the device should attempt to perform the contactless read, otherwise false.
     */
    public void setContactlessChipReadEnabled(boolean value)
    {
        setContactlessChipReadEnabled(_handle, value);
    }
    
    /**
     * Specifies whether documents should be automatically detected in document readers.
     * @param value True if documents should be automatically detected in document readers otherwise false.
     */
    public void setDocumentDetectEnabled(boolean value)
    {
        setDocumentDetectEnabled(_handle, value);
    }
    
    /**
     * Specifies that the document at the specified reader should be automatically detected.
     * @param readerName The reader at which the document detect should be enabled.
     * @param value True if documents should be automatically detected in document readers otherwise false.
     */
    public void setDocumentDetectEnabled(String readerName, boolean value)
    {
        setDocumentDetectEnabled(_handle, readerName, value);
    }

    /**
     * Sets the value indicating whether the DocumentTrigger mode is Automatic or Manually applied to all supported readers.
     * @param value Set to the DocumentTriggerType to be applied to all supported readers.
     */
    public void setDocumentTriggerMode(DocumentTriggerType value)
    {
        setDocumentTriggerMode(_handle, value);
    }
    
    /**
     * Sets the value indicating whether the DocumentTrigger mode is Automatic or Manually applied to the specified reader.
     * @param readerName The reader at which the DocumentTriggerMode should be set.
     * @param value Set to the DocumentTriggerType to be applied to the supported reader.
     */
    public void setDocumentTriggerMode(String readerName, DocumentTriggerType value)
    {
        setDocumentTriggerMode(_handle, readerName, value);
    }
    
    /**
     * Sets the value indicating whether the duplex mode scanning is applied to all supported readers.
     * @param value Set to the DuplexModeType mode to be applied to all supported readers.
     */
    public void setDuplexMode(DuplexModeType value)
    {
        setDuplexMode(_handle, value);
    }
    
    /**
     * Sets the value indicating whether the duplex mode scanning is applied to the specified reader.
     * @param readerName The reader at which the DuplexMode scanning mode should be set.
     * @param value Set to the DuplexModeType mode to be applied to the supported reader.
     */
    public void setDuplexMode(String readerName, DuplexModeType value)
    {
        setDuplexMode(_handle, readerName, value);
    }
        
    /**
     * Requests the AssureID background processes to treat the document presented by the manual presentation source as the provided DocType.
     * @param value A new DocType to assign to the manually presented document.
     */
    public void setManualDocumentType(DocumentType value)
    {
        setManualDocumentType(_handle, value);
    }
    
    /**
     * Sets the value indicating if documents should be rotated to their correct orientation.
     * @param value Flag indicating if documents should be rotated to their correct orientation.
     */
    public void setOrientationCorrection(boolean value)
    {
        setOrientationCorrection(_handle, value);
    }
    
    /**
     * Sets the value indicating if documents should be cropped from any skew or distortion introduced by the document presentation.
     * @param value Flag indicating if documents should be cropped from any skew or distortion introduced by the document presentation.
     */
    public void setPresentationCorrection(boolean value)
    {
        setPresentationCorrection(_handle, value);
    }
    
    /**
     * Sets the client access key required to communicate with supported document readers.
     * @param accessKey The XML formatted document reader access key.
     */
    public void setReaderAccessKey(String accessKey)
    {
        setReaderAccessKey(_handle, accessKey);
    }
    
    /**
     * Sets the ThreadModel utilized by the AssureID Session when dispatching events. 
     * @param value The ThreadModel to use when dispatching events.
     */
    public void setThreadingModel(ThreadModel value) throws AssureIDException
    {
        // This asks native code for the connection state. The threading model can change only
        // while disconnected; otherwise the call throws and the old model is kept.
        if (getIsConnected())
        {
            throw new AssureIDException("Cannot change threading model when connected");
        }
        _threadingModel = value;
    }
    
    /**
     * Sets the TransactionMode utilized by the server when creating Document Objects. 
     * @param value The TransactionMode utilized by the server when creating Document Objects.
     */
    public void setTransactionMode(TransactionModeType value)
    {
        setTransactionMode(_handle, value);
    }
    
    /**
     * Requests the AssureID background processes to initiate the document reader automatic document detection.
     */
    public void startService()
    {
        startService(_handle);
    }
    
    /**
     * Requests AssureID background processes to release access to all supported document readers. 
     * AssureID will not be able to access the document readers while in this stopped state.
     */
    public void stopService()
    {
        stopService(_handle);
    }
    
    /**
     * Requests all supported document readers to enter their detection mode for a specific document type.
     */
    public void triggerNewDocument()
    {
        triggerNewDocument(_handle);
    }
    
    /**
     * Loads a Document object from an image and sends it to AssureID for classification.
     * @param imageStream The data stream for an image file.
     */
    public void triggerNewDocumentFromSample(InputStream imageStream)
    {
        triggerNewDocumentFromSample(_handle, imageStream);
    }
    
    /**
     * Requests a specific support document reader to enter its detection mode for a specific document type.
     * @param readerName The name of the reader that should be triggered to scan a new document.
     */
    public void triggerNewDocumentOnDevice(String readerName)
    {
        triggerNewDocumentOnDevice(_handle, readerName);
    }
    
    /**
     * A null listener is ignored. The same listener can be added more than once. It is then called
     * once per registration, and each registration needs its own remove.
     */
    void addListener(AssureIDSessionEventType type, EventListener listener)
    {
        if (listener != null)
        {
            synchronized (_listeners)
            {
                // Lists are created lazily on first use of a type.
                if (!_listeners.containsKey(type))
                {
                    _listeners.put(type, new ArrayList<EventListener>());
                }
                // The native subscription is requested only on the transition from empty to one
                // listener. This includes re-adding after every listener of the type was removed.
                if (_listeners.get(type).isEmpty())
                {
                    subscribeEvent(_handle, type);
                }
                _listeners.get(type).add(listener);
            }
        }
    }
    
    /**
     * The map lock is held for the whole delivery, including every listener call and, in
     * SingleThreaded mode, the wait for the event queue. Listeners are called in registration
     * order.
     */
    void dispatchEvent(final AssureIDSessionEventType type, final EventObject e)
    {
        synchronized (_listeners)
        {
            List<EventListener> listeners = _listeners.get(type);
            if (listeners != null)
            {
                for (final EventListener listener : listeners)
                {
                    try
                    {
                        // In SingleThreaded mode, each listener runs on the AWT event dispatch
                        // thread. This thread waits for each one before calling the next. If this
                        // method already runs on that thread, invokeAndWait throws an Error, which
                        // the catch below does not handle.
                        if (_threadingModel == ThreadModel.SingleThreaded)
                        {
                            EventQueue.invokeAndWait(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // An exception thrown here reaches the catch below wrapped in
                                    // InvocationTargetException. An interrupted wait surfaces
                                    // there as InterruptedException.
                                    AssureIDSession.dispatchEvent(type, e, listener);
                                }
                            });
                        }
                        else
                        {
                            // In MultiThreaded mode the listener runs on the calling thread. A
                            // slow listener therefore delays later listeners and holds the map
                            // lock.
                            dispatchEvent(type, e, listener);
                        }
                    }
                    catch (Exception ex)
                    {
                        // a failing listener must not stop delivery to the others
                    }
                }
            }
        }
    }
    
    /**
     * A null listener is ignored. Only the first matching registration is removed. If the list is
     * empty afterwards, unsubscribeEvent is called. This also happens when the type had never been
     * added or was already empty.
     */
    void removeListener(AssureIDSessionEventType type, EventListener listener)
    {
        if (listener != null)
        {
            synchronized (_listeners)
            {
                // Creates an empty list for an unseen type, so the isEmpty check below triggers an
                // unsubscribe for it.
                if (!_listeners.containsKey(type))
                {
                    _listeners.put(type, new ArrayList<EventListener>());
                }
                _listeners.get(type).remove(listener);
                if (_listeners.get(type).isEmpty())
                {
                    unsubscribeEvent(_handle, type);
                }
            }
        }
    }
    
    /**
     * Casts the listener and event to the types bound to each event kind. A mismatch raises
     * ClassCastException, which the caller swallows like any other listener failure.
     */
    private static void dispatchEvent(AssureIDSessionEventType type, EventObject e, EventListener listener)
    {
        switch (type)
        {
            case DocumentAlertAdded:
                ((DocumentAlertAddedListener)listener).documentAlertAdded((DocumentAlertEvent)e);
                break;
            case DocumentClassified:
                ((DocumentClassifiedListener)listener).documentClassified((DocumentEvent)e);
                break;
            case DocumentFirstSideClassified:
                ((DocumentFirstSideClassifiedListener)listener).documentFirstSideClassified((DocumentEvent)e);
                break;
            case DocumentComplete:
                ((DocumentCompleteListener)listener).documentComplete((DocumentEvent)e);
                break;
            case DocumentError:
                ((DocumentErrorListener)listener).documentError((DocumentEvent)e);
                break;
            case DocumentFieldChanged:
                ((DocumentFieldChangedListener)listener).documentFieldChanged((DocumentFieldEvent)e);
                break;
            case DocumentFinalize:
                ((DocumentFinalizeListener)listener).documentFinalize((DocumentEvent)e);
                break;
            // Flip and the three reader document events pass the plain EventObject without a cast.
            case DocumentFlip:
                ((DocumentFlipListener)listener).documentFlip(e);
                break;
            case DocumentImageAdded:
                ((DocumentImageAddedListener)listener).documentImageAdded((DocumentImageEvent)e);
                break;
            case DocumentNew:
                ((DocumentNewListener)listener).documentNew((DocumentEvent)e);
                break;
            case DocumentRegionAdded:
                ((DocumentRegionAddedListener)listener).documentRegionAdded((DocumentRegionEvent)e);
                break;
            case PlatformError:
                ((PlatformErrorListener)listener).platformError((PlatformErrorEvent)e);
                break;
            case PlatformStatusChanged:
                ((PlatformStatusChangedListener)listener).platformStatusChanged((PlatformStatusEvent)e);
                break;
            case ReaderDocumentInserted:
                ((ReaderDocumentInsertedListener)listener).readerDocumentInserted(e);
                break;
            case ReaderDocumentMayBeRemoved:
                ((ReaderDocumentMayBeRemovedListener)listener).readerDocumentMayBeRemoved(e);
                break;
            case ReaderDocumentRemoved:
                ((ReaderDocumentRemovedListener)listener).readerDocumentRemoved(e);
                break;
            case ReaderKeyRequest:
                ((ReaderKeyRequestListener)listener).readerKeyRequest((ReaderKeyRequestEvent)e);
                break;
            case ReaderStatusChanged:
                ((ReaderStatusChangedListener)listener).readerStatusChanged((ReaderStatusEvent)e);
                break;
            case TransactionComplete:
                ((TransactionCompleteListener)listener).transactionComplete((TransactionEvent)e);
                break;
            case TransactionNew:
                ((TransactionNewListener)listener).transactionNew((TransactionEvent)e);
                break;
            // Event kinds not listed above are silently dropped.
            default:
                break;
        }
    }
    
    /**
     * Hands this instance to the static native allocator and returns the new handle.
     */
    private int alloc()
    {
        return AssureIDSession.alloc(this);
    }
}
