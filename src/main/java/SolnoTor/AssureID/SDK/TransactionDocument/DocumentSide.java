package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides document side information.
 */
public enum DocumentSide {

    /**
     * Front side.
     */
    Front,

    /**
     * Back side.
     */
    Back
}
