/*
 * Enumerates the session event kinds; each of its twenty constants has a listener interface in
 * this package named after it plus Listener.
 */
package SolnoTor.AssureID.SDK.Events;

public enum AssureIDSessionEventType
{
    DocumentAlertAdded,
    DocumentClassified,
    DocumentComplete,
    DocumentError,
    DocumentFieldChanged,
    DocumentFinalize,
    DocumentFlip,
    DocumentImageAdded,
    DocumentNew,
    DocumentRegionAdded,
    PlatformError,
    PlatformStatusChanged,
    ReaderDocumentInserted,
    ReaderDocumentMayBeRemoved,
    ReaderDocumentRemoved,
    ReaderKeyRequest,
    ReaderStatusChanged,
    TransactionComplete,
    TransactionNew,
    DocumentFirstSideClassified    
}
