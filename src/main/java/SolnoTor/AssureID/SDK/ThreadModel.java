package SolnoTor.AssureID.SDK;

/**
 * Provides a definition of the threading model for AssureID SDK classes.
 */
public enum ThreadModel {
    /**
     * Events raised by an AssureID SDK class implementing MultiThreaded can
     * come from any thread.
     */
    MultiThreaded,
	
    /**
     * Events raised by an AssureID SDK class implementing SingleThreaded can be
     * guaranteed to be called from the same thread that called the startup of
     * the class.
     */
    SingleThreaded    
}
