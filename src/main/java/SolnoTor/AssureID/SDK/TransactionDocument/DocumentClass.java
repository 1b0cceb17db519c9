package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides the document class definitions.
 */
public enum DocumentClass {

    /**
     * Unknown.
     */
    Unknown,

    /**
     * Passport.
     */
    Passport,

    /**
     * Visa.
     */
    Visa,

    /**
     * An official document authorizing the driving of a vehicle.
     */
    DriversLicense,

    /**
     * Identification card.
     */
    IdentificationCard,

    /**
     * Permit.
     */
    Permit,

    /**
     * Banknote.
     */
    Currency,

    /**
     * Residence document.
     */
    ResidenceDocument,

    /**
     * Travel document.
     */
    TravelDocument,

    /**
     * Birth certificate.
     */
    BirthCertificate,

    /**
     * Vehicle registration.
     */
    VehicleRegistration,

    /**
     * None of the above.
     */
    Other,

    /**
     * An official document authorizing the owning of a weapon.
     */
    WeaponLicense,

    /**
     * Tribal identification.
     */
    TribalIdentification,

    /**
     * Voter identification.
     */
    VoterIdentification,

    /**
     * Military document.
     */
    Military,

    /**
     * Consular identification.
     */
    ConsularIdentification
}
