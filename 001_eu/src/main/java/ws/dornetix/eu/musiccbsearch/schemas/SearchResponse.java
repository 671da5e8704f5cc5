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
 *         &lt;element name="mpqfResults" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "mpqfResults"
})
@XmlRootElement(name = "SearchResponse")
public class SearchResponse {

    @XmlElement(required = true)
    protected String mpqfResults;

    /**
     * Gets the value of the mpqfResults property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMpqfResults() {
	// The results come back as one string, which the caller has to parse itself.
	return mpqfResults;
    }

    /**
     * Sets the value of the mpqfResults property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMpqfResults(String value) {
	this.mpqfResults = value;
    }

}
