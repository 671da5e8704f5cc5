package eu.dornetix.kmi.cbse.lookup;

import eu.dornetix.kmi.cbse.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import mpegMpqfSchema2008.BooleanExpressionType;
import mpegMpqfSchema2008.InputQueryType;
import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.OutputDescriptionType;
import mpegMpqfSchema2008.QFDeclarationType;
import mpegMpqfSchema2008.QueryConditionType;
import mpegMpqfSchema2008.ServiceSelectionType;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Purpose:
 * Parses an MPEG-7 MPQF XML instance, extracts the sub-query parts of it 
 * (if there are any) and assambles a query object for each sub-query found in
 *  the input instance.
 * Used to extracts sub-queries from MPQF XML instances.
 * 
 * Usage:
 * Two options - creating from MPQF XML string or MPQF XML file.
 */
public final class CBSQueryUnmarshaller {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String AVS_CS = "urn:x-mpeg-7-dornetix:cs:AudioVisualSegmentationCS:root";
	static final String mpeg7NamespaceDeclaration = "declare namespace mpeg7='urn:mpeg:mpeg7:schema:2004';";
	static final String mpqfNamespaceDeclaration = "declare namespace mpqf='urn:mpeg:mpqf:schema:2008';";
	private final String xpathForAttributeValuePair = "$this//mpeg7:AttributeValuePair";
	static final String xpathForCondition = "$this//mpqf:Condition";
	static final String xpathForQFDeclaration = "$this//mpqf:QFDeclaration";
	static final String xpathForQueryCondition = "$this//mpqf:QueryCondition";
	static final String xpathForOutputDescription = "$this//mpqf:OutputDescription";
	static final String xpathForServiceSelection = "$this//mpqf:ServiceSelection";
	private MpegQueryDocument mqdoc = null;
	private BooleanExpressionType[] conditions = null;
	private QFDeclarationType qfDeclaration = null;
	private QueryConditionType queryCondition = null;
	private String[] targetMedia = null;
	private OutputDescriptionType outputDescription = null;
	private ServiceSelectionType serviceSelection = null;
	private String[] serviceIDs = null;
	private XmlObject[] avp = null;

	/**
	 * Assigns the parts of the MPEG-7 query.
	 * @param mqd - original MPEG-7 MPQF query.
	 * @throws Exception
	 */
	private void dissasembleMPQF( MpegQueryDocument mqd ) throws Exception {
		// The steps run in this order on purpose: setTargetMedia reads queryCondition and
		// setServiceIDs reads serviceSelection, so each must follow its setter. If no
		// QueryCondition is present, setQueryCondition rejects the query.
		setQfDeclaration( mqd, mpqfNamespaceDeclaration, xpathForQFDeclaration );
		setOutputDescription( mqd, mpqfNamespaceDeclaration, xpathForOutputDescription );
		setQueryCondition( mqd, mpqfNamespaceDeclaration, xpathForQueryCondition );
		setTargetMedia( queryCondition );
		setConditions( mqd, mpqfNamespaceDeclaration, xpathForCondition );
		setServiceSelection( mqd, mpqfNamespaceDeclaration, xpathForServiceSelection );
		setServiceIDs( serviceSelection );
		setAttributeValuePair( mqd, mpeg7NamespaceDeclaration, xpathForAttributeValuePair );
	}

	/**
	 * Creates new MPEG-7 MPQF queries with a single service.
	 * @param qf - Query declaration
	 * @param od - Output description.
	 * @param targetMedia - Target media.
	 * @param con - Boolean expression
	 * @param sID - Service to be invoked
	 * @return
	 * @throws Exception
	 */
	private MpegQueryDocument createNewMPQF(	QFDeclarationType qf,
												OutputDescriptionType od,
												String targetMedia,
												BooleanExpressionType con,
												String sID ) throws Exception {
		MpegQueryDocument newMPQF = MpegQueryDocument.Factory.newInstance();
		MpegQueryType mq = newMPQF.addNewMpegQuery();
		// MPQF ID is the service ID - not unique
		mq.setMpqfID( sID );

		// Namespaces and schemaLocation go onto the MpegQuery element, so the serialised document
		// declares the default, mpeg7 and xsi prefixes.
		XmlCursor cursor = mq.newCursor();
		cursor.toFirstContentToken();
		cursor.insertNamespace( "", "urn:mpeg:mpqf:schema:2008" );
		cursor.insertNamespace( "mpeg7", "urn:mpeg:mpeg7:schema:2004" );
		cursor.insertNamespace( "xsi", XSI );
		cursor.insertAttributeWithValue( new QName( XSI, "schemaLocation" ), "urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd" );

		MpegQueryType.Query q = mq.addNewQuery();
		InputQueryType in = q.addNewInput();
		// The QFDeclaration is only copied when one is given; only the inline-subset branch passes
		// one.
		if( qf != null )
			in.setQFDeclaration( qf );
		in.setOutputDescription( od );
		QueryConditionType qc = in.addNewQueryCondition();
		// Each new query carries exactly one target media type, the one paired with this service.
		String[] tm = { targetMedia };
		qc.setTargetMediaTypeArray( tm );
		qc.setCondition( con );

		return newMPQF;
	}

