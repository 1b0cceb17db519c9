package SolnoTor.AssureID.SDK.TransactionDocument;

import java.io.Serializable;
import java.util.Date;

/**
 * Provides information about a transaction.
 */
public final class TransactionInfo implements Serializable {

    private String _id;
    /**
     * Only reachable through the deprecated getter and setter; stays 0 when never set.
     */
    private float _riskFactor;
    private Date _timestamp;

    TransactionInfo() {
    }

    /**
     * Unique identifier.
     * @return Transaction identifier.
     */
    public String getId() {
        return _id;
    }

    /**
     * Risk factor.
     * @return Risk factor.
     */
    @Deprecated
    public float getRiskFactor() {
        return _riskFactor;
    }

    /**
     * Time the transaction was created.
     * @return Time created.
     */
    public Date getTimestamp() {
        // Returns the stored Date itself, so changing it changes this transaction's timestamp.
        return _timestamp;
    }

    void setId(String value) {
        _id = value;
    }

    @Deprecated
    void setRiskFactor(float value) {
        _riskFactor = value;
    }

    void setTimestamp(Date value) {
        _timestamp = value;
    }
}
