/*
 * Checked exception that callers must catch or declare; the session throws it when the threading
 * model is changed while connected, and its constructors hand message and cause to Exception.
 */
package SolnoTor.AssureID.SDK;

public final class AssureIDException extends Exception
{
    public AssureIDException()
    {
        super();
    }
    
    public AssureIDException(String message)
    {
        super(message);
    }
    
    public AssureIDException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public AssureIDException(Throwable cause)
    {
        super(cause);
    }
}
