/*
 * Parses an MPEG-7 instance with XMLBeans, checks it against the schema, and turns each requested
 * low-level feature into an LFImageBean for one image. An init call drives the work: it stores the
 * parsed document, reads the media URI from the first MediaLocator, and collects the
 * AttributeValuePair elements. It then maps matching feature names to their float matrix text. The
 * getters read the document or fields that init sets, so init must run first.
 */
package eu.dornetix.kmi.imagesearch.index;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mpegMpeg7Schema2001.MediaLocatorType;
import mpegMpeg7Schema2001.Mpeg7Document;
import mpegMpeg7Schema2001.SemanticStateType;

import org.apache.xmlbeans.XmlObject;

/**
 * The ImageXMLBeansUnmarshaller class uses XMLBeans library to parse mpeg7
 * instance which is in XML format and binds the resulting XML structure to a
 * tree of content Java objects.
 * 
 */
public final class ImageXMLBeansUnmarshaller implements ImageLowFeatures{

	/**
	 * Set by init and queried by every XPath selector in this class.
	 */
	private Mpeg7Document	mpeg7doc = null;
	/**
	 * Stays null when the document has no AttributeValuePair, which makes init return a single
	 * bean holding only the media URI.
	 */
	private SemanticStateType.AttributeValuePair[]	avp = null;
	private MediaLocatorType mlt = null;
	private String		mediaURI = null; //ImageID equivalent
	/**
	 * Maps each requested feature name to the text of its first float matrix.
	 */
	private HashMap<String, String>	featureFloatMatrixValue = null;
	private String		lfType = null;
		
	/**
	 * Prepended to each path so that the mpeg7 prefix resolves in selectPath.
	 */
	private final String	namespaceDeclaration = "declare namespace mpeg7='urn:mpeg:mpeg7:schema:2001';";
	/**
	 * The path starts at the document and matches elements at any depth.
	 */
	private final String	xpathForAttributeValuePair = "$this//mpeg7:AttributeValuePair";
	private final String	xpathForMediaLocator = "$this//mpeg7:MediaLocator";

	private void setAttributeValuePair(){
		XmlObject[] xmlObjects = mpeg7doc.selectPath( namespaceDeclaration + xpathForAttributeValuePair );
		if(xmlObjects != null && xmlObjects.length != 0){
			this.avp = (SemanticStateType.AttributeValuePair[]) xmlObjects;
		}
	}

	private void setMediaLocatorType(){
		XmlObject[] xmlObjects = mpeg7doc.selectPath( namespaceDeclaration + xpathForMediaLocator );
		// Only the first MediaLocator is used; a document without one throws here, so init fails.
		this.mlt = (MediaLocatorType) xmlObjects[0];
	}

	private void setMediaURI(){
		// Goes through getMediaLocatorType, which runs the XPath query again rather than reading
		// mlt.
		this.mediaURI = getMediaLocatorType().getMediaUri();
	}

	/**
	 * @param featureTypeName
	 */
	public void setFeatureFloatMatrixValue(String[] featureTypeName) {
		// Called by init only when avp is non-null, since the loop below reads avp.length.
		HashMap<String, String> val = new HashMap<String, String>();
		for(int i = 0; i < avp.length; i++){
			for(int j = 0; j < featureTypeName.length; j++){
				// Only the href is lowercased, so a name matches only in lowercase. For example,
				// "colorlayout" matches an href ending in ColorLayout, but "ColorLayout" does not.
				if (avp[i].getAttribute().getHref().toLowerCase().contains(featureTypeName[j])) {
					// A later pair that matches the same name overwrites the earlier entry, and
					// one pair can fill several names.
					val.put(featureTypeName[j], avp[i].getFloatMatrixValueArray(0).getStringValue());
				}
			}
		}
		this.featureFloatMatrixValue = val;
	}

