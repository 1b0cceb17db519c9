package SolnoTor.AssureID.SDK;

/**
 * Passed to and read back from the native setter and getter on AssureIDSession.
 */
public enum AuthenticationSensitivityType
{
    /**
     * Low level authentication will be performed.
     */
    Low,
    
    /**
     * Normal level authentication will be performed.
     */
    Normal,
    
    /**
     * High level authentication will be performed.
     */
    High
}
