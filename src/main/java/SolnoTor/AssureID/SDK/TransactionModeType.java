package SolnoTor.AssureID.SDK;

/**
 * Specifies the way in which an AssureID engine completes and finalizes a
 * transaction.
 */
public enum TransactionModeType
{
    /**
     * Each document processed in the transaction must be finalized and accepted
     * as part of the transaction before additional documents may be received.
     */
    SingleDocumentTransactions,
    
    /**
     * The engine allows as many documents as are necessary to complete a
     * transaction, allowing developers to create multi-page transactions with
     * an arbitrary number of documents.
     * 
     * <p>Note: Illegal documents continue to be "eaten" and discarded as soon
     * as they are found by the engine.</p>
     */
    MultiDocumentTransactions    
}
