package eu.dornetix.kmi.imagesearch.search.query;

import eu.dornetix.kmi.imagesearch.search.FeatureTriplet;
import eu.dornetix.kmi.imagesearch.search.QueryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mpegMpeg7Schema2004.SemanticStateType;

import mpegMpqfSchema2008.BooleanExpressionType;
import mpegMpqfSchema2008.MediaResourceType;
import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.OutputDescriptionType;
import mpegMpqfSchema2008.QFDeclarationType;
import mpegMpqfSchema2008.ResourceType;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 *
 * A class that analysis the MSQ query represented in MPQF.
 **
 */
public final class QueryUnmarshaller  implements MSQQuery {

    private SemanticStateType.AttributeValuePair[] avp = null;
    private BooleanExpressionType[] condition = null;
    private QueryBean qb = null;
    private List<String> features = null;
    private MediaResourceType mrt = null;
    private String mediaURI = null;
    private List<String> subsetMediaURI = null;
    private String mpqfID = null;
    private float treshold = 0.0f;
    private FeatureTriplet[] ft = null;
    private OutputDescriptionType outputDescription = null;
    final private String mpeg7NamespaceDeclaration = "declare namespace mpeg7='urn:mpeg:mpeg7:schema:2004';";
    private String mpqfNamespaceDeclaration = "declare namespace mpqf='urn:mpeg:mpqf:schema:2008';";
    final private String xpathForAttributeValuePair = "$this//mpeg7:AttributeValuePair";
    final private String xpathForCondition = "$this//mpqf:Condition";
    final static String xpathForOutputDescription = "$this//mpqf:OutputDescription";
    final static String xpathForMediaResource = "$this//mpqf:MediaResource";
    final static String xpathForQFDeclaration = "$this//mpqf:QFDeclaration";

    /**
     *
     * Init the MPEG-7 and MPEG-qf parser.
     * @param queryString - String of MPQF content.
     * @param features - names of the supported features
     * @throws java.lang.Exception
     */
    public QueryBean init(String queryString, String[] features) throws Exception {
        try {
            qb = new QueryBean();
            MpegQueryDocument mqdoc = MpegQueryDocument.Factory.parse(queryString);

            // A document that fails schema validation is only reported on stdout; parsing
            // continues with whatever the paths below can find.
            if (!mqdoc.validate()) {
                System.out.println("Validate: FALSE \n");
            }

            // Features must be set before setFeatureTriplet runs, since each attribute href is
            // matched against this list.
            setFeatures(features); // just for the restricted feature space. not entire mpeg7

            setOutputDescription(mqdoc);

            setAttributeValuePair(mqdoc);

            // Conditions are read before setMediaUri and setTreshold, which both iterate over the
            // condition array.
            setCondition(mqdoc);

            setMediaUri(mqdoc);

            setMpqfId(mqdoc);

            subsetMediaURI = setQfDeclaration(mqdoc);

            // Only the last condition's threshold survives, because each loop pass overwrites the
            // previous value.
            setTreshold();

            // Runs after every field is collected, so each rule below sees the final state of the
            // query.
            checkConsistency();

            if (subsetMediaURI != null) {
                qb.setMediaURISubset(subsetMediaURI);
            }

            // With feature pairs present the query is by features and any media URI is ignored;
            // otherwise the media URI alone drives the search.
            if (avp != null) {
                setFeatureTriplet();

                qb.setFt(ft);
            } else {
                qb.setMediaID(mediaURI);
            }

            // Safe to dereference here only because checkConsistency has already rejected a
            // missing output description.
            qb.setRsSize(outputDescription.getMaxItemCount());

            qb.setMpqfID(mpqfID);
            qb.setTreshold(treshold);

        } catch (Exception e) {
            // The trace is printed and the same exception is rethrown, so callers still see the
            // failure.
            e.printStackTrace();
            throw e;
        }

        // return all infor in Java Bean
        return qb;
    }

