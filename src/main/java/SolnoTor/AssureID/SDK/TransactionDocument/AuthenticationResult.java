package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides the authentication result.
 */
public enum AuthenticationResult {

    /**
     * Authentication successful.
     */
    Passed,

    /**
     * Authentication unsuccessful.
     */
    Failed,

    /**
     * No authentication performed.
     */
    Skipped,

    /**
     * Caution recommended.
     */
    Caution,

    /**
     * Further attention recommended.
     */
    Attention,

    /**
     * Authentication result unknown.
     */
    Unknown
}
