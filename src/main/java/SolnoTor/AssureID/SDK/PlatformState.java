package SolnoTor.AssureID.SDK;

/**
 * Represents the state of the AssureID Platform SDK, including connection
 * state, presence of an activation, and availability of the Platform SDK to 
 * perform a transaction.
 */
public enum PlatformState
{
    /**
     * The AssureID Platform SDK has been disconnected from the AssureID Engine
     * and must be reinitialized.
     */
    Disconnected,
    
    /**
     * The AssureID Platform SDK is stopped and must be initialized to perform
     * further tasks.
     */
    Stopped,
    
    /**
     * The AssureID Platform SDK is in the process of starting up.
     */
    Starting,
	
    /**
     * The AssureID Platform SDK is in the process of shutting down from a
     * stopped state.
     */
    Stopping, 
    
    /**
     * This value is used during configuration and is not reported in the 
     * PlatformStateChanged event.
     */
    Ready,
			
    /**
     * The AssureID Platform SDK is busy and cannot be used to begin a 
     * transaction.
     */
    Busy, 
	
    /**
     * The AssureID Platform SDK is in an error state.
     */
    Error,
	
    /**
     * The status of the AssureID Platform SDK is not any of the values
     * specified above.
     */
    Any,
	
    /**
     * The AssureID Platform SDK has not been activated and requires activation
     * in order to perform a transaction.
     */
    ActivationRequired
}