    private void checkConsistency() throws Exception {


        // A feature query needs at least three attribute value pairs; two or fewer are rejected.
        if ((avp != null) && (avp.length < 3)) {
            throw new Exception("Inavlid query - not enough features - just " + avp.length); // TODO ned extract more features in order to create more combinations
        }

        // Each attribute value pair takes its preference from the condition at the same position.
        if ((avp != null) && (condition.length < avp.length)) {
            throw new Exception("Invalid query - fewer conditions than features");
        }

        // At least one of feature pairs or a media identifier must be present.
        if ((avp == null) && (mediaURI == null)) {
            throw new Exception("Invalid query - no features or mediaID");
        }

        if (outputDescription == null) {
            throw new Exception("Missing outputdescription");
        }

        if (mpqfID == null) {
            throw new Exception("Missing mqfID");
        }

        // A QFDeclaration that yields no usable identifiers is an error, while an absent one
        // (null) means no subset restriction.
        if ((subsetMediaURI != null) && (subsetMediaURI.isEmpty())) {
            throw new Exception("Empty QfDeclaration");
        }
    }

    /**
     *
     * A method return boolean expression.
     *
     *
     */
    public BooleanExpressionType getCondition() {

        throw new UnsupportedOperationException("Not supported yet.");

    }

    /**
     *
     * Set a Conditions - part of sub-query
     *
     * @param mqdoc - the parsed MPQF document
     * @throws java.lang.Exception
     */
    private void setCondition(MpegQueryDocument mqdoc) throws Exception {
        // TODO, set condition to filter query if needed
        XmlObject[] cond = mqdoc.selectPath(mpqfNamespaceDeclaration + xpathForCondition);

        if (cond.length == 0) throw new Exception("Invalid query - no condition");
        if (cond != null) {
            // Every match of the Condition path is treated as a BooleanExpressionType.
            condition = (BooleanExpressionType[]) cond;

            // TODO, the path is buggy and probably return BooleanExpressionType as a start. Remove it.
            if (condition[0].schemaType().getShortJavaName().trim().toLowerCase().equals("and")) {
                ArrayList<BooleanExpressionType> tmpL = new ArrayList<BooleanExpressionType>(Arrays.asList(condition));
                tmpL.remove(0);
                tmpL.trimToSize();
                condition = tmpL.toArray(new BooleanExpressionType[tmpL.size()]);
            }


        }
    }

    private void setTreshold() throws Exception {

        // take the treshold for matching from the conditions
        for (BooleanExpressionType b : condition) {
            treshold = b.getThresholdValue();
        }
    }

    /**
     *
     * Set media-URI from input query
     *
     * @param mqdoc - the parsed MPQF document
     */
    private void setMediaUri(MpegQueryDocument mqdoc) throws Exception {
       

        // The first condition with a non-blank MediaResource text supplies the media URI; later
        // ones are not read, nor a condition without a MediaResource.
        for (BooleanExpressionType b : condition) {
            XmlCursor cr = b.newCursor();
            cr.selectPath(mpqfNamespaceDeclaration + xpathForMediaResource);
            String id = cr.toNextSelection() ? cr.getTextValue().trim() : "";
            cr.dispose();
            if (!id.isEmpty()) {
                mediaURI = id;
                break;
            }
        }
    }

    /**
     *
     * Set all the AttributeValuePairs components - part of Conditions.
     *
     * @param mqdoc - the parsed MPQF document
     * @throws java.lang.Exception
     */
    private void setAttributeValuePair(MpegQueryDocument mqdoc) throws Exception {
        XmlObject[] xmlo = mqdoc.selectPath(mpeg7NamespaceDeclaration + xpathForAttributeValuePair);

        // avp stays null when no pair is found, which marks the query as by media identifier.
        if ((xmlo != null) && (xmlo.length > 0)) {
            setAvp((SemanticStateType.AttributeValuePair[]) xmlo);

        }
    }

    /**
     *
     * Set the Output Description - how the response should looks like.
     *
     * @param mqd
     */
    public void setOutputDescription(MpegQueryDocument mqd) {
        XmlObject[] odxml = mqd.selectPath(mpqfNamespaceDeclaration + xpathForOutputDescription);

        // Only the first OutputDescription is used; if none is found the field stays null and
        // checkConsistency rejects the query.
        if ((odxml.length > 0) && (odxml[0] != null)) {
            outputDescription = (OutputDescriptionType) odxml[0];
        }
    }

