package SolnoTor.AssureID.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

/**
 * The static block loads the native library when this class is first initialized. load() then
 * checks that the library version matches the JAR.
 */
final class Module
{
    /**
     * This block runs before any static method of Module runs, so System.load has been attempted
     * before getVersion is called.
     */
    static
    {
        // doPrivileged lets file creation and System.load run with this class's permissions even
        // when callers on the stack have fewer.
        AccessController.doPrivileged(
            new PrivilegedAction<Void>()
            {
                @Override
                public Void run()
                {
                    // The next block of code loads the DLL assembly this JAR 
                    // interfaces to. The DLL is stored in the JAR as a 
                    // resource. The resource to load depends on the JVM 
                    // architecture (32- or 64-bit). This code writes the 
                    // selected resource to a temporary file and then loads 
                    // that file.

                    String name = (System.getProperty("os.arch").contains("64")) ?
                        "x64/AssureIDJavaPlatformSDK.dll" : "x86/AssureIDJavaPlatformSDK.dll";
                    
                    // Extract the native code to a temporary location.
                    
                    File assembly = null;
                    // The streams are declared outside the try so the finally block can close
                    // whichever of them was opened.
                    InputStream in = null;
                    OutputStream out = null;

                    try
                    {
                        // Extract the native assembly to a temporary file
                        // making sure it is removed when the JVM exits.

                        assembly = File.createTempFile("AssureIDJavaPlatformSDK_", null);
                        // The file remains until the JVM exits because the library is loaded from
                        // this path.
                        assembly.deleteOnExit();

                        // Read in the native assembly as a byte stream.

                        ClassLoader cl = Thread.currentThread().getContextClassLoader();
                        in = cl.getResourceAsStream(name);

                        // Write the byte stream out to the assembly (dll) file.

                        out = new FileOutputStream(assembly);

                        // The copy uses 8192-byte chunks. read returns -1 at end of stream and may
                        // fill only part of the buffer, so only count bytes are written.
                        byte[] buffer = new byte[8192];

                        for (int count; (count = in.read(buffer)) != -1;)
                            out.write(buffer, 0, count);
                    }
                    catch (Exception ex)
                    {
                        // The error is printed and assembly is cleared, so the code below does
                        // not load an empty or partly written file.
                        System.out.println(ex.getMessage());
                        assembly = null;
                    }
                    finally
                    {
                        // Close failures are ignored, so a failing close of one stream does not
                        // stop the other from closing.
                        if (in != null)
                            try { in.close(); } catch (Throwable e) {}

                        // out is closed before System.load below, so all written bytes are flushed
                        // to the file first.
                        if (out != null)
                            try { out.close(); } catch (Throwable e) {}
                    }
                    
                    // assembly is null when the extraction failed.
                    if (assembly == null)
                    {
                        System.out.println("Could not extract AssureIDJavaPlatformSDK.dll assembly.");
                    }
                    else
                    {
                        String path = assembly.getAbsolutePath();

                        // Load the library.

                        System.load(path);
                    }
                    
                    // PrivilegedAction<Void> must return a value, and null is the only Void value.
                    return null;
                }
            }
        );
    }
    
    /**
     * The class has no instances and all of its members are static.
     */
    private Module(){}
    
    /**
     * This method is implemented in the native library, so it works only after the static block
     * has loaded it.
     */
    private static native String getVersion();
    
    /**
     * Calling load() triggers class initialization and therefore the library load. It throws
     * UnsatisfiedLinkError when the versions differ.
     */
    public static void load()
    {
        try
        {
            String dllVersion = Module.getVersion();

            Properties properties = new Properties();
            // Module.properties is resolved relative to this class's package.
            try (InputStream stream = Module.class.getResourceAsStream("Module.properties"))
            {
                properties.load(stream);
            }

            String jarVersion = properties.getProperty("version", "");

            // The versions must match as exact strings, so "1.2" and "1.2.0" count as different.
            if (dllVersion.compareTo(jarVersion) != 0)
                throw new UnsatisfiedLinkError(String.format("Incorrect library version found: jar = %s, dll = %s", jarVersion, dllVersion));
        }
        catch (IOException ex)
        {
        }
    }
}
