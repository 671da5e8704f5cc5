/*
 * Stores and reads the rows of the lfImage table and maps them to and from LFImageBean. Each row
 * holds a media id, a feature type, a feature string and a distance. Some methods work on the bean
 * held by DBHandler through getlfib and setlfib; the rest take their input as arguments and return
 * results. Each call opens its own connection with getConnection, runs one prepared statement and
 * closes the statement and then the connection in finally, so the held bean is the only state
 * shared between calls. The read methods wrap failures in RuntimeException; the write methods
 * return the row count from executeUpdate.
 */
package eu.dornetix.kmi.imagesearch.db;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Class implementing a low level feature DB Handler
 * 
 */
public class LFImageDBHandlerDerby extends DBHandler {

	/**
	 * Constructor with type, the lfImageBean should be set by using the
	 * setlfib method
	 * 
	 * @param type
	 */
	public LFImageDBHandlerDerby(String type) {
		super(type);
	}

	/**
	 * Constructor with type and lfImageBean
	 * 
	 * @param type
	 * @param lfib
	 */
	public LFImageDBHandlerDerby(String type, LFImageBean lfib) {
		super(type, lfib);
	}

	/**
	 * Select the entry for the id of the current lfImageBean from the DB
	 */
	public void selectLFImage() {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?");
			// The key is the id of the held bean, so setlfib or the two-argument constructor must
			// supply a bean first; if getlfib() returns null, the NullPointerException is caught
			// below and rethrown wrapped.
			pstmt.setInt(1, super.getlfib().getId());

			rs = pstmt.executeQuery();
			// With no matching row b stays null, and the setlfib call below then replaces the held
			// bean with null, so later bean-based calls see no bean.
			while (rs.next()) {

				// Columns are read by name, so their order in the SELECT does not matter; the
				// constructor takes the type before the feature string, the reverse of the SELECT
				// list.
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
			}

			// This runs only when the query succeeded; an exception is thrown to the caller.
			super.setlfib(b);
		} catch (Exception exp) {
			// Read errors are printed and thrown unchecked; the insert, update and delete methods
			// rethrow them as they are.
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			// Under JDBC, closing the statement also closes its ResultSet, so rs needs no close of
			// its own; close errors are dropped so they neither replace the exception in flight
			// nor stop the connection from closing.
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
	}

	/**
	 * Select entry for a specific id from DB
	 * 
	 * @param ID
	 */
	public LFImageBean selectLFImage(int ID) {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?");
			// Unlike the no-argument form, this leaves the held bean untouched and returns the
			// row, or null when no row has this id.
			pstmt.setInt(1, ID);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return b;
	}

	/**
	 * Select an entry for a specific image ID from DB
	 * 
	 * @param ID
	 */
	public void selectLFImageByImageID(String ID) {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		try {
			conn = getConnection();
			// This can match several rows that share the media id and differ in lfImageType; the
			// loop keeps only the last one read, and with no ORDER BY the database decides which
			// one that is.
			pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =?");
			pstmt.setString(1, ID);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
			}

			// The held bean is replaced by the result, which is null when no row matches.
			super.setlfib(b);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
	}