	/**
	 * Produces the QueryBeans.
	 * @return - QueryBeans structure is a meta-model independent structure which contains all data to be pushed to the RS.
	 * 			 so as to acquire a result from the requested service.
	 * @throws Exception
	 */
	private QueryBean[] assambleQueryBeans() throws Exception {
		ArrayList<QueryBean> tmpQB = new ArrayList<QueryBean>();
		MpegQueryDocument doc = null;
		for( int x = 0; x < serviceIDs.length; x++ ) {
			// Service IDs, targetMedia and conditions are matched by index. The
			// image-search-feature branch breaks this by skipping two slots. For example, with
			// services [feature, a, b, c], slot 0 is used and x moves to 3, so a and b get no
			// bean.
			if( serviceIDs[x].contains( "inline-subset" ) ) {
				doc = this.createNewMPQF( qfDeclaration, outputDescription, targetMedia[x], conditions[x], serviceIDs[x] );
				validateNewMpqf( doc );
				tmpQB.add( new QueryBean( doc.toString(), serviceIDs[x] ) );
			} else if( serviceIDs[x].contains( "image-search-feature" ) ) {
				MPQFGeneratorFromMPEG7Content gen = new MPQFGeneratorFromMPEG7Content();
				gen.setPreferenceValue( conditions[x].getPreferenceValue() );
				gen.setTresholdValue( conditions[x].getThresholdValue() );
				// Only the first three attribute value pairs are used. The array is then shortened
				// by three, so a second feature search takes the next three.
				ArrayList<XmlObject> tmpXO = new ArrayList<XmlObject>( Arrays.asList( Arrays.copyOfRange( avp, 0, 3 ) ) );
				doc = gen.process( mqdoc.toString(), outputDescription, targetMedia[x], tmpXO, serviceIDs[x] );
				tmpQB.add( new QueryBean( doc.toString(), serviceIDs[x] ) );
				// a feature search uses three attribute value pairs and spans three service entries
				avp = Arrays.copyOfRange( avp, 3, avp.length );
				x = x + 2;
			} else {
				doc = this.createNewMPQF( null, outputDescription, targetMedia[x], conditions[x], serviceIDs[x] );
				tmpQB.add( new QueryBean( doc.toString(), serviceIDs[x] ) );
			}
		}
		return tmpQB.toArray( new QueryBean[tmpQB.size()] );
	}

	/** Validates the new mpeg7 mpqf query.
	 * @param mqd - MPEG-7 MPQF document - throws an exception listing the errors if the structure is invalid.
	 * @throws Exception
	 */
	private void validateNewMpqf( MpegQueryDocument mqd ) throws Exception {
		StringBuffer result = new StringBuffer();
		XmlOptions validateOptions = new XmlOptions();
		ArrayList<XmlError> errorList = new ArrayList<XmlError>();
		validateOptions.setErrorListener( errorList );
		// Errors go to errorList, and every message and its XML location ends up in the exception
		// text.
		boolean isValid = mqd.validate( validateOptions );
		if( !isValid ) {
			result.append( "INVALID NEW QUERY MPQF" );
			for( int i = 0; i < errorList.size(); i++ ) {
				XmlError error = errorList.get( i );
				result.append( "\n" );
				result.append( "Message: " + error.getMessage() + "\n" );
				result.append( "Location of invalid XML element: " + error.getCursorLocation().xmlText() + "\n" );
			}
			throw new Exception( result.toString() );
		}
	}

	/**
	 * Splits the given MPQF query into one query bean per service.
	 * @param queryString - MPQF XML instance
	 * @return
	 */
	public QueryBean[] init( String queryString ) throws Exception {
		QueryBean[] qb = null;
		try {
			// A null or empty string is rejected before parsing. A document that fails schema
			// validation is only logged as a warning and still processed.
			if( queryString == null ) throw new Exception( "EMPTY INPUT QUERY!!!: " );
			if( queryString.isEmpty() ) throw new Exception( "EMPTY INPUT QUERY!!!: " );
			mqdoc = MpegQueryDocument.Factory.parse( queryString );
			if( !mqdoc.validate() ) {
				Logger.logCBSEWarning( "QueryBean unmarshaller mpqf validation failed" );
			}
			dissasembleMPQF( mqdoc );
			checkConsistency();
			qb = assambleQueryBeans();
		} catch( Exception e ) {
			throw e;
		}
		return qb;
	}

