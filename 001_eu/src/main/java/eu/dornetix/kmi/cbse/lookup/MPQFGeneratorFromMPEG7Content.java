/*
 * Builds an MPQF query that asks search engines for content similar to given MPEG-7 attribute
 * values. process stores the output description, target media type, AttributeValuePair fragments
 * and service id. parseMPQFDoc then parses the incoming query text. It takes the decomposition
 * criteria and still-region structural unit href from that text, and the attribute href, matrix
 * dim and matrix text from each fragment, storing them in parallel arrays.
 * generateMPQFFromMPEG7Content builds a new MpegQuery whose condition is one QueryByDescription
 * per fragment, wrapped in an AND when there are several. Preference and threshold must be set
 * before process, because each condition reads them while it is built.
 */
package eu.dornetix.kmi.cbse.lookup;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import mpegMpeg7Schema2004.AudioVisualSegmentMediaSourceDecompositionType;
import mpegMpeg7Schema2004.AudioVisualSegmentType;
import mpegMpeg7Schema2004.AudioVisualType;
import mpegMpeg7Schema2004.ControlledTermUseType;
import mpegMpeg7Schema2004.FloatMatrixType;
import mpegMpeg7Schema2004.Mpeg7BaseType;
import mpegMpeg7Schema2004.Mpeg7Document;
import mpegMpeg7Schema2004.SemanticBaseType;
import mpegMpeg7Schema2004.SemanticStateType;
import mpegMpeg7Schema2004.SemanticType;
import mpegMpeg7Schema2004.StillRegionType;
import mpegMpeg7Schema2004.TermUseType;

import mpegMpqfSchema2008.AND;
import mpegMpqfSchema2008.BooleanExpressionType;
import mpegMpqfSchema2008.DescriptionResourceType;
import mpegMpqfSchema2008.InputQueryType;
import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.OutputDescriptionType;
import mpegMpqfSchema2008.QueryByDescription;
import mpegMpqfSchema2008.QueryConditionType;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * process overwrites every per-call field, so one instance can be reused for call after call, but
 * calls from several threads at once would share these fields.
 */
final class MPQFGeneratorFromMPEG7Content {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Written as the href of the AudioVisual StructuralUnit in every generated condition.
     */
    private static final String AVS_CS = "urn:x-mpeg-7-dornetix:cs:AudioVisualSegmentationCS:root";
    
    private String mpqfNamespace = null;
    private String mpeg7Namespace = null;
    private String mpeg7NamespaceDeclaration = null;
    private String mpeg72004Namespace = null;
    private String mpeg72004NamespaceDeclaration = null;
    /**
     * Each path starts at $this, so selectPath evaluates it below the XmlObject it is called on;
     * the evaluate methods prepend the declaration that binds the mpeg7 prefix.
     */
    private String xpathForAttributeValuePair = null;
    private String xpathForCriteria = null;
    private String xpathForStructuralUnitHref = null;
    private String xpathForAttributeHref = null;
    private String xpathForFloatMatrixDim = null;
    private String xpathForFloatMatrixValue = null;
	
    private String mediaSourceDecompositionCriteria = null;
    private String srStructuralUnitHref = null;
    private String[] attributeHrefs = null;
	
    /**
     * Slot i of these arrays and of attributeHrefs comes from attributeValuePairs.get(i) and feeds
     * condition i.
     */
    private String[] floatMatrixDims = null;
    private String[] floatMatrixValues = null;
    private OutputDescriptionType outputDescription = null;
    private String targetMedia = null;
    private String serviceId = null;
    /**
     * Stay 0 unless the setters run before process.
     */
    private float preferenceValue = 0;
    private float tresholdValue = 0;
    private static final boolean isCastingApplicable = false;
	
    private MpegQueryDocument mpqfInput = null;
    private ArrayList<XmlObject> attributeValuePairs = null;

    public MPQFGeneratorFromMPEG7Content(){
        mpqfNamespace = "urn:mpeg:mpqf:schema:2008";
        mpeg7Namespace = "urn:mpeg:mpeg7:schema:2004";
        mpeg7NamespaceDeclaration = "declare namespace mpeg7='"+mpeg7Namespace+"';";
        mpeg72004Namespace = "urn:mpeg:mpeg7:schema:2004";
        mpeg72004NamespaceDeclaration = "declare namespace mpeg7='urn:mpeg:mpeg7:schema:2004';";
        xpathForAttributeValuePair = "$this//mpeg7:AttributeValuePair";
        xpathForCriteria = "$this//mpeg7:MediaSourceDecomposition/attribute::criteria";
        xpathForStructuralUnitHref = "$this//mpeg7:StillRegion/mpeg7:StructuralUnit/attribute::href";
        xpathForAttributeHref ="$this//mpeg7:Attribute/attribute::href";
        xpathForFloatMatrixDim ="$this//mpeg7:FloatMatrixValue/attribute::mpeg7:dim"; 
        xpathForFloatMatrixValue ="$this//mpeg7:FloatMatrixValue";  	
    }
	
