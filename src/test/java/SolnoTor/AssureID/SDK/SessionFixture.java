/*
 * Base for the SDK tests. Each test gets a fresh AssureIDSession, which is disposed afterwards,
 * and the SCAN property is cleared so that one test's scan files do not reach the next. recordAll
 * registers a listener for each event type that calls record, which appends the type to _events
 * and replaces the type's entry in _last. This lets tests check both the order of events and the
 * payload of the latest one. png builds small PNG pictures whose tEXt chunks carry keyword and
 * text pairs, and file writes bytes into the per-test folder for use as scan sources.
 */
package SolnoTor.AssureID.SDK;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType;

/**
 * A session on the stand-in platform for each test, a recorder of its events and pictures made for
 * the tests.
 */
abstract class SessionFixture
{
    /**
     * READER is the device name tests expect. SCAN is the system property holding the scan file
     * list, joined with File.pathSeparator.
     */
    static final String READER = "StandInReader";
    static final String SCAN = "assureid.stub.scan";

    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    File _folder;
    AssureIDSession _session;
    /** Names of the recorded events, in order. */
    final List<AssureIDSessionEventType> _events = new ArrayList<>();
    /** The last recorded event of each type. */
    final Map<AssureIDSessionEventType, EventObject> _last = new EnumMap<>(AssureIDSessionEventType.class);

    @BeforeEach
    void createSession()
    {
        // The session is created but not opened; each test opens it when it needs to.
        _session = new AssureIDSession();
    }

    @AfterEach
    void disposeSession()
    {
        // Runs even when the test fails, so the session is always released and SCAN never leaks.
        _session.dispose();
        System.clearProperty(SCAN);
    }

    void record(AssureIDSessionEventType type, EventObject e)
    {
        // _events keeps repeats in order, while _last holds only the newest event of each type.
        _events.add(type);
        _last.put(type, e);
    }

    /** Adds one recording listener for each of the 20 event types. */
    void recordAll()
    {
        _session.addDocumentAlertAddedListener(e -> record(AssureIDSessionEventType.DocumentAlertAdded, e));
        _session.addDocumentClassifiedListener(e -> record(AssureIDSessionEventType.DocumentClassified, e));
        _session.addDocumentCompleteListener(e -> record(AssureIDSessionEventType.DocumentComplete, e));
        _session.addDocumentErrorListener(e -> record(AssureIDSessionEventType.DocumentError, e));
        _session.addDocumentFieldChangedListener(e -> record(AssureIDSessionEventType.DocumentFieldChanged, e));
        _session.addDocumentFinalizeListener(e -> record(AssureIDSessionEventType.DocumentFinalize, e));
        _session.addDocumentFirstSideClassifiedListener(e -> record(AssureIDSessionEventType.DocumentFirstSideClassified, e));
        _session.addDocumentFlipListener(e -> record(AssureIDSessionEventType.DocumentFlip, e));
        _session.addDocumentImageAddedListener(e -> record(AssureIDSessionEventType.DocumentImageAdded, e));
        _session.addDocumentNewListener(e -> record(AssureIDSessionEventType.DocumentNew, e));
        _session.addDocumentRegionAddedListener(e -> record(AssureIDSessionEventType.DocumentRegionAdded, e));
        _session.addPlatformErrorListener(e -> record(AssureIDSessionEventType.PlatformError, e));
        _session.addPlatformStatusChangedListener(e -> record(AssureIDSessionEventType.PlatformStatusChanged, e));
        _session.addReaderDocumentInsertedListener(e -> record(AssureIDSessionEventType.ReaderDocumentInserted, e));
        _session.addReaderDocumentMayBeRemovedListener(e -> record(AssureIDSessionEventType.ReaderDocumentMayBeRemoved, e));
        _session.addReaderDocumentRemovedListener(e -> record(AssureIDSessionEventType.ReaderDocumentRemoved, e));
        _session.addReaderKeyRequestListener(e -> record(AssureIDSessionEventType.ReaderKeyRequest, e));
        _session.addReaderStatusChangedListener(e -> record(AssureIDSessionEventType.ReaderStatusChanged, e));
        _session.addTransactionCompleteListener(e -> record(AssureIDSessionEventType.TransactionComplete, e));
        _session.addTransactionNewListener(e -> record(AssureIDSessionEventType.TransactionNew, e));
    }

    /** Triggers a new document from the bytes as a sample. */
    void sample(byte[] bytes)
    {
        _session.triggerNewDocumentFromSample(new ByteArrayInputStream(bytes));
    }

    /** A PNG picture with one text chunk for each keyword and text pair. */
    static byte[] png(int width, int height, String... keywordsAndTexts) throws IOException
    {
        // A black RGB image of the requested size.
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        // Starts from the writer's default metadata for this image type; the tEXt node is then
        // merged in the native PNG format.
        IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(picture), null);
        IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
        IIOMetadataNode text = new IIOMetadataNode("tEXt");
        // Arguments are read in pairs, so ("Name", "AB") gives one entry with keyword Name and
        // value AB. No arguments give an empty tEXt node, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last keyword.
        for (int i = 0; i < keywordsAndTexts.length; i += 2)
        {
            IIOMetadataNode entry = new IIOMetadataNode("tEXtEntry");
            entry.setAttribute("keyword", keywordsAndTexts[i]);
            entry.setAttribute("value", keywordsAndTexts[i + 1]);
            text.appendChild(entry);
        }
        root.appendChild(text);
        metadata.mergeTree("javax_imageio_png_1.0", root);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the image stream flushes the encoded picture into bytes before toByteArray is
        // called.
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes))
        {
            writer.setOutput(out);
            writer.write(new IIOImage(picture, null, metadata));
        }
        return bytes.toByteArray();
    }

    /** Writes the bytes to a new file in the test's folder. */
    File file(byte[] bytes) throws IOException
    {
        // createTempFile gives each picture a unique name in _folder, so a test can write several
        // files, and they are removed with the folder.
        File file = File.createTempFile("picture", ".png", _folder);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
