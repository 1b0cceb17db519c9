package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides document issuer types.
 */
public enum IssuerType {

    /**
     * Unknown.
     */
    Unknown,

    /**
     * Country.
     */
    Country,

    /**
     * State or province.
     */
    StateProvince,

    /**
     * Tribal.
     */
    Tribal,

    /**
     * Municipality.
     */
    Municipality,

    /**
     * Business.
     */
    Business,

    /**
     * Other.
     */
    Other
}
