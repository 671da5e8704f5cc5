package ws.index.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://ws/index/imagesearch/kmi/dornetix/eu/xsd}mpeg7" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mpeg7"
})
@XmlRootElement(name = "removeMediaObject")
public class RemoveMediaObject {

    // Wrapped in a JAXBElement so absence of mpeg7 (null) differs from an element that is present
    // but empty or nil.
    @XmlElementRef(name = "mpeg7", namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", type = JAXBElement.class)
    protected JAXBElement<String> mpeg7;

    /**
     * Gets the value of the mpeg7 property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMpeg7() {
        // Returns null when the request carried no mpeg7 element, which the schema permits.
        return mpeg7;
    }

    /**
     * Sets the value of the mpeg7 property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMpeg7(JAXBElement<String> value) {
        // Build the value with ObjectFactory.createRemoveMediaObjectMpeg7 so its scope matches
        // this class.
        this.mpeg7 = value;
    }

}
