/*
 * Drives a connected session through documents made from PNG samples and from scans on the device.
 * It checks the order of raised events, the contents of the resulting document, saving and
 * reloading of samples, classification modes, duplex flips and how documents are grouped into
 * transactions. Each test relies on SessionFixture for a fresh session, the recorder (_events in
 * order, _last per type) and the png and file helpers. Tests that inspect events call recordAll
 * before open and clear _events after open, so the status events raised by opening stay out of the
 * expected lists. Device scans read their pictures from the files named in the SCAN property,
 * which must be set before triggering.
 */
package SolnoTor.AssureID.SDK;

import static SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import SolnoTor.AssureID.SDK.Events.DocumentEvent;
import SolnoTor.AssureID.SDK.Events.PlatformErrorEvent;
import SolnoTor.AssureID.SDK.Events.TransactionEvent;
import SolnoTor.AssureID.SDK.Text.TextCharacter;
import SolnoTor.AssureID.SDK.Text.TextLine;
import SolnoTor.AssureID.SDK.Text.TextParagraph;
import SolnoTor.AssureID.SDK.TransactionDocument.AuthenticationResult;
import SolnoTor.AssureID.SDK.TransactionDocument.Document;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentClass;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentCompletionStatus;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentField;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentImage;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentInfo;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentObject;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentRegion;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentSide;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentType;

/**
 * Documents from samples and from the reader, flips, reading a document and transactions.
 */
class DocumentTest extends SessionFixture
{
    static List<String> fields(Document document)
    {
        // Flattens the fields into name=value strings in getFields order, so a whole field list
        // compares in one assertion; a sample with the pair Surname, DOE gives "Surname=DOE".
        return document.getFields().stream().map(f -> f.getName() + "=" + f.getValue()).collect(Collectors.toList());
    }

    @Test
    void documentFromSample() throws Exception
    {
        recordAll();
        _session.open();
        // Cleared after open so that only the sample's events remain. The expected list has one
        // DocumentFieldChanged per text pair (two here), wrapped in a transaction that opens and
        // completes around this single document.
        _events.clear();
        sample(png(30, 20, "Surname", "DOE", "Given", "JANE"));
        assertEquals(List.of(TransactionNew, DocumentNew, DocumentImageAdded, DocumentRegionAdded, DocumentFieldChanged,
            DocumentFieldChanged, DocumentFirstSideClassified, DocumentClassified, DocumentComplete, DocumentFinalize,
            TransactionComplete), _events);
        Document document = _session.getCurrentDocument();
        assertSame(document, ((DocumentEvent) _last.get(DocumentComplete)).getDocument());
        assertEquals(List.of("Surname=DOE", "Given=JANE"), fields(document));

        _events.clear();
        // Loading a sample, unlike triggering one, must raise no event and must leave the current
        // document unchanged, as the three asserts that follow check.
        Document loaded = _session.loadDocumentFromSample(new ByteArrayInputStream(png(8, 6, "Number", "42")));
        assertEquals(List.of(), _events);
        assertEquals(new Dimension(8, 6), loaded.getDocumentInfo().getSize());
        assertEquals(List.of("Number=42"), fields(loaded));
        assertSame(document, _session.getCurrentDocument());
    }

    @Test
    void readingADocument() throws Exception
    {
        _session.open();
        sample(png(30, 20, "Name", "AB"));
        Document document = _session.getCurrentDocument();
        DocumentInfo info = document.getDocumentInfo();
        assertNotNull(info.getId());
        assertNotNull(info.getTimestamp());
        assertEquals(new Dimension(30, 20), info.getSize());
        assertEquals(DocumentCompletionStatus.Success, info.getCompletionStatus());
        assertEquals(AuthenticationResult.Skipped, info.getResult());
        // A document made from a sample has no reader; scanned documents name READER (see
        // scanOnTheDevice).
        assertNull(info.getReaderInfo());
        assertTrue(info.getElapsedTime() >= 0);
        assertEquals(DocumentClass.Unknown, info.getDocumentClass());
        assertEquals("Unknown", info.getClassName());
        assertTrue(info.getIsGenericType());
        assertEquals(DocumentClass.Unknown, document.getClassificationDetails().getDocumentTypeFront().getDocumentClass());
        // A simplex sample is classified on the front only, so the back type stays null.
        assertNull(document.getClassificationDetails().getDocumentTypeBack());

        DocumentImage image = document.getImages().iterator().next();
        assertEquals(1, document.getImages().size());
        assertEquals(DocumentSide.Front, image.getSide());
        assertEquals("White", image.getLighting());
        assertEquals(30, image.getImage().getWidth());
        DocumentRegion region = document.getRegions().iterator().next();
        // The one region covers the whole 30x20 picture, starting at the origin.
        assertEquals(new Rectangle(0, 0, 30, 20), region.getRectangle());
        assertEquals(20, region.getImage().getHeight());

        DocumentField field = document.getFields().iterator().next();
        assertEquals("Name", field.getDisplayName());
        assertEquals(String.class, field.getValueType());
        TextParagraph paragraph = field.getText().getParagraphs().iterator().next();
        TextLine line = paragraph.getLines().iterator().next();
        assertEquals("AB", line.getText());
        // The line's text must match both its per-character chars and its per-character text
        // strings.
        assertEquals("AB", line.getCharacters().stream().map(c -> String.valueOf(c.getChar())).collect(Collectors.joining()));
        assertEquals(List.of("A", "B"), line.getCharacters().stream().map(TextCharacter::getText).collect(Collectors.toList()));

        // References are looked up by class: asking for DocumentRegion.class returns the field's
        // one region, asking for DocumentObject.class returns nothing, and the region in turn
        // references the single image.
        assertEquals(List.of(region), List.copyOf(field.getReferences(DocumentRegion.class)));
        assertEquals(List.of(), List.copyOf(field.getReferences(DocumentObject.class)));
        assertEquals(List.of(image), List.copyOf(region.getReferences(DocumentImage.class)));
        assertTrue(document.getAlerts().isEmpty());
        assertTrue(document.getProperties().isEmpty());
        assertTrue(document.getIsSampleAvailable());
    }

