/*
 * Stores and reads rows of the lfImage table, where each row holds an image id, a type, a feature
 * string and a float distance, and maps them to and from LFImageBean. Each read builds beans from
 * the id, lfImageId, lfImageType, lfImageFeature and lfImage0Dist columns by name, so the order of
 * columns in the SELECT does not matter. The no-argument methods work on the bean held by
 * DBHandler through getlfib/setlfib, and their overloads take the bean or key as an argument. The
 * held bean must be set before calling selectLFImage(), insertLFImage(), updateLFImage() or
 * deleteImageLowFeatures(), and the two select methods that store into it can replace it with
 * null.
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
 * PostgreSQL-backed access to the lfImage table, with one row per image id and feature type. Reads
 * print the error and throw it unchecked; writes print the error and rethrow it. Every method
 * opens its own connection and closes it before returning.
 */
public class LFImageDBHandlerPG extends DBHandler {

	public LFImageDBHandlerPG(String type){
		super(type);		
	}
	
	/**
	 * Use this constructor, or setlfib, before calling any method that reads the held bean; with
	 * no bean held, those methods hit a NullPointerException inside their try block, which the
	 * reads wrap in a RuntimeException and the writes rethrow as is.
	 */
	public LFImageDBHandlerPG(String type, LFImageBean lfib){
		super(type, lfib);		
	}
	
