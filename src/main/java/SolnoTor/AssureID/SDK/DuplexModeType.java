package SolnoTor.AssureID.SDK;

/**
 * Applied to all readers or to one named reader through the setDuplexMode overloads.
 */
public enum DuplexModeType
{
	/**
	 * Scan to capture a single document side.
	 */
	Simplex,

	/**
	 * Scan to capture both sides of a document.
	 */
	Duplex
}