    @Test
    void savedSamplesLoadBack() throws Exception
    {
        byte[] picture = png(12, 9, "Code", "X1", "Date", "2026-12-24");
        _session.open();
        sample(picture);
        Document document = _session.getCurrentDocument();
        // Each round saves the same document, first uncompressed and then compressed, and loads
        // the saved bytes back.
        for (boolean compressed : new boolean[] { false, true })
        {
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            document.saveSample(saved, compressed);
            // Only the uncompressed save equals the original PNG bytes. Both forms must still load
            // with the same size and fields.
            assertEquals(!compressed, Arrays.equals(picture, saved.toByteArray()));
            Document loaded = _session.loadDocumentFromSample(new ByteArrayInputStream(saved.toByteArray()));
            assertEquals(DocumentCompletionStatus.Success, loaded.getDocumentInfo().getCompletionStatus());
            assertEquals(new Dimension(12, 9), loaded.getDocumentInfo().getSize());
            assertEquals(fields(document), fields(loaded));
        }
    }

    @Test
    void sampleThatIsNoImage()
    {
        recordAll();
        _session.open();
        // Bytes that are not an image still produce a current document, but it completes with
        // Error status, DocumentError is raised and classification never happens.
        sample("no picture".getBytes());
        DocumentInfo info = _session.getCurrentDocument().getDocumentInfo();
        assertEquals(DocumentCompletionStatus.Error, info.getCompletionStatus());
        assertNotNull(info.getDocumentError());
        assertTrue(_events.contains(DocumentError));
        assertFalse(_events.contains(DocumentClassified));
    }

    @Test
    void scanOnTheDevice() throws Exception
    {
        recordAll();
        // SCAN names one picture file, which triggerNewDocument reads through READER.
        System.setProperty(SCAN, file(png(40, 25, "Number", "7")).getPath());
        _session.open();
        _events.clear();
        _session.triggerNewDocument();
        // Device scans add ReaderDocumentInserted before DocumentNew, and the may-be-removed and
        // removed events between DocumentComplete and DocumentFinalize. The single text pair gives
        // one field change.
        assertEquals(List.of(TransactionNew, ReaderDocumentInserted, DocumentNew, DocumentImageAdded, DocumentRegionAdded,
            DocumentFieldChanged, DocumentFirstSideClassified, DocumentClassified, DocumentComplete,
            ReaderDocumentMayBeRemoved, ReaderDocumentRemoved, DocumentFinalize, TransactionComplete), _events);
        DocumentInfo info = _session.getCurrentDocument().getDocumentInfo();
        assertEquals(READER, info.getReaderInfo().getDeviceName());
        assertEquals(new Dimension(40, 25), info.getSize());

        // Four scan calls were made in total, so four insertions are counted, and each trigger
        // gives a document with a new id.
        _session.triggerNewDocumentOnDevice(READER);
        assertNotEquals(info.getId(), _session.getCurrentDocument().getDocumentInfo().getId());
        _session.scanUnknownDocumentOnDevice();
        _session.scanUnknownDocumentOnDevice(READER);
        assertEquals(4, _events.stream().filter(ReaderDocumentInserted::equals).count());
        assertFalse(_events.contains(PlatformError));

        // An unknown reader name scans nothing. It raises a PlatformError as the last event, and
        // the message names the reader.
        _session.triggerNewDocumentOnDevice("NoSuchReader");
        assertEquals(PlatformError, _events.get(_events.size() - 1));
        assertTrue(((PlatformErrorEvent) _last.get(PlatformError)).getErrorInfo().getMessage().contains("NoSuchReader"));
    }

