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
@XmlRootElement(name = "addMediaObjectByFeatures")
public class AddMediaObjectByFeatures {

    // The element is wrapped in a JAXBElement so that an absent mpeg7 element (null field) can be
    // told apart from one that is present but nil or empty; the wrapper must carry the QName
    // declared in ObjectFactory for this scope.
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
        // Returns null when the mpeg7 element was absent, since the schema allows zero
        // occurrences.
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
        // Pass a value built by ObjectFactory.createAddMediaObjectByFeaturesMpeg7 so the element
        // name and scope match the reference declared on the field.
        this.mpeg7 = value;
    }

}
