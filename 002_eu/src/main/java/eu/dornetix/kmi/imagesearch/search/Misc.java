package eu.dornetix.kmi.imagesearch.search;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class Misc
 * 
 * This class is responsible to perform various actions 
 * 
 */
public final class Misc {

	
	/*
	 * Auxilary method, returns the last directory and the file name
	 * without its extension
	 * 
	 */
	public static String getSubDirectory2(String path)
	{
		
		System.out.println("Path in sub2 " + path);
		// li is the index of the last slash and pi of the one before it, so for "a/b/c.jpg" the
		// result starts after pi and gives "b/c". With no slash at all, li and pi are both -1 and
		// the result starts at index 0.
		int li = path.lastIndexOf("/");
		int pi = path.lastIndexOf("/", li-1);
		
		System.out.println(li+ " "  + pi);
		int poi = path.lastIndexOf(".");
		// This throws if the path has no dot, because poi is -1 and the end index would fall below
		// the start.
		return path.substring(pi+1, poi);
	}
	
	
	
	/**
	 * 
	 * This method returns the last 's' sub-directories of the path pathname
	 * The condition check>above 2 is for
	 * case /sub1 or sub1 paths
	 * 
	 * 
	 */
	public static String getSubDirectory(String path, int s)
	{
		
		// Both backslash and forward slash act as separators, and empty segments are skipped, so a
		// leading "/" adds no token.
		StringTokenizer st = new StringTokenizer(path, "\\/");
		Vector spV = new Vector();
		
		String string, sp;
		
		// the media URIs should have the form: sub1/sub2 or sub2
		// so if they are larger than 1 take the #s of them
		
		
			if (st.countTokens() > 2){

			while (st.hasMoreTokens())
			{
			
				string = st.nextToken();
				spV.addElement(string);
			}
				
			String last =  (String) spV.lastElement();
		
			
			StringBuilder  sb = new StringBuilder();
			// The extension is stripped from the last segment only. This throws if that segment
			// has no dot.
			sb.append(last.substring(0, last.lastIndexOf(".")));
			
			spV.setElementAt(sb.toString(), spV.size()-1);

			sp = "";
			

			// Segments are joined only when there are more than s+1 of them. Otherwise an empty
			// string is returned. For "a/b/c/d.png" with s=2 the result is "c/d".
			if (spV.size() > s+1)
			{
			for (int i=0; i<s; i++)
			{
				sp +=  spV.elementAt((spV.size()-s)+i) + "/";
			}
	
			// This drops the trailing "/" added after the last segment.
			sp = sp.substring(0, sp.length() - 1);
			}
			
			return sp;
			
			
			}
			else {
		
				st = new StringTokenizer(path, ".");
				return st.nextToken();
			}
			
	
		
	}
	
	
	
	
	/*
	 * Auxilary method, to quick sort a rectangular float matrix ([2*n])
	 * 
	 * Format of the matrix:
	 * Treated as multiset of n elements, sorted by the second line,
	 * the first line being moved along with it
	 * 
	 * 
	 */
	private static void qs( int l, int r, float[][] v )
	{
		
		if( l < r )
		{
			float pivot;
			int i = l;
			int j = r;
			// The middle element is the pivot, and only row 1 is compared. Row 0 is swapped in
			// step so each pair stays together.
			pivot = v[1][( l + r ) / 2];
			while( true )
			{
				while( v[1][ i] < pivot )
					i++;
				while( v[1][j] > pivot )
					j--;
				if( i <= j ){
				    
					if (i<j){
					float t1 = v[1][i];
					float t0 = v[0][i];
					v[1][i] = v[1][j];
					v[1][j] = t1;
					v[0][i] = v[0][j];
					v[0][j] = t0;
					}
					i++;
					j--;
				}
				// After the pointers cross, l..j holds values no greater than the pivot and i..r
				// holds values no smaller, and each side is sorted in turn.
				if( i > j )
				{					
					qs( l, j, v );
					qs( i, r, v );
					break;
				}
			}
		}
	}

	
	
	
	