    /**
     *
     * Set the feature triplet from AttributeValyePiars and BooleanExpression of
     * MPEG-Query.
     */
    private void setFeatureTriplet() throws Exception {
        try {
            // One triplet per attribute value pair; condition[x] belongs to avp[x], as
            // checkConsistency made sure.
            ft = new FeatureTriplet[avp.length];

            for (int x = 0; x < avp.length; x++) {
                ft[x] = new FeatureTriplet();

                // Preferences outside 0..1 abort the whole query; the value is reset to 1.0 before
                // the message is built, so the message shows 1.0, not the bad input.
                if (condition[x].getPreferenceValue() < 0.0f || condition[x].getPreferenceValue() > 1.0f) {
                    condition[x].setPreferenceValue(1.0f);
                    throw new Exception("Invalid preference value !!" + condition[x].getPreferenceValue());
                }

                ft[x].setWeight(condition[x].getPreferenceValue());


                String s = avp[x].getAttribute().getHref();

                String feature = null;

                // The first supported feature name contained in the lowercased href wins; if none
                // matches, the feature stays null.
                for (String f : features) {
                    if (s.toLowerCase().contains(f)) {
                        feature = f;
                        break;
                    }
                }

                ft[x].setFeature(feature);
                // Only the first float matrix of each pair is read as the feature vector.
                ft[x].setFVectorFromString(avp[x].getFloatMatrixValueArray(0).getStringValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * QfDeclaration limit searching to a particular subset of multimedia data
     * collections.
     *
     * @param mqd
     * @return list of media identifiers, or null if there is no QfDeclaration
     */
    public List<String> setQfDeclaration(MpegQueryDocument mqd) throws Exception {
        List<String> subset = new ArrayList<String>();

        XmlObject[] qftxml = mqd.selectPath(mpqfNamespaceDeclaration + xpathForQFDeclaration);

        // Only the first QFDeclaration is read.
        if (qftxml.length > 0 && qftxml[0] != null) {
            List<ResourceType> l = ((QFDeclarationType) qftxml[0]).getResourceList();

            for (ResourceType le : l) {
                XmlCursor cr = le.newCursor();
                cr.selectPath(mpqfNamespaceDeclaration + xpathForMediaResource);
                String id = cr.toNextSelection() ? cr.getTextValue().trim() : "";
                cr.dispose();

                if (!id.isEmpty()) {
                    // For an id like "col:*" only the part before the first colon is kept, giving
                    // "col".
                    if (id.contains(":*")) {
                        subset.add(id.substring(0, id.indexOf(":"))); // TO DO read ID between :*
                    } else {
                        subset.add(id);
                    }
                }
            }

            return subset;
        }
        // Null, unlike an empty list, tells init that no subset restriction applies.
        return null;

    }

    /**
     * Get AttrubuteValuePar values of querz
     *
     * @return AttributeValuePair[],{@code AttributeValyePair}
     */
    public SemanticStateType.AttributeValuePair[] getAttributeValuePair() {
        return this.avp;
    }

    /**
     * Set AttributeValue into internal data structure
     *
     * @param avp - AttributeValuePair[]
     */
    private void setAvp(SemanticStateType.AttributeValuePair[] avp) {
        this.avp = avp;
    }

    private void setCondition(BooleanExpressionType[] c) {
        this.condition = c;
    }

    public FeatureTriplet[] getFeatureTriplet() {
        return ft;
    }

    private void setFeatures(String[] f) {
        // The list is backed by the caller's array, so later writes to that array show through.
        features = Arrays.asList(f);
    }

    /**
     * Set Identifier for MPEG query format
     *
     * @param mqd
     */
    private void setMpqfId(MpegQueryDocument mqd) {
        MpegQueryType mqt = mqd.getMpegQuery();
        mpqfID = mqt.getMpqfID();
    }
}
