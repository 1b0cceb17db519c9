package SolnoTor.AssureID.SDK;

import java.util.Date;

/**
 * Provides information about an AssureID Platform SDK license. This class
 * cannot be instantiated by Java code. Instead, it is loaded with information
 * returned by the AssureID API.
 */
public final class LicenseInfo
{
    /**
     * The constructor is package-private, so only code in this package creates instances, and it
     * fills them through the setters below.
     */
    LicenseInfo(){}
    
    /**
     * Gets a value indicating whether the license is activated. A true value
     * indicates the license is activated; a false value indicates that it is 
     * not activated.
     */
    public boolean getActivated() { return _activated; }
    
    /**
     * Gets the date on which the license was activated.
     */
    public Date getActivationDate() { return _activationDate; }
    
    /**
     * Gets the internal activation ID.
     */
    public String getActivationId() { return _activationId; }
    
    /**
     * Gets the expiration date of an annual license; null for all other license
     * types.
     */
    public Date getAnnualExpirationDate() { return _annualExpirationDate; }
    
    /**
     * Gets a value indicating whether the installed license is an annual
     * license. A true value means the license is a annual license; a false
     * value means that it is not an annual license.
     */
    public boolean getAnnualLicense() { return _annualLicense; }
    
    /**
     * Gets the name of the customer to whom the platform is licensed.
     */
    public String getCustomerName() { return _customerName; }
    
    /**
     * Gets the expiration date of an evaluation license; null for all other
     * license types,
     */
    public Date getEvalExpirationDate() { return _evalExpirationDate; }
    
    /**
     * Gets a value indicating whether the installed license is an evaluation
     * license. A true value means the license is a evaluation license; a false
     * value means that it is not an evaluation license.
     */
    public boolean getEvalLicense() { return _evalLicense; }
    
    /**
     * Gets a value indicating whether the AssureID Platform SDK is licensed for
     * authentication.
     */
    public boolean getHasAuthenticationSupport() { return _hasAuthenticationSupport; }
    
    /**
     * Gets the license key.
     */
    public String getLicenseKey() { return _licenseKey; }
    
    /**
     * Gets the expiration date of a maintenance license; null for all other
     * license types.
     */
    public Date getMaintenanceExpirationDate() { return _maintenanceExpirationDate; }
    
    /**
     * The setters are package-private, which keeps the public view read-only. Each value is stored
     * as given with no checks, so a Date is kept by reference.
     */
    void setActivated(boolean value) { _activated = value; }
    void setActivationDate(Date value) { _activationDate = value; }
    void setActivationId(String value) { _activationId = value; }
    /**
     * The getters document that each expiration date is null except for its own license type.
     * These setters do not check the dates against setAnnualLicense or setEvalLicense.
     */
    void setAnnualExpirationDate(Date value) { _annualExpirationDate = value; }
    void setAnnualLicense(boolean value) { _annualLicense = value; }
    void setCustomerName(String value) { _customerName = value; }
    void setEvalExpirationDate(Date value) { _evalExpirationDate = value; }
    void setEvalLicense(boolean value) { _evalLicense = value; }
    void setHasAuthenticationSupport(boolean value) { _hasAuthenticationSupport = value; }
    void setLicenseKey(String value) { _licenseKey = value; }
    void setMaintenanceExpirationDate(Date value) { _maintenanceExpirationDate = value; }
    
    /**
     * A field that is never set keeps its Java default: false for the flags and null for dates and
     * strings.
     */
    private boolean _activated;
    private Date _activationDate;
    private String _activationId;
    private Date _annualExpirationDate;
    private boolean _annualLicense;
    private String _customerName;
    private Date _evalExpirationDate;
    private boolean _evalLicense;
    private boolean _hasAuthenticationSupport;
    private String _licenseKey;
    private Date _maintenanceExpirationDate;
}