    /**
     * attributeValuePairs must be assigned before parseMPQFDoc, because parsing sizes its arrays
     * from it; a null list fails there. The result is a new document built from the extracted
     * values, not the parsed input.
     */
    public MpegQueryDocument process(String mpqfDoc, OutputDescriptionType od, 
        String tm, ArrayList<XmlObject> avp, String sID){
        this.outputDescription = od;
        this.targetMedia = tm;
        this.attributeValuePairs = avp;
        this.serviceId = sID;
        parseMPQFDoc(mpqfDoc);		
        return generateMPQFFromMPEG7Content(); 
    }
	
    /**
     * Leading text before the first "<" is cut off before parsing; the "&lt;" branch is reached
     * only when the text holds no "<", and its result is then handed to the XML parser unchanged.
     */
    private void parseMPQFDoc(String mpqfDoc){		
        try{			
            // Only a positive index cuts the text, so text already starting with "<" is left as it
            // is; for example, "xx<MpegQuery>..." becomes "<MpegQuery>...".
            if(mpqfDoc.indexOf("<")>0){
                mpqfDoc = mpqfDoc.substring(mpqfDoc.indexOf("<"));
            }else if(mpqfDoc.indexOf("<")<0){
                if (mpqfDoc.indexOf("&lt;")>0){
                    mpqfDoc = mpqfDoc.substring(mpqfDoc.indexOf("&lt;"));
                }
            }
            // A parse failure is rethrown unchecked, which ends process.
            mpqfInput = MpegQueryDocument.Factory.parse(mpqfDoc); 			
        }catch(XmlException e){
            throw new RuntimeException("Problems occurred when parsing Mpeg7 input into " +
                "Mpeg7Document object. ", e);	
        }
		
        // Criteria and href come from the first match anywhere in the parsed query, while the
        // per-pair values below come from the separately passed fragments; a missing match throws.
        mediaSourceDecompositionCriteria = evaluateXPathReturnString(
            mpqfInput,xpathForCriteria);
        srStructuralUnitHref = evaluateXPathReturnString(mpqfInput,xpathForStructuralUnitHref);
        // An empty fragment list leaves these arrays empty, and generation then throws.
        attributeHrefs = new String[attributeValuePairs.size()];
        floatMatrixDims = new String[attributeValuePairs.size()];
        floatMatrixValues = new String[attributeValuePairs.size()];
        // Each AttributeValuePair is read separately and later gets its own condition.
        for(int i=0;i<attributeValuePairs.size();i++){
            attributeHrefs[i] = evaluateXPathReturnString(attributeValuePairs.get(i),xpathForAttributeHref);
            floatMatrixDims[i] = evaluateXPathReturnString(attributeValuePairs.get(i),xpathForFloatMatrixDim);
            floatMatrixValues[i] = evaluateXPathReturnString(attributeValuePairs.get(i),xpathForFloatMatrixValue);
        }		
    }
	
    /**
     * Returns every match in document order and throws when nothing matches.
     */
    private ArrayList<XmlObject> evaluateXPathReturnXmlObjectArrayList(XmlObject mpeg7Segment, String xpathQuery){
        XmlObject[] resultFragments = 
            mpeg7Segment.selectPath(mpeg72004NamespaceDeclaration+xpathQuery);

        if(resultFragments.length>0){	
            ArrayList<XmlObject> resultArray = new ArrayList<XmlObject>();
            for(int i=0;i<resultFragments.length;i++){
                resultArray.add(resultFragments[i]);
            }
            return resultArray;
        }else{
            throw new RuntimeException("Not valid input Mpeg7, since there is no result " +
                "related to this query "+xpathQuery+" in the MPEG7 input. ");
        }
    }
	
    /**
     * Uses only the first match and throws when nothing matches.
     */
    private String evaluateXPathReturnString(XmlObject mpeg7Segment, String xpathQuery){
        XmlObject[] resultFragments = 
            mpeg7Segment.selectPath(mpeg72004NamespaceDeclaration+xpathQuery);

        if(resultFragments.length>0){	
            ArrayList<XmlObject> resultArray = new ArrayList<XmlObject>();
            for(int i=0;i<resultFragments.length;i++){
                resultArray.add(resultFragments[i]);
            }
            // For the text <a b="c">42</a> the substring starts just after the first
            // quote-and-bracket and ends before "</", giving 42.
            String resultFragment = resultArray.get(0).xmlText();
			
            // Text between the end of the opening tag and the start of the closing tag
            return resultFragment.substring(resultFragment.indexOf("\">") +  
				"\">".length(), resultFragment.indexOf("</"));
        }else{
            throw new RuntimeException("Not valid input Mpeg7, since there is no result " +
                "related to this query "+xpathQuery+" in the MPEG7 input. ");
        }
    }
	