	/*
	 * Auxilary method, to quick sort a rectangular double matrix ([2*n]),
	 * the second line being sorted
	 * 
	 * Format of the matrix:
	 * Treated as multiset of n elements, the first line being moved
	 * along with the second
	 * 
	 * 
	 */
	private static void qs( int l, int r, double[][] v )
	{
		
		if( l < r )
		{
			int i = l;
			int j = r;
			double pivot= v[1][( l + r ) / 2];
			
			while( true )
			{
				while( v[1][i] < pivot )
					i++;
				while( v[1][j] > pivot )
					j--;
				if( i <= j ){
				    
					if (i<j){
					double t1 = v[1][i];
					double t0 = v[0][i];
					v[1][i] = v[1][j];
					v[1][j] = t1;
					v[0][i] = v[0][j];
					v[0][j] = t0;
					}
					i++;
					j--;
				}
				if( i > j )
				{					
					qs( l, j, v );
					qs( i, r, v );
					break;
				}
			}
		}
	}

	
	/*
	 * Unlike the method above, this sorts a plain array
	 * 
	 *  
	 */
	private static void qs( int l, int r, double[] v )
	{
		
		if( l < r )
		{
			int i = l;
			int j = r;
			double pivot= v[( l + r ) / 2];
			
			while( true )
			{
				while( v[i] < pivot )
					i++;
				while( v[j] > pivot )
					j--;
				if( i <= j ){
				    
					if (i<j){
					double t1 = v[i];
					v[i] = v[j];
					v[j] = t1;
					}
					i++;
					j--;
				}
				if( i > j )
				{					
					qs( l, j, v );
					qs( i, r, v );
					break;
				}
			}
		}
	}

	
	/*
	 * Initiates the sort on the second line, and the first line's values
	 * are reflected in its form
	 *  
	 */
	public static void quickSort( float[][] v )
	{
		
	// This sorts in place, ascending by v[1]. Both rows must have the same length. An empty row
	// gives r=-1, and then nothing happens.
	qs( 0, v[0].length-1, v);
		
	}


	/*
	 * Initiates the sort of a plain array
	 *  
	 */
	public static void quickSort( double[] v )
	{
		
		qs( 0, v.length-1, v);
		
	}
	
	
	/**
	 * This is the double version of the float overload. It sorts ascending by v[1] and carries
	 * v[0] along with it.
	 */
	public static void quickSort( double[][] v )
	{
		
		qs( 0, v[0].length-1, v);
		
	}
	
	
	/**
	 * Only the first tr entries of confArr are searched. Any entries after them are ignored.
	 */
	private static boolean contained (int[] confArr, int q, int tr)
	{
		//search if the int q is in the confined Array
		
		for (int i=0; i<tr; i++)
		{
			if (confArr[i] == q)
			{
				
				return true;
			}
		}
		
		
		return false;
		
	}

	
	
	/**
	 *
	 * cuts the confined Array
	 * 
	 * 
	 */
	private static int[] cutConfined(int cut, int[] arr){

		
		// This keeps the first cut entries of arr and returns a new array of length cut. The array
		// passed in is not changed.
		int[] temp = new int[arr.length-1];
		for (int i=0; i<cut; i++)
		{
			temp[i] = arr[i];
		}

		arr = new int[cut];
		for (int i=0; i<cut; i++){
			arr[i] = temp[i];
		}
		
		return arr;
	}

