/*
 * Reads and writes rows of the lfImage table, each holding an id, an lfImageId, a type, a feature
 * string and a distance, and maps each row to an LFImageBean. The handler keeps one current bean:
 * the no-argument select methods replace it from the database, and the no-argument insert, update
 * and delete methods write it back, while the overloads taking an id, key or bean leave it alone.
 * Each method opens its own connection through getConnection, runs one prepared statement, then
 * closes the statement and the connection in a finally block. Read methods wrap failures in
 * RuntimeException; write methods print and rethrow the original exception.
 */
package eu.dornetix.kmi.imagesearch.index;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Class to interact with the Low Level features of the Database
 */
public final class LFImageDBHandler extends DBHandler implements LFImageDB {

    /**
     * Current bean used by the no-argument select, insert, update and delete methods;
     * selectLFImage() and selectLFImageByImageID replace it, and they set it to null when their
     * query finds no row.
     */
    private LFImageBean lfib = null;

    /**
     * Creates a new instance of LFImageDBHandler
     */
    public LFImageDBHandler() {
        // Starts with an empty bean so the no-argument methods have an object to read before
        // setlfib is ever called.
        lfib = new LFImageBean();
    }

    /**
     * Creates a new instance of LFImageDBHandler
     * @param lfib
     */
    public LFImageDBHandler(LFImageBean lfib) {
        // Keeps the caller's bean by reference, so later changes the caller makes to it show up in
        // the next no-argument insert, update or delete.
        setlfib(lfib);
    }

