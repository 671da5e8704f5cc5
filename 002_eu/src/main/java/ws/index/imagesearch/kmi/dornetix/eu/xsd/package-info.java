/**
 * Binds this package to the index schema namespace, so its classes' local XML elements are
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package ws.index.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
