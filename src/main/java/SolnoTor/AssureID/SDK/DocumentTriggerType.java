package SolnoTor.AssureID.SDK;

/**
 * Applied to all readers or to one named reader through the setDocumentTriggerMode overloads.
 */
public enum DocumentTriggerType
{
	/**
	 * Triggered by a user. A scanner button will be enabled.
	 */
	ManualTrigger,

	/**
	 * Triggered automatically.
	 */
	AutoTrigger
}
