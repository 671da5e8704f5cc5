package ws.dornetix.eu.musiccbsearch.schemas;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="signature" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "AddSignatureRequest")
public class AddSignatureRequest {

    // The required flag marks the element as mandatory in generated schema, but a null id is still
    // accepted by the setter.
    @XmlElement(required = true)
    protected String id;
    // The MIME type makes JAXB treat the binary signature as an attachment-capable DataHandler
    // rather than an inline byte array.
    @XmlElement(required = true)
    @XmlMimeType("application/octet-stream")
    protected DataHandler signature;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
	return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
	this.id = value;
    }

    /**
     * Gets the value of the signature property.
     * 
     * @return possible object is {@link DataHandler }
     * 
     */
    public DataHandler getSignature() {
	return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *            allowed object is {@link DataHandler }
     * 
     */
    public void setSignature(DataHandler value) {
	// The DataHandler is stored as given, and its stream is read only when the message is
	// marshalled.
	this.signature = value;
    }

}