    private MpegQueryDocument generateMPQFFromMPEG7Content(){
		
        // A fresh document, so nothing from the parsed input is carried over except the extracted
        // values.
        MpegQueryDocument mpegQueryDoc = MpegQueryDocument.Factory.newInstance();
        MpegQueryType mpegQuery = mpegQueryDoc.addNewMpegQuery();
        mpegQuery.setMpqfID(serviceId);
        // The cursor is placed inside MpegQuery's start, so the namespace declarations and
        // schemaLocation below become attributes of that element: MPQF as the default namespace,
        // plus the mpeg7 and xsi prefixes.
        XmlCursor cursor = mpegQuery.newCursor();
        cursor.toFirstContentToken();
        cursor.insertNamespace("", mpqfNamespace);
        cursor.insertNamespace("mpeg7", mpeg7Namespace);
			
        cursor.insertNamespace("xsi", XSI);
        // Pairs each namespace with a schema file name, as schemaLocation expects.
        cursor.insertAttributeWithValue(
            new QName(XSI, "schemaLocation"),
            mpqfNamespace+" mpqfv08.xsd "+ mpeg7Namespace+" M7v2schema.xsd");
        MpegQueryType.Query query = mpegQuery.addNewQuery();
        InputQueryType input = query.addNewInput();
        input.setOutputDescription(outputDescription);
        QueryConditionType queryCondition = input.addNewQueryCondition();		
        /* 	One target media type is set per <AttributeValuePair> in the Mpeg7 input.
         *	Relationships between several <AttributeValuePair> elements are not
         *	forwarded to the search engines.
         */		
        String[] tm = new String[attributeValuePairs.size()];
        // Every entry holds the same target media value; the array length equals the number of
        // pairs.
        for(int j=0;j<attributeValuePairs.size();j++){
            tm[j]=targetMedia;
        }
		
        queryCondition.setTargetMediaTypeArray(tm);
        // A single pair becomes the condition directly, with no AND wrapper.
        if(attributeValuePairs.size()==1){
            queryCondition.setCondition(generateSingleQueryByDescriptionTypeCondition(0));		
        }else if(attributeValuePairs.size()>1){	
            /*	generate a query condition containing AND boolean expression 
             *	(as an element <Condition xsi:type="AND">).
             */	
            AND andCondition = AND.Factory.newInstance();		
            // The MpegQuery cursor is released before the variable is reused; the dispose at the
            // end releases whichever cursor the variable holds by then.
            cursor.dispose();
            cursor = andCondition.newCursor();
            cursor.setAttributeText(
                new QName(XSI, "type", "xsi"),"AND");
            BooleanExpressionType[] allConditions = 
                new BooleanExpressionType[attributeValuePairs.size()];
            for(int i=0;i<attributeValuePairs.size();i++){
                // Condition i is built from array slot i, so the order of the AND's children
                // follows the order of the fragment list.
                allConditions[i] = generateSingleQueryByDescriptionTypeCondition(i);
            }
            andCondition.setConditionArray(allConditions);
            queryCondition.setCondition(andCondition);		
        }else{
            throw new RuntimeException("Not valid input Mpeg7, since there is no <AttributeValuePair> " +
                "element in the MPEG7 input. ");
        }
        cursor.dispose();		
        return mpegQueryDoc;
    }
	
