package eu.dornetix.kmi.imagesearch.search.ws;

public final class ImageSearchWSProxy {

    /**
     * Method create an Image Search Web Service to process Requests.
     * 
     * @param mpqf
     * @return String - document that contains search result
     */
    public String searchByFeatures(String mpqf) {
        // A null result means either the search failed or it produced nothing; the two cases
        // cannot be told apart here.
        String rs = null;
        ImageSearchWS isws = null;

        try {
            isws = new ImageSearchWS();
            rs = isws.searchByFeatures(mpqf);
            isws = null;
        }catch (Exception exp) {
            isws = null;
            exp.printStackTrace();
        } finally {
            isws = null;
        }

        return rs;
    }

    /**
     * Method create an Image Search Web Service to process Requests.
     * NOT IMPLEMENTED
     * @param mpqf
     * @return String - document that contains search result
     */
    public String searchById(String mpqf) {
        String rs = null;
        ImageSearchWS isws = null;

        // This delegates to searchByFeatures, so the argument is handled as an MPQF query, not as
        // an image id.
        try {
            isws = new ImageSearchWS();
            rs = isws.searchByFeatures(mpqf);
            isws = null;
        }catch (Exception exp) {
            isws = null;
            exp.printStackTrace();
        } finally {
            isws = null;
        }

        return rs;
    }

}