	@Override
	public void selectLFImage() {
		
		LFImageBean b = null;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			String sql = "SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?"; 
			pstmt = conn.prepareStatement(sql);
			// The id comes from the held bean, and the result replaces that same bean. For
			// example, if the held bean has id 7 and no row has id 7, the held bean becomes null,
			// so a later insertLFImage() or updateLFImage() fails.
			pstmt.setInt(1, super.getlfib().getId());
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
			 b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
					rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
			}
			// Stores the last matching row, or null when no row has this id. If the query throws,
			// the error is thrown.
			super.setlfib(b);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
	}
	
	@Override
	public LFImageBean selectLFImage(int id){
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		try {
			conn = getConnection();
			String sql = "SELECT id, lfImageId, lfImageFeature, lfImageType,  lfImage0Dist from lfImage where id =?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, id);
			ResultSet rs = pstmt.executeQuery();
			// Without ORDER BY, the database sets the row order, so if several rows match, which
			// one is kept is not fixed. The method returns null when none match.
			while(rs.next()){
			 b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
					rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return b;
	}

	@Override
	public void selectLFImageByImageID(String key) {
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		try {
			conn = getConnection();
			// SELECT * also fetches lfImageTotal0Dist, but no bean keeps it: only the five columns
			// read below reach LFImageBean.
			String sql = "SELECT * from lfImage where lfImageId =?";  
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, key);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
						rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
			}
			// An image stored with several types has one row per type, and only the last row read
			// survives here. For example, an image with two types leaves just one bean, and which
			// one depends on the order the database returns. Use _selectLFImageByImageID to get
			// them all.
			super.setlfib(b);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
	}
	
	@Override
	public LFImageBean _selectLFImageByImageID_Type(String imageId, String type){
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		LFImageBean lb = null;
		ArrayList al = new ArrayList();
		try {
			conn = getConnection();
			// Narrows the search to one image and one type, but as above, if several rows match,
			// the last one read is returned. If none match, the result is null.
			String sql = "SELECT * from lfImage where lfImageId =? AND lfImageType = ?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, imageId);
			pstmt.setString(2, type);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
						rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return b;
	}
	
	@Override
	public LFImageBean [] _selectLFImageByImageID(String key){
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		LFImageBean b = null;
		LFImageBean lb [] = null;
		ArrayList al = new ArrayList();
		try {
			conn = getConnection();
			String sql = "SELECT * from lfImage where lfImageId =?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, key);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
						rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
				al.add(b);
			}
			// With no matching rows the result is an array of length zero, not null.
			lb = (LFImageBean[]) al.toArray(new LFImageBean[al.size()]);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return lb;
	}
	
	@Override
	public Collection<String> selectAllLFImageImageIDs() {
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		// The TreeSet removes duplicates and sorts the ids in natural String order, so an image
		// stored under three types appears once. A null lfImageId would make TreeSet.add throw,
		// and that error is wrapped like any other.
		TreeSet<String> ts = new TreeSet<String>();		
		try {
			conn = getConnection();
			String sql = "SELECT lfImageId from lfImage "; 
			pstmt = conn.prepareStatement(sql);			
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				ts.add(rs.getString("lfImageId"));
			}			
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return ts;
	}
	
	@Override
	public Collection<LFImageBean> selectAllLFImages(){
		
		LFImageBean b = null;
		PreparedStatement pstmt = null;
		Connection conn = null;
		ArrayList<LFImageBean> alllfib = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			// Loads every row of the table into memory in one list, in whatever order the database
			// returns.
			String sql = "SELECT * from lfImage"; 
			pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
						rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
				alllfib.add(b);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return alllfib;
	}
	
	@Override
	public Collection<LFImageBean> selectAllLFImagesByType(String type){
		
		LFImageBean b = null;
		PreparedStatement pstmt = null;
		Connection conn = null;
		ArrayList<LFImageBean> alllfib = new ArrayList<LFImageBean>();
		try {
			conn = getConnection();
			// Matches the type exactly. An unknown type gives an empty list, not null.
			String sql = "SELECT * from lfImage where lfImageType =?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, type);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				b = new LFImageBean(rs.getInt("id"), rs.getString("lfImageId"), rs.getString("lfImageType"),
						rs.getString("lfImageFeature"), rs.getFloat("lfImage0Dist") );
				alllfib.add(b);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exp) {
			}
		}
		return alllfib;
	}
	
	@Override
	public int insertLFImage(LFImageBean ilf) throws Exception {
		int result = 0;
		LFImageBean b = ilf;
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			// The id column is not supplied, so its value comes from the table's default.
			// lfImageTotal0Dist is not set here and is filled later by updateLFImageTotal0Dist.
			String sql = "INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, b.getMediaID());
			pstmt.setString(2, b.getLfType());
			pstmt.setString(3, b.getLfFloatMatrixValue());
			pstmt.setFloat(4, b.getLfODistance());
			// The result is the insert's row count, which is 1 when the row is written.
			result = pstmt.executeUpdate();
		
		} catch (Exception exp) {
			exp.printStackTrace();
			// The original exception is rethrown unwrapped, since the method declares throws
			// Exception. Errors on close are only printed, so they never replace a successful
			// result.
			throw exp;
		} finally {
			try {
				if(pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			try {
				if(conn != null)
					conn.close();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public int insertLFImage() throws Exception {
		int result = 0;
		// Same insert as the overload above, but it writes the held bean, so that bean must be set
		// first.
		LFImageBean b = super.getlfib();
		
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			String sql = "INSERT into lfImage (lfImageId, lfImageType, lfImageFeature, lfImage0Dist) values (?,?,?,?)";  
			pstmt = conn.prepareStatement(sql);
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
				if(pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			try {
				if(conn != null)
					conn.close();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public int updateLFImage() throws Exception {

		LFImageBean b = super.getlfib();
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// The row is found by the bean's id, so the bean should come from a select that filled
			// the id. All four data columns are overwritten, and a result of 0 means no row has
			// that id.
			String sql = "UPDATE lfImage SET lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=?  WHERE id=?"; 
			pstmt = conn.prepareStatement(sql);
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
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}

	@Override
	public int updateLFImage(LFImageBean ilf) throws Exception {
		LFImageBean b = ilf;
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// Works like updateLFImage() but takes the bean as an argument and leaves the held
			// bean alone.
			String sql = "UPDATE lfImage SET lfImageId=?, lfImageType=?, lfImageFeature=?, lfImage0Dist=?  WHERE id=?"; 
			pstmt = conn.prepareStatement(sql);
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
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}
	
	@Override
	public int updateLFImageTotal0Dist(String imageId, float dist) throws Exception {
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// Changes every row with this image id, whatever its type, so the result counts those
			// rows. For example, an image stored under three types returns 3.
			String sql = "UPDATE lfImage SET  lfImageTotal0Dist=?  WHERE lfImageId=?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setFloat(1, dist);						
			pstmt.setString(2, imageId);			
			result = pstmt.executeUpdate();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}
	
	@Override
	public int deleteImageLowFeatures() throws Exception {
		LFImageBean b = super.getlfib();
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// Removes the rows of the held bean's image id under every type, not just the bean's
			// own type or id.
			String sql = "DELETE FROM lfImage where lfImageId=?"; 
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, b.getMediaID());
			result = pstmt.executeUpdate();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}
	
	@Override
	public int deleteImageLowFeatures(LFImageBean ilf) throws Exception {
		LFImageBean b = ilf;
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// an id ending in ":*" deletes every row whose id starts with the part before the "*"
			if (b.getMediaID().endsWith(":*")){
			String sql = "DELETE FROM lfImage where lfImageId LIKE ? "; 
			pstmt = conn.prepareStatement(sql);
			// The text up to the last '*' becomes the LIKE prefix. For example, "img:*" gives
			// "img:%", which matches "img:1" and "img:abc" but not "img" itself. Any % or _ inside
			// the prefix is also read by LIKE as a wildcard.
			pstmt.setString(1, b.getMediaID().substring(0, b.getMediaID().lastIndexOf("*")) + "%");
			}
			else{
				String sql = "DELETE FROM lfImage where lfImageId=? "; 
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, b.getMediaID());
			}
			// The result is the number of rows deleted, which is 0 when nothing matched. A null
			// media id fails at endsWith before any statement exists, and the finally block then
			// skips the close.
			result = pstmt.executeUpdate();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}
	
	@Override
	public int deleteAllImageLowFeatures() throws Exception {
		
		int result = 0;
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// Having no WHERE clause, this empties the table, and the result is the number of rows
			// removed.
			String sql = "DELETE FROM lfImage"; 
			pstmt = conn.prepareStatement(sql);
			result = pstmt.executeUpdate();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception exp) {
			}
			try {
				if(conn != null){
						conn.close();
				}
			} catch (Exception exp) {
			}			
		}
		return result;
	}
}