	/**
	 * Unlike the string overload, an invalid file is rejected with an exception and not just
	 * warned about.
	 */
	public QueryBean[] init( File queryFile ) throws Exception {
		QueryBean[] qb = null;
		try {
			mqdoc = MpegQueryDocument.Factory.parse( queryFile );
			if( !mqdoc.validate() ) {
				System.out.println( "Validate: FALSE \n" );
				throw new Exception( "Invalid instance!!!: " );
			}
			dissasembleMPQF( mqdoc );
			checkConsistency();
			qb = assambleQueryBeans();
		} catch( Exception e ) {
			throw e;
		}
		return qb;
	}

	/**
	 * Verifies the correctness of the instance.
	 * @throws Exception
	 */
	private void checkConsistency() throws Exception {
		// Conditions, service IDs and target media are matched by index, so their counts must agree.
		if( (conditions.length != serviceIDs.length) || (conditions.length != targetMedia.length)
			|| (targetMedia.length != serviceIDs.length) ) throw new Exception( "Condition serviceIDs targetMedia number mismatch" );
		// A QFDeclaration is only allowed when the first service is an inline-subset search.
		if( (qfDeclaration != null) && !serviceIDs[0].contains( "inline-subset" ) ) throw new Exception( "Subset search subset mismatch" );
		if( outputDescription == null ) throw new Exception( "Missing outputdescription" );
		// This runs after serviceIDs has already been used at the top of this method, so a null
		// array throws a NullPointerException before this message can appear.
		if( serviceIDs == null ) throw new Exception( "Missing Service IDS" );
		// Any service ID containing "image-search-feature", as assambleQueryBeans matches it, needs
		// three AttributeValuePairs; avp is null when none was found.
		if( Arrays.toString( serviceIDs ).contains( "image-search-feature" ) && (avp == null || avp.length < 3) ) throw new Exception( "Missing features for image search" );
	}

	public void setQfDeclaration( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] qftxml = mqd.selectPath( nameSpace + query );
		if( qftxml.length > 0 && qftxml[0] != null )
			qfDeclaration = (QFDeclarationType)qftxml[0];
	}

	public void setQueryCondition( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] qcxml = mqd.selectPath( nameSpace + query );
		if( qcxml.length == 0 ) throw new Exception( "Missing querycondition" );
		queryCondition = (QueryConditionType)qcxml[0];
	}

	public void setTargetMedia( QueryConditionType qct ) throws Exception {
		List<String> l = qct.getTargetMediaTypeList();
		targetMedia = l.toArray( new String[l.size()] );
	}

	public void setOutputDescription( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] odxml = mqd.selectPath( nameSpace + query );
		if( odxml.length > 0 && odxml[0] != null )
			outputDescription = (OutputDescriptionType)odxml[0];
	}

	public void setConditions( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] condxml = mqd.selectPath( nameSpace + query );
		if( condxml.length > 0 ) {
			// The cast works only when every matched Condition is a BooleanExpressionType.
			conditions = (BooleanExpressionType[])condxml;
			// drop an enclosing AND expression so only the single conditions remain
			if( conditions[0].schemaType().getShortJavaName().trim().toLowerCase().equals( "and" ) ) {
				ArrayList<BooleanExpressionType> tmpL = new ArrayList<BooleanExpressionType>( Arrays.asList( conditions ) );
				tmpL.remove( 0 );
				tmpL.trimToSize();
				conditions = tmpL.toArray( new BooleanExpressionType[tmpL.size()] );
			}
		}
	}

	public void setServiceSelection( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] ssxml = mqd.selectPath( nameSpace + query );
		if( ssxml.length > 0 && ssxml[0] != null )
			serviceSelection = (ServiceSelectionType)ssxml[0];
	}

	public void setServiceIDs( ServiceSelectionType sst ) throws Exception {
		List<String> l = sst.getServiceIDList();
		serviceIDs = l.toArray( new String[l.size()] );
	}

	private void setAttributeValuePair( MpegQueryDocument mqd, String nameSpace, String query ) throws Exception {
		XmlObject[] xmlo = mqd.selectPath( nameSpace + query );
		// When nothing matches, avp keeps its earlier value, null on a new instance.
		if( xmlo.length > 0 && xmlo[0] != null )
			avp = xmlo;
	}
}
