/**
 * Binds the package's classes to the service namespace, with namespace-qualified elements.
 */
@XmlSchema(namespace = "http://eu.dornetix.ws/musicCBSearch/schemas", elementFormDefault = XmlNsForm.QUALIFIED)
package ws.dornetix.eu.musiccbsearch.schemas;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
