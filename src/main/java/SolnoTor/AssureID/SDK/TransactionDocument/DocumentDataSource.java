package SolnoTor.AssureID.SDK.TransactionDocument;

/**
 * Provides the data source types.
 */
public enum DocumentDataSource {

    /**
     * Value originated in 1D barcode.
     */
    Barcode1D,

    /**
     * Value originated in 2D barcode.
     */
    Barcode2D,

    /**
     * Value originated in chip.
     */
    ContactlessChip,

    /**
     * Value originated in machine-readable zone.
     */
    MachineReadableZone,

    /**
     * Value originated in magnetic stripe.
     */
    MagneticStripe,

    /**
     * Value originated in visual inspection zone.
     */
    VisualInspectionZone,

    /**
     * Other data source.
     */
    Other
}
