/**
 * Binds this package to the search schema namespace, so its classes' local XML elements are
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package ws.search.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
