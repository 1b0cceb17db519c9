package SolnoTor.AssureID.SDK.TransactionDocument;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides information about a transaction.
 */
public final class Transaction implements Serializable {

    private TransactionInfo _transactionInfo;
    /**
     * Null until setDocuments runs; after that it is a read-only view over the array, not a copy.
     */
    private Collection<Document> _documents;

    Transaction() {
    }

    /**
     * Collection of documents in the transaction.
     * @return Documents.
     * @see Document
     */
    public Collection<Document> getDocuments() {
        return _documents;
    }

    /**
     * Information that relates to the transaction as a whole.
     * @return Transaction information.
     * @see TransactionInfo
     */
    public TransactionInfo getTransactionInfo() {
        return _transactionInfo;
    }

    /**
     * A null array throws NullPointerException; an empty array gives an empty collection.
     */
    void setDocuments(Document[] documents) {
        _documents = Collections.unmodifiableCollection(Arrays.asList(documents));
    }

    void setTransactionInfo(TransactionInfo value) {
        _transactionInfo = value;
    }
}
