package SolnoTor.AssureID.SDK;

/**
 * Chosen with setClassificationMode. It decides where the DocType comes from. AutoOverride starts
 * from the Manual result, and the server may replace it.
 */
public enum ClassificationMode
{
	/**
	 * The DocType will be determined by the AssureID Client(SDK) using a Region that has a GetRegionDataCommand that supplies the DocType.
	 * Requires the Document Reader to be capable of imaging and the AssureID server to implement a Command
	 * to provide the Region that contains the DocType information.
	 */
	Manual,
	
	/**
	 * The DocType will be determined using the same method as when ClassificationMode.Manual is selected but will also allow the
	 * AssureID server to override the DocType if the software determines a different DocType.
	 */
	AutoOverride,
	
	/**
	 * The DocType will be determined by the AssureID server. Requires the Document Reader to be capable of imaging and the SDK
	 * Client to implement a Command to provide the Region that contains the DocType information.
	 */
	Auto
}
