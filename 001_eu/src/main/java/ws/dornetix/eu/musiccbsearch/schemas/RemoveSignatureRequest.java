/*
 * JAXB binding, by field access, of the root element RemoveSignatureRequest. Its single element id
 * is required by the schema and names the signature that the removeSignature operation drops.
 */
package ws.dornetix.eu.musiccbsearch.schemas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of the RemoveSignature operation: the id of the signature to drop.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id"
})
@XmlRootElement(name = "RemoveSignatureRequest")
public class RemoveSignatureRequest {

    @XmlElement(required = true)
    protected String id;

    public String getId() {
	return id;
    }

    public void setId(String value) {
	this.id = value;
    }

}