    /**
     * Reloads the current bean from the database by its id.
     */
    public void selectLFImage() {
        // On any exception the error is printed and thrown, and the current bean is left
        // unchanged.
        PreparedStatement pstmt = null;
        Connection conn = null;
        LFImageBean b = null;
        try {
            conn = getConnection();

            pstmt = conn.prepareStatement("SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?");
            // The id comes from the current bean; if an earlier lookup left that bean null, getId
            // throws and the catch turns this into a RuntimeException.
            pstmt.setInt(1, lfib.getId());

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {

                // The constructor takes id, lfImageId, type, feature and distance in that order,
                // so type is read before feature even though the column list names feature first;
                // if several rows match, only the last one read is kept.
                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));

            }
            // Runs even when the loop never ran, so with no matching row the current bean is set
            // to null.
            lfib = b;
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                // The statement is closed before the connection, and each close sits in its own
                // try so a failure closing the statement still lets the connection close; close
                // errors are ignored here.
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
    }

    /**
     *
     * @param id
     * @return
     */
    public LFImageBean selectLFImage(int id) {
        // Returns null when no row has this id; a failed query throws.
        PreparedStatement pstmt = null;
        Connection conn = null;
        LFImageBean b = null;
        try {
            conn = getConnection();

            // Same query as selectLFImage(), but the id comes from the argument and the bean is
            // returned instead of stored, so the current bean is untouched.
            pstmt = conn.prepareStatement("SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?");
            pstmt.setInt(1, id);

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {

                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));

            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return b;
    }

    /**
     *
     * @param key
     */
    public void selectLFImageByImageID(String key) {
        PreparedStatement pstmt = null;
        Connection conn = null;
        LFImageBean b = null;
        try {
            conn = getConnection();

            // Looks up by lfImageId rather than by the numeric id; several rows can share one
            // lfImageId, as the array form below shows by collecting them all, so only the last
            // row read becomes the current bean.
            pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =?");
            pstmt.setString(1, key);

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {

                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));
            }
            // As in selectLFImage(), this also runs with no match and then sets the current bean
            // to null.
            lfib = b;
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
    }

    /**
     * Gets a single record for a ID & type.
     * @param imageId
     * @param type
     * @return
     */
    public LFImageBean _selectLFImageByImageID_Type(String imageId, String type) {
        // Returns the last matching row, or null when no row matches; an error is thrown.
        PreparedStatement pstmt = null;
        Connection conn = null;
        LFImageBean b = null;
        LFImageBean lb = null;
        ArrayList<LFImageBean> al = new ArrayList<LFImageBean>();

        try {
            conn = getConnection();

            // Narrows the lookup to one lfImageId and one lfImageType together; the current bean
            // is neither read nor changed.
            pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =? AND lfImageType = ?");
            pstmt.setString(1, imageId);
            pstmt.setString(2, type);

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {

                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return b;
    }

    /**
     *
     * @param key
     * @return
     */
    public LFImageBean[] _selectLFImageByImageID(String key) {
        PreparedStatement pstmt = null;
        Connection conn = null;
        LFImageBean b = null;
        LFImageBean[] lb = null;
        ArrayList<LFImageBean> al = new ArrayList<LFImageBean>();

        try {
            conn = getConnection();

            // Unlike selectLFImageByImageID, every row for the key is kept and returned, and the
            // current bean is left alone.
            pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =?");
            pstmt.setString(1, key);

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {

                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));

                al.add(b);
            }
            // With no matching rows this gives an empty array, not null; two rows for one key give
            // a length-2 array in the order the database returned them.
            lb = al.toArray(new LFImageBean[al.size()]);

        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return lb;
    }

    /**
     * Returns all the Images in the Database
     * @return Collection collection
     */
    public Collection selectAllLFImages() {
        // Errors are printed and thrown, so a list returned is complete.
        LFImageBean b = null;
        PreparedStatement pstmt = null;
        Connection conn = null;
        // Raw list of LFImageBean; empty, not null, when the table has no rows.
        ArrayList alllfib = new ArrayList();

        try {
            conn = getConnection();
            // Reads the whole table into memory in one pass, so the list grows with the row count.
            pstmt = conn.prepareStatement("SELECT * from lfImage");

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));
                alllfib.add(b);
            }


        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return alllfib;
    }

    /**
     * Selects all Images using a Type as a selection criteria
     * @param type
     * @return Collection
     */
    public Collection selectAllLFImagesByType(String type) {
        LFImageBean b = null;
        PreparedStatement pstmt = null;
        Connection conn = null;
        ArrayList alllfib = new ArrayList();

        try {
            conn = getConnection();
            pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageType =?");
            // Filters on lfImageType only; the returned list is empty, not null, when no row has
            // that type.
            pstmt.setString(1, type);

            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                b = new LFImageBean(rs.getInt("id"),
                        rs.getString("lfImageId"),
                        rs.getString("lfImageType"),
                        rs.getString("lfImageFeature"),
                        rs.getFloat("lfImage0Dist"));
                alllfib.add(b);
            }


        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);

        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return alllfib;
    }

    /**
     * Inserts the passed in bean into the database.
     */
    public int insertLFImage(LFImageBean ilf) throws Exception {
        // The id column is not in the insert list, so the database assigns it; the bean passed in
        // is not given that id by this method.
        int result = 0;
        LFImageBean b = ilf;
        PreparedStatement pstmt = null;
        Connection conn = null;
        ResultSet rs = null;

        try {
            conn = getConnection();

            pstmt = conn.prepareStatement("INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)", java.sql.Statement.RETURN_GENERATED_KEYS);
            // getMediaID fills lfImageId, getLfType fills lfImageType, getLfFloatMatrixValue fills
            // lfImageFeature and getLfODistance fills lfImage0Dist; both update methods use the
            // same mapping.
            pstmt.setString(1, b.getMediaID());
            pstmt.setString(2, b.getLfType());
            pstmt.setString(3, b.getLfFloatMatrixValue());
            pstmt.setFloat(4, b.getLfODistance());

            // executeUpdate returns the number of rows inserted, 1 on success, and that count is
            // what the method returns rather than the new id.
            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            // Rethrows the original exception, so callers get the checked exception itself, or a
            // NullPointerException for a null bean, rather than the RuntimeException the select
            // methods give.
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
                // Unlike the select methods, close failures here are printed, though still not
                // thrown, so a successful insert still returns its count.
                exp.printStackTrace();
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            ;
        }
        return result;
    }

    /**
     * Inserts the current bean into the database.
     */
    public int insertLFImage() throws Exception {
        int result = 0;
        // Writes the current bean; if a lookup has left it null, getMediaID throws and that
        // exception is rethrown.
        LFImageBean b = lfib;
        PreparedStatement pstmt = null;
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn = getConnection();

            pstmt = conn.prepareStatement("INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)", java.sql.Statement.RETURN_GENERATED_KEYS);
            pstmt.setString(1, b.getMediaID());
            pstmt.setString(2, b.getLfType());
            pstmt.setString(3, b.getLfFloatMatrixValue());
            pstmt.setFloat(4, b.getLfODistance());

            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            ;
        }
        return result;
    }

    /**
     * Updates the record of the current bean
     * @return
     * @throws java.lang.Exception
     */
    public int updateLFImage() throws Exception {
        int result = 0;
        LFImageBean b = lfib;
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = getConnection();

            // Rewrites all four data columns of the row whose id equals the current bean's id;
            // lfImageId and type may change too.
            pstmt = conn.prepareStatement("UPDATE lfImage SET "
                    + "lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=? "
                    + " WHERE id=?");
            pstmt.setString(1, b.getMediaID());
            pstmt.setString(2, b.getLfType());
            pstmt.setString(3, b.getLfFloatMatrixValue());
            pstmt.setFloat(4, b.getLfODistance());
            pstmt.setInt(5, b.getId());

            // Count of changed rows: 0 when no row has that id, and in that case no row is
            // inserted either.
            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return result;
    }

    /**
     * Updates the record of the passed in bean
     * @param ilf
     * @return
     * @throws java.lang.Exception
     */
    public int updateLFImage(LFImageBean ilf) throws Exception {
        // Same statement as updateLFImage(), but driven by the given bean; the current bean is
        // neither read nor changed.
        LFImageBean b = ilf;
        int result = 0;
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = getConnection();

            pstmt = conn.prepareStatement("UPDATE lfImage SET "
                    + "lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=? "
                    + " WHERE id=?");
            pstmt.setString(1, b.getMediaID());
            pstmt.setString(2, b.getLfType());
            pstmt.setString(3, b.getLfFloatMatrixValue());
            pstmt.setFloat(4, b.getLfODistance());
            pstmt.setInt(5, b.getId());

            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return result;
    }

    /**
     * Deletes the records of the current bean's image id
     * @return
     * @throws java.lang.Exception
     */
    public int deleteImageLowFeatures() throws Exception {
        LFImageBean b = lfib;
        int result = 0;
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = getConnection();

            // Matches on lfImageId, not on id, so every row for that image is removed across all
            // types; an image stored under three types loses all three rows and the method returns
            // 3.
            pstmt = conn.prepareStatement("DELETE FROM lfImage where lfImageId=?");
            pstmt.setString(1, b.getMediaID());

            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return result;
    }

    /**
     * Deletes the records of the passed in bean's image id
     * @param ilf
     * @return
     * @throws java.lang.Exception
     */
    public int deleteImageLowFeatures(LFImageBean ilf) throws Exception {
        LFImageBean b = ilf;
        int result = 0;
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = getConnection();

            pstmt = conn.prepareStatement("DELETE FROM lfImage where lfImageId=? ");
            // Same delete as deleteImageLowFeatures(), keyed on the given bean's lfImageId instead
            // of the current bean's.
            pstmt.setString(1, b.getMediaID());

            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return result;
    }

    /**
     * Deletes all low level feature records
     * @return
     * @throws java.lang.Exception
     */
    public int deleteAllImageLowFeatures() throws Exception {
        int result = 0;
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = getConnection();

            // No WHERE clause: empties the whole table and returns how many rows were removed, 0
            // when it was already empty.
            pstmt = conn.prepareStatement("DELETE FROM lfImage");

            result = pstmt.executeUpdate();

        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
            // Clean up
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception exp) {
            }
            ;
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exp) {
            }
            ;
        }
        return result;
    }

    /**
     * @return the lfib
     */
    public LFImageBean getlfib() {
        // Returns the handler's own reference, so changes the caller makes to it act on the
        // current bean.
        return lfib;
    }

    /**
     * @param lfib the lfib to set
     */
    public void setlfib(LFImageBean lfib) {
        this.lfib = lfib;
    }
}
