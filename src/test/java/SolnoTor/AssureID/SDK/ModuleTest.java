/*
 * Checks the version and licence reports of a session, and that creating a session fails when the
 * Module.properties version differs from the native library's. jarVersion reads the version key
 * from the Module.properties resource beside Module, and both tests compare against it.
 */
package SolnoTor.AssureID.SDK;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Loading the native library and its version check; versions and licence.
 */
class ModuleTest extends SessionFixture
{
    static String jarVersion() throws Exception
    {
        Properties properties = new Properties();
        try (InputStream in = Module.class.getResourceAsStream("Module.properties"))
        {
            properties.load(in);
        }
        return properties.getProperty("version");
    }

    @Test
    void versionsAndLicence() throws Exception
    {
        // Accepts dotted numbers only, e.g. "1.2.3".
        assertTrue(jarVersion().matches("\\d+(\\.\\d+)*"));
        assertEquals(jarVersion(), _session.getLibraryVersion());
        assertEquals(jarVersion(), _session.getSoftwareVersion());
        // A session without a licence reports not activated and null for every licence detail.
        LicenseInfo licence = _session.getLicenseInfo();
        assertFalse(licence.getActivated());
        assertNull(licence.getLicenseKey());
        assertNull(licence.getCustomerName());
        assertNull(licence.getAnnualExpirationDate());
        assertNull(licence.getEvalExpirationDate());
    }

    @Test
    void libraryOfAnotherVersionIsRefused() throws Exception
    {
        File properties = new File(_folder, "SolnoTor/AssureID/SDK/Module.properties");
        properties.getParentFile().mkdirs();
        // A Module.properties with a different version, written under the package path in the
        // temporary folder.
        Files.writeString(properties.toPath(), "version=0.0.0-other\n");
        URL classes = Module.class.getProtectionDomain().getCodeSource().getLocation();
        // The temporary folder comes first, so its Module.properties shadows the real one while
        // the classes still come from their own location. The platform parent loader stops
        // delegation to the test's loader, so the SDK classes load afresh.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { _folder.toURI().toURL(), classes },
            ClassLoader.getPlatformClassLoader()))
        {
            Class<?> session = loader.loadClass(AssureIDSession.class.getName());
            InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> session.getConstructor().newInstance());
            assertInstanceOf(UnsatisfiedLinkError.class, thrown.getCause());
            assertTrue(thrown.getCause().getMessage().contains("jar = 0.0.0-other, dll = " + jarVersion()));
        }
    }
}