	/* (non-Javadoc)
	 * @see eu.dornetix.kmi.imagesearch.index.ImageLowFeatures#init(java.lang.String, java.lang.String[])
	 */
	public LFImageBean[] init(String mpeg7xmlinstance, String[] featureTypes) throws Exception {
		LFImageBean[] lfbeans = null;
		this.mpeg7doc = Mpeg7Document.Factory.parse(mpeg7xmlinstance);
		// Schema validation; the message carries the whole instance text.
		if (!mpeg7doc.validate()) { 
			throw new Exception("Invalid instance!!!: " + mpeg7xmlinstance);
		}
		this.setMediaLocatorType();
		this.setMediaURI();
		this.setAttributeValuePair();
		if(this.avp != null){
			//set features
			this.setFeatureFloatMatrixValue(featureTypes);
			//init LFImageBeans array
			lfbeans = new LFImageBean[getFeatureFloatMatrixValue().size()];
			
			int i = 0;
			HashMap<String, String>	map = getFeatureFloatMatrixValue();
			// The counter advances with the iterator; bean order follows the HashMap and is
			// unspecified.
			for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext(); i++) {
				Map.Entry<String, String> e = iter.next();
				// This constructor parses the values and computes the distance, so a malformed
				// number surfaces as a RuntimeException.
				lfbeans[i] = new LFImageBean(this.getMediaURI(), e.getKey(), e.getValue());
			}
		} else {
			//init LFImageBeans array
			lfbeans = new LFImageBean[1];
			lfbeans[0] = new LFImageBean(this.getMediaURI());
		}
		return lfbeans;
	}


	/*
	 * Same as init(String, String[]), reading the MPEG-7 instance from a file.
	 */
	public LFImageBean[] init(File mpeg7file, String[] featureTypes) throws Exception {
		LFImageBean[] lfbeans = null;
		// Parses the file; the rest of the steps match the String version.
		this.mpeg7doc = Mpeg7Document.Factory.parse(mpeg7file);
		if (!mpeg7doc.validate()) { 
			throw new Exception("Invalid instance!!!: " + mpeg7file);
		}
		this.setMediaLocatorType();
		this.setMediaURI();
		this.setAttributeValuePair();
		if(this.avp != null){
			//set features
			this.setFeatureFloatMatrixValue(featureTypes);
			//init LFImageBeans array
			lfbeans = new LFImageBean[getFeatureFloatMatrixValue().size()];
			
			int i = 0;
			HashMap<String, String>	map = getFeatureFloatMatrixValue();
			for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext(); i++) {
				Map.Entry<String, String> e = iter.next();
				lfbeans[i] = new LFImageBean(this.getMediaURI(), e.getKey(), e.getValue());
			}
		} else {
			//init LFImageBeans array
			lfbeans = new LFImageBean[1];
			lfbeans[0] = new LFImageBean(this.getMediaURI());
		}
		return lfbeans;
	}

	/*--------------------------- Custom methods ---------------------------*/
	
	/* (non-Javadoc)
	 * @see eu.dornetix.kmi.imagesearch.index.ImageLowFeatures#getAttributeValuePair()
	 */
	public SemanticStateType.AttributeValuePair[] getAttributeValuePair() {
		// Runs the query again and returns its result directly, unlike the avp field, which stays
		// null when nothing matches.
		XmlObject[] xmlObjects = mpeg7doc.selectPath( namespaceDeclaration + xpathForAttributeValuePair );
		return (SemanticStateType.AttributeValuePair[]) xmlObjects;
	}

	/* (non-Javadoc)
	 * @see eu.dornetix.kmi.imagesearch.index.ImageLowFeatures#getMediaLocatorType()
	 */
	public MediaLocatorType getMediaLocatorType() {
		XmlObject[] xmlObjects = mpeg7doc.selectPath( namespaceDeclaration + xpathForMediaLocator );
		return (MediaLocatorType) xmlObjects[0];
	}
	
	/* (non-Javadoc)
	 * @see eu.dornetix.kmi.imagesearch.index.ImageLowFeatures#getMediaURI()
	 */
	public String getMediaURI() {
		// Null until init has run.
		return mediaURI;
	}

	/**
	 * Init never sets this field; only setLfType does.
	 */
	public String getLfType() {
		return lfType;
	}

	public void setLfType(String lfType) {
		this.lfType = lfType;
	}

	public HashMap<String, String> getFeatureFloatMatrixValue() {
		return featureFloatMatrixValue;
	}
}
