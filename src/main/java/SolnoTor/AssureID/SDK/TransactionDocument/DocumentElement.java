package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides the different parts of the document that can be recognized.
 */
public enum DocumentElement {

    /**
     * Unknown.
     */
    Unknown,

    /**
     * No part.
     */
    None,

    /**
     * Image portion of the document.
     */
    Photo,

    /**
     * Data portion of the document.
     */
    Data,

    /**
     * Background portion of the document.
     */
    Substrate,

    /**
     * Overlay portion of the document.
     */
    Overlay
}