    /**
     * Builds one QueryByDescription with SIMILAR matching and the current preference and
     * threshold. Its description resource holds a complete Mpeg7 document: AudioVisual,
     * MediaSourceDecomposition, StillRegion, Semantic, SemanticBase, then one AttributeValuePair
     * carrying the values at the given slot. The resource id counts from one, so slot 0 gives
     * desc1 and slot 2 gives desc3.
     */
    private QueryByDescription generateSingleQueryByDescriptionTypeCondition(
         int attributeValuePairPosition){
        QueryByDescription qbdCondition = QueryByDescription.Factory.newInstance();
        qbdCondition.setMatchType(QueryByDescription.MatchType.SIMILAR);
        qbdCondition.setPreferenceValue(getPreferenceValue());
        qbdCondition.setThresholdValue(getTresholdValue()); 		
        XmlCursor tempCursor = qbdCondition.newCursor();
        // Marks the condition with its concrete type, as its parent's Condition element expects.
        tempCursor.setAttributeText( 
            new QName(XSI,"type","xsi"),
            "QueryByDescription");
        DescriptionResourceType descriptionResource = qbdCondition.addNewDescriptionResource();
        descriptionResource.setResourceID("desc"+(attributeValuePairPosition+1));
        DescriptionResourceType.AnyDescription anyDescription = 
            descriptionResource.addNewAnyDescription();
        tempCursor.dispose();
        tempCursor = anyDescription.newCursor();
        // The Mpeg7 tree is assembled on its own and copied into AnyDescription only at the end.
        Mpeg7Document mpeg7Doc = Mpeg7Document.Factory.newInstance(); 	
        Mpeg7Document.Mpeg7 mpeg7 = 
            mpeg7Doc.addNewMpeg7();
        Mpeg7BaseType descriptionUnit = mpeg7.addNewDescriptionUnit();
        XmlCursor duCursor = descriptionUnit.newCursor();
        // AudioVisualType and, further down, SemanticStateType are built as standalone objects and
        // later copied into the base-typed slots with set.
        AudioVisualType audioVisualType = AudioVisualType.Factory.newInstance();
        AudioVisualSegmentType audioVisual = audioVisualType.addNewAudioVisual();
        ControlledTermUseType structuralUnit = audioVisual.addNewStructuralUnit();
        structuralUnit.setHref(AVS_CS); 
        AudioVisualSegmentMediaSourceDecompositionType mediaSourceDecomposition = 
            audioVisual.addNewMediaSourceDecomposition();
        // The same criteria, href and AVS_CS value appear in every condition; only the
        // AttributeValuePair differs between slots.
        mediaSourceDecomposition.setCriteria(mediaSourceDecompositionCriteria);
        StillRegionType stillRegion = mediaSourceDecomposition.addNewStillRegion();
        ControlledTermUseType stillRegionStructuralUnit = stillRegion.addNewStructuralUnit();
        stillRegionStructuralUnit.setHref(srStructuralUnitHref);
        SemanticType semantic = stillRegion.addNewSemantic();
        // Both Label elements are added with no content.
        semantic.addNewLabel();				
        SemanticBaseType semanticBase = semantic.addNewSemanticBase();				
        XmlCursor sbCursor = semanticBase.newCursor();
        SemanticStateType semanticStateType = SemanticStateType.Factory.newInstance();
        semanticStateType.addNewLabel();
        SemanticStateType.AttributeValuePair attributeValuePair = 
            semanticStateType.addNewAttributeValuePair();
        TermUseType attribute = attributeValuePair.addNewAttribute();
        attribute.setHref(attributeHrefs[attributeValuePairPosition]);
        FloatMatrixType floatMatrixValue = attributeValuePair.addNewFloatMatrixValue();	
        tempCursor.dispose();
        // tempCursor now moves to the matrix element so the dim attribute can be set on it.
        tempCursor = floatMatrixValue.newCursor();
	// dim is written as an attribute in the MPEG-7 namespace with the mpeg7 prefix, matching the
	// form the XPath reads from the input.
	tempCursor.setAttributeText(
            new QName(mpeg72004Namespace,"dim","mpeg7"), 
            floatMatrixDims[attributeValuePairPosition]);
		
        floatMatrixValue.setStringValue(floatMatrixValues[attributeValuePairPosition]);
        // set copies the state's content into the SemanticBase element; xsi:type then names the
        // derived type of that element.
        semanticBase.set(semanticStateType);
        sbCursor.setAttributeText(new QName(XSI,"type","xsi"),"mpeg7:SemanticStateType");
        sbCursor.dispose();
        // Same pattern one level up: the description unit receives the AudioVisual content and is
        // marked as mpeg7:AudioVisualType.
        descriptionUnit.set(audioVisualType);
        duCursor.setAttributeText(new QName(XSI,"type","xsi"),"mpeg7:AudioVisualType");
        duCursor.dispose();
        // Releases the cursor that sat on the matrix element.
        tempCursor.dispose();
        // Copies the fully filled Mpeg7 document into AnyDescription, so it must be the last step
        // after every nested value is set.
        anyDescription.set(mpeg7Doc); 
        return qbdCondition;
    }

    public float getPreferenceValue() {
        return preferenceValue;
    }

    /**
     * Used by every condition built by later process calls.
     */
    public void setPreferenceValue(float preferenceValue) {
        this.preferenceValue = preferenceValue;
    }

    public float getTresholdValue() {
        return tresholdValue;
    }

    /**
     * Used by every condition built by later process calls.
     */
    public void setTresholdValue(float tresholdValue) {
        this.tresholdValue = tresholdValue;
    }
	
}