	private static void deterDet2 ( double [][] mat, double[] sum)
	{
		
		// 2x2 determinant ad - cb, written into sum[0]. For [[1,2],[3,4]] this gives 1*4 - 3*2 =
		// -2.
		sum[0] = (mat[0][0] * mat[1][1]) - (mat[1][0] * mat[0][1]);
		
	}
	
	
	/**
	 * 
	 * The deterDet3 expansion is done recursively along the columns,
	 * down to 3X3 sub-matrices:
	 * 
	A1   B1    C1
	A2   B2    C2
	A3   B3    C3

	= A1*|B2 C2| - A2*|B1 C1| + A3*|B1 C1|
	     |B3 C3|      |B3 C3|      |B2 C2|
	
	Finally +,-,+,..
                		
   Method attributes
		
		
   
   
   mat ->                    The underlying Matrix
   subdet ->                 Additional results parameters to consider, 
                             send 1 when setting up 
   curCol->                  the current column one processes 
   conf ->                   the array of confined rows
   tr   ->                   tr stands for track, which is equivalent to the conf.length,
                             for which 0 should be sent when setting up
   sum  ->                   the determinant is accumulated in sum[0]
   
   
	 * 
	 * 
	 */
	private static void deterDet3 ( double [][] mat, double subdet, int curCol, int[] conf, int tr, double[] sum)
	{	
		int max = mat.length;
		double oriSD;
	
		// Each level strikes out one row and moves on one column, until three columns are left.
		// Those three are finished in closed form below.
		if (curCol < max-3)  // for curCol< max-3, until matrix is at max 3's size
		{
		
			int z=0;
			oriSD = subdet;
			
			
			
			//do the actual exapnsion: 
			for (int curRow=0; curRow<max; curRow++)
			{   
				// z counts only the rows not yet struck out, so it gives the alternating sign of
				// the cofactor within the minor.
				if (!contained(conf, curRow, tr))
				{
		
				
				// Zero entries contribute nothing, so the recursion is skipped for them. z is
				// still incremented, which keeps the signs of later rows right.
				if (mat[curRow][curCol] != 0 )
				{
				
						
				subdet = oriSD * mat[curRow][curCol];
				
				
				//the signum
			    if (z%2 == 1)
				   subdet *= -1;
			    
			    
			    
			    
			    // The current row is added to the confined list before descending a level, and the
			    // list is cut back to tr entries afterwards. This way the next row starts from the
			    // same set of confined rows.
			    int temp[] = new int [conf.length + 1];
			    
			    //copy the conf array
			    for (int i=0; i< conf.length; i++)
			    	{
			       		temp[i] = conf[i];
			    	}
			    
			    
				temp[conf.length] = curRow;
				
				conf = new int [temp.length];
				        
			    for (int i=0; i<conf.length; i++)
			    {
			    	conf[i] = temp[i];
			    }
			   
				deterDet3 (mat, subdet, curCol+1, conf, conf.length, sum);
				
			 	conf = cutConfined(tr, conf);
				
				}
			    
				
				z++;
				
				}
				
				
				
			
			
			}
		
		
				
		}else if (curCol == max-3){
		
		
		
		 //1. 2*2 Matrixes for multiplication

		int z=0;
		
		for (int curRow=0; curRow<max; curRow++)
		{
			if (!contained(conf, curRow, tr)){ 
			
			
			int i=0, j=0;
			boolean sec = false;
			// The two rows still free other than curRow become i and j, in ascending order.
			// Together they form the 2x2 minor on the last two columns.
			for (int row=0; row<max; row++)
			{   
				if (!contained(conf, row, tr) && (row != curRow)){
				
					if (!sec)
					{
						i=row;
						sec = true;
					}else
						j=row;
				}
			}
			
		
				double zvar = subdet * mat[curRow][curCol];
				if (z%2 == 1)
		 			   zvar *= -1;
				
			// The sign, the product of the leading factors and this entry times its 2x2 minor are
			// added into sum[0].
			sum[0] += zvar  * ((mat[i][curCol + 1] * mat[j][curCol + 2]) -
					      (mat[j][curCol + 1] * mat[i][curCol + 2]));
			z++;
			}
			
		}
		
		}// if <curCol
		
	}
	
	
	
	/**
	 * deri must be n x n and ori must have at least n+1 columns. When s is -1, only the
	 * coefficient part is copied.
	 */
	private static void swop(double[][] ori, double[][] deri, int s)
	{
		
		for (int i=0; i<ori.length; i++)
		{
			for (int j=0; j<ori.length; j++)
			{
				deri[i][j] = ori[i][j];
				
			}
		}
		
		// replace column s by the last (constant) column
		if (s!= -1){
		for (int i=0; i<ori.length; i++)
		{
		
				// Column n of ori is the constant column. Putting it in place of column s gives
				// Cramer's matrix for unknown s.
				deri[i][s] = ori[i][ori.length];
				
		}
		}
	}
	
	