    @Test
    void manualClassification() throws Exception
    {
        System.setProperty(SCAN, file(png(10, 10)).getPath());
        // The types array is indexed by DocumentClass ordinal; PlatformTest.documentTypes checks
        // that order.
        DocumentType passport = _session.getDocumentTypes()[DocumentClass.Passport.ordinal()];
        // The mode and the manual type are set before open and apply to the next
        // triggerNewDocument.
        _session.setClassificationMode(ClassificationMode.Manual);
        _session.setManualDocumentType(passport);
        _session.open();
        _session.triggerNewDocument();
        assertEquals(DocumentClass.Passport, _session.getCurrentDocument().getDocumentInfo().getDocumentClass());
        // scanUnknownDocumentOnDevice does not use the manual type and gives Unknown. After
        // switching back to Auto, this blank picture is also Unknown.
        _session.scanUnknownDocumentOnDevice();
        assertEquals(DocumentClass.Unknown, _session.getCurrentDocument().getDocumentInfo().getDocumentClass());
        _session.setClassificationMode(ClassificationMode.Auto);
        _session.triggerNewDocument();
        assertEquals(DocumentClass.Unknown, _session.getCurrentDocument().getDocumentInfo().getDocumentClass());
    }

    @Test
    void flipInDuplexMode() throws Exception
    {
        recordAll();
        File front = file(png(20, 10, "Front", "F"));
        File back = file(png(20, 10, "Back", "B"));
        // Two files joined with the path separator: in duplex mode the first supplies the front
        // and the second the back.
        System.setProperty(SCAN, front.getPath() + File.pathSeparator + back.getPath());
        _session.open();
        _session.setDuplexMode(DuplexModeType.Duplex);

        _session.triggerNewDocument();
        // In duplex mode the trigger stops after the front with DocumentFlip as the last event,
        // and the document still counts as present in the reader.
        assertEquals(DocumentFlip, _events.get(_events.size() - 1));
        assertTrue(_session.getReaderInfo(READER).getDocumentPresent());
        // A trigger while a flip is pending is refused with a platform error mentioning "in
        // progress" rather than starting a new document.
        _session.triggerNewDocument();
        assertTrue(((PlatformErrorEvent) _last.get(PlatformError)).getErrorInfo().getMessage().contains("in progress"));
        // continueDocument reads the back, so the document holds Front then Back images and the
        // fields of both files in that order.
        _session.continueDocument();
        Document document = _session.getCurrentDocument();
        assertEquals(DocumentCompletionStatus.Success, document.getDocumentInfo().getCompletionStatus());
        assertEquals(List.of(DocumentSide.Front, DocumentSide.Back),
            document.getImages().stream().map(DocumentImage::getSide).collect(Collectors.toList()));
        assertEquals(List.of("Front=F", "Back=B"), fields(document));
        assertNotNull(document.getClassificationDetails().getDocumentTypeBack());

        _session.triggerNewDocument();
        // Cancelling the flip still completes the document with Success, keeping only the front
        // image.
        _session.cancelDocumentFlip();
        assertEquals(DocumentCompletionStatus.Success, _session.getCurrentDocument().getDocumentInfo().getCompletionStatus());
        assertEquals(1, _session.getCurrentDocument().getImages().size());

        _session.triggerNewDocument();
        _events.clear();
        // Cancelling the whole document gives Cancelled status and raises DocumentComplete, but no
        // classification.
        _session.cancelDocument();
        assertEquals(DocumentCompletionStatus.Cancelled, _session.getCurrentDocument().getDocumentInfo().getCompletionStatus());
        assertFalse(_events.contains(DocumentClassified));
        assertTrue(_events.contains(DocumentComplete));
    }

    @Test
    void transactions() throws Exception
    {
        recordAll();
        _session.open();
        assertNull(_session.getCurrentTransaction());
        assertNull(_session.getCurrentDocument());
        // Before any document both getters return null. In the default mode each sample opens its
        // own transaction, which holds one document.
        sample(png(5, 5));
        String first = _session.getCurrentTransaction().getTransactionInfo().getId();
        sample(png(5, 5));
        assertNotEquals(first, _session.getCurrentTransaction().getTransactionInfo().getId());
        assertEquals(1, _session.getCurrentTransaction().getDocuments().size());

        // In multi-document mode two samples share one transaction, and no TransactionComplete is
        // raised until newTransaction.
        _session.setTransactionMode(TransactionModeType.MultiDocumentTransactions);
        _events.clear();
        sample(png(5, 5));
        sample(png(5, 5));
        assertEquals(1, _events.stream().filter(TransactionNew::equals).count());
        assertFalse(_events.contains(TransactionComplete));
        String multi = _session.getCurrentTransaction().getTransactionInfo().getId();
        assertEquals(2, _session.getCurrentTransaction().getDocuments().size());
        // newTransaction completes the open transaction (the event carries its id) and opens an
        // empty one whose id matches the TransactionNew event.
        _session.newTransaction();
        assertEquals(multi, ((TransactionEvent) _last.get(TransactionComplete)).getTransactionInfo().getId());
        assertEquals(_session.getCurrentTransaction().getTransactionInfo().getId(),
            ((TransactionEvent) _last.get(TransactionNew)).getTransactionInfo().getId());
        assertNotEquals(multi, _session.getCurrentTransaction().getTransactionInfo().getId());
        assertEquals(0, _session.getCurrentTransaction().getDocuments().size());
    }
}
