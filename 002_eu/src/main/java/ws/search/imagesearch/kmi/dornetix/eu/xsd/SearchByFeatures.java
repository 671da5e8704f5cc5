package ws.search.imagesearch.kmi.dornetix.eu.xsd;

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
 *         <element ref="{http://ws/search/imagesearch/kmi/dornetix/eu/xsd}mpqf" minOccurs="0"/>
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
    "mpqf"
})
@XmlRootElement(name = "searchByFeatures")
public class SearchByFeatures {

    // Wrapped so an absent mpqf (null) differs from a present but empty or nil one; values should
    // come from ObjectFactory.createSearchByFeaturesMpqf.
    @XmlElementRef(name = "mpqf", namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", type = JAXBElement.class)
    protected JAXBElement<String> mpqf;

    /**
     * Gets the value of the mpqf property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMpqf() {
        // Null when no mpqf element was given, which the schema allows.
        return mpqf;
    }

    /**
     * Sets the value of the mpqf property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMpqf(JAXBElement<String> value) {
        // Setting null omits the mpqf element from the request.
        this.mpqf = value;
    }

}
