package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Indicates the processing status of a document.
 */
public enum DocumentCompletionStatus {

    /**
     * No status is defined.
     */
    None,

    /**
     * Document has completed processing successfully.
     */
    Success,

    /**
     * Document has failed processing.
     */
    Error,

    /**
     * Document processing cancelled.
     */
    Cancelled,

    /**
     * An access key is required to process the document.
     */
    AccessKeyRequired
}
