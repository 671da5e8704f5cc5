package ws.dornetix.eu.musiccbsearch.schemas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="mpqf" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "mpqf"
})
@XmlRootElement(name = "SearchRequest")
public class SearchRequest {

    // The mpqf element is required by the schema, but it is carried as a raw string whose content
    // is not checked here.
    @XmlElement(required = true)
    protected String mpqf;

    /**
     * Gets the value of the mpqf property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMpqf() {
	return mpqf;
    }

    /**
     * Sets the value of the mpqf property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMpqf(String value) {
	// This stores the query text unchanged, with no escaping or validation.
	this.mpqf = value;
    }

}
