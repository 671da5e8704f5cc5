package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.cbse.logger.Logger;

import mpegMpeg7Schema2001.AudioVisualSegmentMediaSourceDecompositionType;
import mpegMpeg7Schema2001.MediaLocatorType;
import mpegMpeg7Schema2001.Mpeg7Document;
import mpegMpeg7Schema2001.RelatedMaterialType;

import org.apache.axiom.om.util.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 * Not thread-safe, because criteria and cdb are instance state overwritten by each init call; use
 * one instance per request.
 */
public class CDUnmarshaller {

	// ------------------------------ CONSTANTS (START) ---------------------------
	private static final String mpeg7NamespaceDeclaration = "declare namespace mpeg7='urn:mpeg:mpeg7:schema:2001';";
	/**
	 * Matches every MediaLocator in the document; getMediaId takes only the first match.
	 */
	private final String xpathForMediaLocator = "$this//mpeg7:MediaLocator";
	private static final String xpathForMediaSourceDecomposition = "$this//mpeg7:MediaSourceDecomposition";
	private static final String xpathForRelatedMaterial = "$this//mpeg7:RelatedMaterial";
	// ------------------------------ CONSTANTS (END) ---------------------------
	
	
	// ---------------- VARIABLES
	
	/*
	 * holds the type of the media to add. In particular,
	 * possible values: for image = "image", for music = "music"
	 * and for other media the criteria attribute value is used.
	 */
	private String criteria = null;
	private CDBean cdb = null;
	
	public CDUnmarshaller()
	{
	}
		
	/*
	 * Initializes the mpeg7 xml document. In other words, this method finds
	 * the criteria (i.e. type) and stores the data of the document in the bean.
	 */
	public CDBean init(String mpeg7) throws Exception {
		// An invalid document is logged and still processed, so later casts and index lookups can
		// throw instead.
		Mpeg7Document mpeg7Doc = Mpeg7Document.Factory.parse(mpeg7);
		if (!mpeg7Doc.validate()) {
			Logger.logCBSEWarning("Content distributor - validation invalid instance");
		}
		cdb = new CDBean();
		
		setCriteria(mpeg7Doc);
		cdb.setType(criteria);
		
		// the test mode is enabled
		if(criteria.equals("test"))
			return cdb;
		
		if(criteria.equals("image")) {
			setImage(mpeg7Doc);
		}
		else if(criteria.equals("music")) {
			setMusic(mpeg7Doc);
		}
		else {
			setImage(mpeg7Doc);
			setMusic(mpeg7Doc);
		}
		
		return cdb;
	}

	/*
	 * Set the criteria. In other words, this method find the type of the mpeg7
	 * xml document. Type can be for images "image", for music "music" or for other files
	 * the type is defined in the criteria attribute.
	 */
	private void setCriteria(Mpeg7Document mpeg7Doc) throws Exception {
		
		XmlObject msdxml[] = mpeg7Doc.selectPath(mpeg7NamespaceDeclaration+xpathForMediaSourceDecomposition);
		// Uses only the first MediaSourceDecomposition. If there is none, indexing [0] throws; if
		// its criteria attribute is absent, contains throws.
		AudioVisualSegmentMediaSourceDecompositionType msdt =(AudioVisualSegmentMediaSourceDecompositionType) msdxml[0];
		// if criteria has kmi we know that it is an image file
		if(msdt.getCriteria().contains("kmi")) {
			criteria = "image";
		}
		// if criteria has upf we know that it is an audio file
		else if(msdt.getCriteria().contains("upf")) {
			criteria = "music";
		}
		else {
			// Kept verbatim; ContentDistributor later matches it by substring against plugged
			// engine types.
			criteria = msdt.getCriteria();
		}
	}
	
	/*
	 * Set the data of the image document
	 */
	private void setImage(Mpeg7Document mpeg7Doc) {
		cdb.setMpeg7(mpeg7Doc.toString());
	}
	
	/*
	 * Set the data of the music document
	 */
	private void setMusic(Mpeg7Document mpeg7Doc) throws Exception {
		cdb.setSignatureByteArray(getBase64ValueByteArray(mpeg7Doc));
		cdb.setMediaId(getMediaId(mpeg7Doc));
	}
		
	/*
	 * For the music documents we used the mpeg7Doc received as parameter to return the base64
	 * encoded text of the RelatedMaterial media locator. Not used in this class.
	 */
	private String getBase64Value(Mpeg7Document mpeg7Doc) throws Exception {

		// Assigned below but never read.
		byte[] Base64ArrayValue;
		String base64Value = null;

		XmlObject rmxml[]= mpeg7Doc.selectPath(mpeg7NamespaceDeclaration+xpathForRelatedMaterial);
		RelatedMaterialType rmt = (RelatedMaterialType) rmxml[0];
		MediaLocatorType ml = rmt.getMediaLocator();
		XmlCursor tempCursor = ml.newCursor();
		base64Value = tempCursor.getTextValue().trim();
		
		// The base64 encoded data. 
		Base64ArrayValue = tempCursor.getTextValue().trim().getBytes();
		return base64Value;
	}
	
	/*
	 * for the music documents we used the mpeg7Doc received as parameter to return the
	 * decoded base64 content of the RelatedMaterial media locator, which is the signature
	 */
	private byte[] getBase64ValueByteArray(Mpeg7Document mpeg7Doc) throws Exception {
		XmlObject rmxml[]= mpeg7Doc.selectPath(mpeg7NamespaceDeclaration+xpathForRelatedMaterial);
		RelatedMaterialType rmt = (RelatedMaterialType) rmxml[0];
		MediaLocatorType ml = rmt.getMediaLocator();
		XmlCursor tempCursor = ml.newCursor();
		// decodes the base64 text into the signature bytes
		return Base64.decode(tempCursor.getTextValue().trim());
	}
	
	/*
	 * returns the mediaId from the mpeg7 document, i.e. the media uri
	 * of the first MediaLocator.
	 */
	private String getMediaId(Mpeg7Document mpeg7Doc) throws Exception {
			// Returns null when the first MediaLocator has no MediaUri.
			String mediaId = null;
			XmlObject[] ml = mpeg7Doc.selectPath(mpeg7NamespaceDeclaration+xpathForMediaLocator);
			MediaLocatorType mlt = (MediaLocatorType) ml[0];
			mediaId = mlt.getMediaUri();
			return mediaId;
	}
	
}
