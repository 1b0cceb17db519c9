/*
 * Opens an AssureID session, feeds it the file named by the first argument as a document sample,
 * then prints the resulting document's status, fields and images and writes its sample to the
 * input path with ".sample" appended. The listeners are added before open, so events from opening
 * onward are printed as they arrive. The current document is read only after
 * triggerNewDocumentFromSample returns. The session is closed before it is disposed.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import SolnoTor.AssureID.SDK.AssureIDSession;
import SolnoTor.AssureID.SDK.ReaderInfo;
import SolnoTor.AssureID.SDK.TransactionDocument.Document;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentField;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentImage;
import SolnoTor.AssureID.SDK.TransactionDocument.DocumentInfo;

/**
 * Reads the image file named by the first argument as a document sample, prints what the session
 * reports and saves the document's sample beside the input.
 */
public class ReadDocument
{
    public static void main(String[] args) throws Exception
    {
        AssureIDSession session = new AssureIDSession();
        session.addDocumentNewListener(e -> System.out.println("New document " + e.getDocument().getDocumentInfo().getId()));
        session.addDocumentFieldChangedListener(e -> System.out.println("Field changed: " + e.getField().getName()));
        session.addDocumentCompleteListener(e -> System.out.println("Document complete"));
        session.addPlatformErrorListener(e -> System.out.println("Platform error: " + e.getErrorInfo().getMessage()));

        session.open();
        System.out.println("Platform status: " + session.getPlatformStatus());
        for (ReaderInfo reader : session.getActiveReaders())
        {
            System.out.println("Reader: " + reader.getDeviceName() + " (" + reader.getReaderStatus() + ")");
        }

        // A missing first argument throws ArrayIndexOutOfBoundsException here. The stream is
        // closed as soon as the sample has been handed to the session.
        try (InputStream in = new FileInputStream(args[0]))
        {
            session.triggerNewDocumentFromSample(in);
        }

        // DocumentTest shows this is the same object that the DocumentComplete event carried.
        Document document = session.getCurrentDocument();
        DocumentInfo info = document.getDocumentInfo();
        System.out.println("Document " + info.getId() + ": " + info.getCompletionStatus());
        // Input that is not a picture completes with Error status and a non-null error, so the
        // size is printed only on the other branch.
        if (info.getDocumentError() != null)
        {
            System.out.println("Document error: " + info.getDocumentError());
        }
        else
        {
            System.out.println("Size: " + info.getSize().width + "x" + info.getSize().height);
        }
        for (DocumentField field : document.getFields())
        {
            System.out.println("Field " + field.getDisplayName() + " = " + field.getValue());
        }
        for (DocumentImage image : document.getImages())
        {
            System.out.println("Image " + image.getName() + ": " + image.getImage().getWidth() + "x" + image.getImage().getHeight());
        }

        if (document.getIsSampleAvailable())
        {
            // For example, "card.png" is saved as "card.png.sample" in the same folder.
            File sample = new File(args[0] + ".sample");
            try (OutputStream out = new FileOutputStream(sample))
            {
                // Passing true asks for a compressed sample. DocumentTest shows that only an
                // uncompressed save reproduces the original bytes, but both forms load back.
                document.saveSample(out, true);
            }
            System.out.println("Sample saved to " + sample);
        }

        session.close();
        session.dispose();
    }
}