	/**
	 * Solves the System of Linear Equations using the determinants formula.
	 * 
	 * This is possible as the matrix that is received in array converts itself to the
	 * correct one for Determinants usage.
	 * 
	 * 
	 * @param matrix the augmented matrix, one row per equation
	 * @return the solutions, one per row
	 */
	public static double[] solveLinEqu(double[][] matrix)
	{
		
		// contrar holds the determinant of the coefficient matrix, which is the common denominator
		// of every solution.
		double contrar;
		
		double[] solutions = new double[matrix.length];
		double[] sums = new double[matrix.length];
		
		double[][] sqrMatrix = new double[matrix.length][matrix.length];


		swop(matrix, sqrMatrix, -1);
		
			int[] confined = new int[0];
			double[] sum = new double[1]; sum[0]=0;
		
			// Only sizes 2 and above are handled. For n=1, sum stays 0 and every result becomes a
			// division by zero.
			if (matrix.length > 2){
			deterDet3 ( sqrMatrix, 1, 0, confined, confined.length, sum);
			
			}
			
			if (matrix.length == 2){
			deterDet2 (sqrMatrix, sum );
			}
			
				
			    contrar = sum[0];
		
			    for (int i=0; i<matrix.length; i++)
			    {
		
			    swop(matrix, sqrMatrix, i);
			    
			    	confined = new int[0];
			    	sum = new double[1]; sum[0]=0;
			    	
			    	if( matrix.length > 2){
			    		deterDet3 ( sqrMatrix, 1, 0, confined, confined.length, sum);
			    	}
			    	if ( matrix.length == 2)
			    		deterDet2 (sqrMatrix, sum );
			    
			    	sums[i] = sum[0];
			    	
			    }
				
					        
				
				
		
		        for (int i=0; i<matrix.length; i++)
		        {       	
						// Cramer's rule: x_i = det(A_i)/det(A). A singular matrix gives Infinity
						// or NaN here and throws no exception.
						solutions[i] = sums[i]/contrar;
		        
		        }
		
				return solutions;  // in [rows]
	}
	
	
	
	public static String searchReplace(String inString, String find, String replace) {
		  // If any argument is null or find is empty, the input is returned unchanged.
		  if(inString != null && find != null && replace != null) {
		    if(inString.length() == 0 || find.length() == 0)
		      return inString;
		    int i = inString.indexOf(find);
		    if(i == -1)
		      return inString;
		    // Each match is replaced, and the search resumes after the replaced text, so a
		    // replacement that contains find is not expanded again. One recursion level is used
		    // per match.
		    return inString.substring(0,i) + replace + searchReplace(inString.substring(i+find.length()), find, replace);
		  }
		  return inString;
		}
	
	
	/**
	 * Method set time, returns the current
	 * date time, to be used with
	 * the method below: getTheTime
	 * 
	 */		public static Calendar setTime(){
			
			return Calendar.getInstance();
		}
	
	
	/**
	 * Method get the Time,
	 * returns the seconds and milliseconds of the given calendar
	 * 
	 * 
	 */
	
	public static String getTheTime(Calendar cal){
		
		
		final int second = cal.get(Calendar.SECOND);
		final int mill_second = cal.get(Calendar.MILLISECOND);
		
		
		
		// Only the seconds and milliseconds fields are used, so the value repeats every minute.
		// For 12 s and 5 ms it reads "12:5", with no zero padding.
		final String workingD =  second +  ":" + mill_second + "";
		
		return workingD;
	}
	
	
	public static int getSec(Calendar cal){
		
		return cal.get(Calendar.SECOND);
	}
	
	public static int getMillisec(Calendar cal){
		
		return cal.get(Calendar.MILLISECOND);
	}
	
	public static int getMin(){
		
		// This always returns 0.
		return 0;
	}
	
	
	
	
	/**
	 * Convert a String[] to 
	 * float[]
	 * 
	 * 
	 */
	public static float[] convertToFloatArray(final String[] fVector) throws NumberFormatException{
		
		// Parsing stops at the first entry that is not a number, and NumberFormatException is
		// thrown.
		float[] f = new float[fVector.length];
		for (int j = 0; j < fVector.length; j++)
			f[j] = Float.parseFloat(fVector[j]);
		return f;
	}
}
