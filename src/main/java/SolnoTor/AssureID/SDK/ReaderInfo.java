package SolnoTor.AssureID.SDK;

import java.io.Serializable;
import java.util.Date;

/**
 * Provides information about an AssureID reader. This class cannot be 
 * instantiated by Java code. Instead, it is loaded with information returned by
 * the AssureID API.
 */
public final class ReaderInfo  implements Serializable
{
    /**
     * The constructor is package-private, so only this package creates instances, and it fills
     * them through the setters below.
     */
    ReaderInfo(){}
    
    /**
     * Gets a value indicating whether the reader is calibrated. A true value 
     * means the reader is calibrated; a false value means that it is not.
     */
    public boolean getCalibrated() { return _calibrated; }

    /**
     * Gets the date of the most recent calibration of the reader.
     */
    public Date getCalibrationDate() { return _calibrationDate; }

    /**
     * Gets the generic class of the reader.
     */
    public String getDeviceClass() { return _deviceClass; }

    /**
     * Gets the model of the reader.
     */
    public String getDeviceName() { return _deviceName; }

    /**
     * Gets the version of the reader.
     */
    public String getDeviceVersion() { return _deviceVersion; }

    /**
     * Gets a Boolean value indicating whether automatic document detection is
     * enabled.
     */
    public boolean getDocumentDetectEnabled() { return _documentDetectEnabled; }

    /**
     * Gets a Boolean value indicating whether a document is present in the
     * reader.
     */
    public boolean getDocumentPresent() { return _documentPresent; }

    /**
     * Gets a value indicating the mode in which a document in the reader is
     * triggered for processing or transport.
     */
    public DocumentTriggerType getDocumentTriggerMode() { return _documentTriggerMode; }

    /**
     * Gets a value indicating how the reader is set to handle each side of a
     * document.
     */
    public DuplexModeType getDuplexMode() { return _duplexMode; }

    /**
     * Gets a value indicating the current status of the reader.
     */
    public ReaderStatus getReaderStatus() { return _readerStatus; }

    /**
     * Gets the serial number of the reader.
     */
    public String getSerialNumber() { return _serialNumber; }
    
    /**
     * The setters are package-private, so the public view is read-only. Values are stored without
     * checks, and Dates are kept by reference.
     */
    void setCalibrated(boolean value) { _calibrated = value; }
    void setCalibrationDate(Date value) { _calibrationDate = value; }
    void setDeviceClass(String value) { _deviceClass = value; }
    void setDeviceName(String value) { _deviceName = value; }
    void setDeviceVersion(String value) { _deviceVersion = value; }
    void setDocumentDetectEnabled(boolean value) { _documentDetectEnabled = value; }
    void setDocumentPresent(boolean value) { _documentPresent = value; }
    void setDocumentTriggerMode(DocumentTriggerType value) { _documentTriggerMode = value; }
    void setDuplexMode(DuplexModeType value) { _duplexMode = value; }
    /**
     * The reader status is stored independently of the other fields, and nothing here keeps it
     * consistent with them.
     */
    void setReaderStatus(ReaderStatus value) { _readerStatus = value; }
    void setSerialNumber(String value) { _serialNumber = value; }
    
    /**
     * The class is Serializable, so every field here is written by default serialization and each
     * field type must itself be serializable. Fields that are never set keep false or null.
     */
    private boolean _calibrated;
    private Date _calibrationDate;
    private String _deviceClass;
    private String _deviceName;
    private String _deviceVersion;
    private boolean _documentDetectEnabled;
    private boolean _documentPresent;
    private DocumentTriggerType _documentTriggerMode;
    private DuplexModeType _duplexMode;
    private ReaderStatus _readerStatus;
    private String _serialNumber;
}
