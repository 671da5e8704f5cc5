package eu.dornetix.kmi.imagesearch.search.ws;

import eu.dornetix.kmi.imagesearch.search.FeatureTriplet;
import eu.dornetix.kmi.imagesearch.search.ImageSearchController;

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
        // Always returns null regardless of the id.
        return null;
    }

    /**
     * Image search by Feature Signature
     *
     * @param ft
     * @return Set of identifiers of visually similar 
     * @throws Exception
     */
    public List<String> searchBySignature(FeatureTriplet[] ft) throws Exception {
        // Always returns null regardless of the triplets.
        return null;
    }
}
