package SolnoTor.AssureID.SDK;

/**
 * Provides information about an AssureID reader through the ReaderInfo class.
 */
public enum ReaderStatus
{
    /**
     * The reader is offline. The reader is disconnected, turned off, or is
     * otherwise not connected or accessible.
     */
    Offline,
    
    /**
     * The reader is online.
     */
    Online,
    
    /**
     * The reader is jammed. This status is an edge condition and almost always
     * means that the reader must be serviced.
     */
    Jammed    
}
