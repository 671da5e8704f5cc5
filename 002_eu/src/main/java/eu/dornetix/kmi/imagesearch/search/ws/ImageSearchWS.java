package eu.dornetix.kmi.imagesearch.search.ws;

import eu.dornetix.kmi.imagesearch.search.FeatureTriplet;
import eu.dornetix.kmi.imagesearch.search.ImageSearch;
import eu.dornetix.kmi.imagesearch.search.ImageSearchController;
import eu.dornetix.kmi.imagesearch.search.QueryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that implements Local Features Image Search Web Service interface.
 *
 *
 */
public final class ImageSearchWS implements LFImageSearchWS {

    /**
     * Method create a LF Image Based Controller to process Requests.
     *
     * @param mpqf
     * @return String - document that contains search result
     */
    public String searchByFeatures(String mpqf) {
        // Every call builds a new controller, so no state is shared between requests.
        ImageSearchController isc = null;
        String rs = null;

        try {
            isc = new ImageSearchController();
            rs = isc.getImageSearchResult(mpqf);
            isc = null;
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            isc = null;
        }

        return rs;
    }

    /**
     * Image search by Image ID
     *
     * @param imageID
     * @return Set of identifiers of visually similar images.
     * @throws Exception
     */
    public List<String> searchByID(String imageID) throws Exception {
        return new ImageSearch().getResultIDs(new QueryBean(null, imageID, null, null));
    }

    /**
     * Image search by Feature Signature
     *
     * @param ft
     * @return Set of identifiers of visually similar 
     * @throws Exception
     */
    public List<String> searchBySignature(FeatureTriplet[] ft) throws Exception {
        return new ArrayList<String>(new ImageSearch().getResultMap(new QueryBean(null, null, ft, null)).values());
    }
}