	/**
	 * Select an entry for a specific image ID and featureType from DB
	 * 
	 * @param mediaID
	 * @param type
	 */
	public LFImageBean _selectLFImageByImageID_Type(String mediaID, String type) {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		LFImageBean lb = null;
		ArrayList<LFImageBean> al = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			// Filtering on both columns narrows the match to one feature type of the media id.
			pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =? AND lfImageType = ?");
			pstmt.setString(1, mediaID);
			pstmt.setString(2, type);

			rs = pstmt.executeQuery();
			// Only the last matching row is returned, and null when none match.
			// The list al is never filled.
			while (rs.next()) {
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));

			}

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return b;
	}
	
	/**
	 * Select an entry for a specific image ID from DB
	 * 
	 * @param lfImageID
	 */
	public LFImageBean[] _selectLFImageByImageID(String lfImageID) {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		LFImageBean[] lb = null;
		ArrayList<LFImageBean> al = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement("SELECT * from lfImage where lfImageId =?");
			pstmt.setString(1, lfImageID);

			rs = pstmt.executeQuery();
			// Every matching row is collected, so all feature types stored for the media id come
			// back together instead of only the last.
			while (rs.next()) {
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
				al.add(b);
			}
			
			// The array is empty, not null, when no row matches; its order is whatever the
			// database returns. A failed query throws, so null is never returned.
			lb=al.toArray(new LFImageBean[al.size()]);

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return lb;
	}

	/**
	 * Select all image IDs from DB
	 */
	public Collection<String> selectAllLFImageImageIDs() {
		ResultSet rs;
		PreparedStatement pstmt = null;
		Connection conn = null;
		// The result is never null; a failed query throws.
		TreeSet<String> ts = new TreeSet<String>();
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("SELECT lfImageId from lfImage ");

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// The TreeSet drops duplicates, so an id stored under three feature types appears
				// once, and it yields the ids in natural String order; a null lfImageId makes add
				// throw NullPointerException, which is rethrown wrapped below.
				ts.add(rs.getString("lfImageId"));
			}

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return ts;
	}

	/**
	 * Select all entries from DB
	 */
	public Collection<LFImageBean> selectAllLFImages() {
		ResultSet rs;
		LFImageBean b = null;
		PreparedStatement pstmt = null;
		Connection conn = null;
		// A failed query throws, so a list returned is the whole table.
		ArrayList<LFImageBean> alllfib = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("SELECT * from lfImage");

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Every row becomes its own bean, so the whole table is held in memory at once.
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
				alllfib.add(b);
			}

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return alllfib;
	}

	/**
	 * Select all entries from DB which have a certain feature Type
	 */
	public Collection<LFImageBean> selectAllLFImagesByType(String type) {
		ResultSet rs;
		LFImageBean b = null;
		PreparedStatement pstmt = null;
		Connection conn = null;
		// This follows the same rule: the list is never null and a failed query throws.
		ArrayList<LFImageBean> alllfib = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("SELECT * from lfImage where lfImageType =?");
			// The match is exact equality on lfImageType; a type with no rows gives an empty list.
			pstmt.setString(1, type);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"),
						rs.getString("lfImageType"),
						rs.getString("lfImageFeature"),
						rs.getFloat("lfImage0Dist"));
				alllfib.add(b);
			}

		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return alllfib;
	}

	/**
	 * Insert inputBean into the DB
	 */
	public int insertLFImage(LFImageBean ilf) throws Exception {
		// result is the count from executeUpdate, 1 when the row is stored.
		int result = 0;
		LFImageBean b = ilf;
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			// No id is bound, so the id of the new row comes from the table definition; the id
			// inside ilf is not written.
			pstmt = conn
					.prepareStatement("INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)");
			// getMediaID fills lfImageId, getLfType fills lfImageType, getLfFloatMatrixValue fills
			// lfImageFeature and getLfODistance fills lfImage0Dist; the update methods use the
			// same mapping.
			pstmt.setString(1, b.getMediaID());
			pstmt.setString(2, b.getLfType());
			pstmt.setString(3, b.getLfFloatMatrixValue());
			pstmt.setFloat(4, b.getLfODistance());
			result = pstmt.executeUpdate();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
				// Here a close failure is printed, not silently dropped, but it is still not
				// rethrown, so the row count is returned.
				exp.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Insert the lfImageBean into the DB
	 */
	public int insertLFImage() throws Exception {
		int result = 0;
		// This is the same insert, using the held bean; the bean is not given the id of the new
		// row, so updateLFImage() cannot target that row until a select reloads it.
		LFImageBean b = super.getlfib();
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)");
			pstmt.setString(1, b.getMediaID());
			pstmt.setString(2, b.getLfType());
			pstmt.setString(3, b.getLfFloatMatrixValue());
			pstmt.setFloat(4, b.getLfODistance());
			result = pstmt.executeUpdate();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Update image in the DB
	 */
	public int updateLFImage() throws Exception {
		LFImageBean b = super.getlfib();
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("UPDATE lfImage SET lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=?  WHERE id=?");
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
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}

	/**
	 * Update image in the DB
	 */
	public int updateLFImage(LFImageBean ilf) throws Exception {
		LFImageBean b = ilf;
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("UPDATE lfImage SET lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=?  WHERE id=?");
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
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}

	/**
	 * Update total 0 distance value for a certain object
	 * 
	 * @param imageId
	 * @param dist
	 */
	public int updateLFImageTotal0Dist(String imageId, float dist)
			throws Exception {
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("UPDATE lfImage SET  lfImageTotal0Dist=?  WHERE lfImageId=?");
			pstmt.setFloat(1, dist);
			pstmt.setString(2, imageId);
			result = pstmt.executeUpdate();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}

	/**
	 * Delete image from the DB
	 */
	public int deleteImageLowFeatures() throws Exception {
		LFImageBean b = super.getlfib();
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			pstmt = conn
					.prepareStatement("DELETE FROM lfImage where lfImageId=?");
			pstmt.setString(1, b.getMediaID());
			result = pstmt.executeUpdate();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}

	/**
	 * Delete image from the DB; an ID containing ":*" deletes all entries
	 * whose ID starts with the part before the last "*"
	 */
	public int deleteImageLowFeatures(LFImageBean ilf) throws Exception {
		LFImageBean b = ilf;
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// A media id containing ":*" is treated as a prefix pattern. A null media id throws
			// NullPointerException here, and the exception is rethrown as it is.
			if (b.getMediaID().contains(":*")) {
				pstmt = conn
						.prepareStatement("DELETE FROM lfImage where lfImageId LIKE ? ");
				// Everything from the last '*' on is dropped and '%' appended: "img:*" gives
				// "img:%", and "a:*b" gives "a:%", so any text after the star is ignored. '_' or
				// '%' in the kept prefix also act as LIKE wildcards.
				pstmt.setString(1, b.getMediaID().substring(0,
						b.getMediaID().lastIndexOf("*")) + "%");
			} else {
				pstmt = conn
						.prepareStatement("DELETE FROM lfImage where lfImageId=? ");

				// Without ":*" the id is matched exactly, so a '*' with no colon before it is
				// taken literally.
				pstmt.setString(1, b.getMediaID());
			}
			result = pstmt.executeUpdate();

		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}

	/**
	 * Delete all entries from the DB
	 */
	public int deleteAllImageLowFeatures() throws Exception {
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// With no WHERE clause every row is removed; the number of removed rows is returned, 0
			// for an empty table.
			pstmt = conn.prepareStatement("DELETE FROM lfImage");
			result = pstmt.executeUpdate();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception exp) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception exp) {
			}
		}
		return result;
	}
}
