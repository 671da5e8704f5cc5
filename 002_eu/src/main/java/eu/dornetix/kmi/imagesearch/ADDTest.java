/*
 * Runs a load loop that feeds generated MPEG-7 image descriptions to one ContentTargetController
 * and prints each result. main creates the controller once and then calls getQuery on every pass.
 * Each call to processNewContent therefore gets a new string with a different image file name and
 * a few random feature values, while the other numbers stay fixed.
 */
package eu.dornetix.kmi.imagesearch;

import eu.dornetix.kmi.imagesearch.index.ContentTargetController;

import java.util.Random;

public class ADDTest {

	public static void main(String[] args) {

		
		// One controller serves every query in the loop, so any state it keeps builds up across
		// all 100000 calls.
		ContentTargetController ctc = new ContentTargetController();
		
		
		// Runs with i from 0 to 99999, and i is printed with each result; nothing catches an
		// exception from processNewContent, so one throwing call ends main at that pass.
		for (int i = 0; i<100000; i++){
			System.out.println("Result for query number "+i+" : "+ctc.processNewContent(getQuery()));
			
		}
		


	}

	/* Builds an MPEG-7 test description with a random image name and some random feature values. */
	static String getQuery() {

		// A new Random is made on each call and seeded differently each time, so values differ
		// between queries. nextInt can be negative, which gives names such as sz_test-42.jpg, and
		// each nextFloat lies in [0, 1).
		Random gen = new Random();
		
		// The random values replace single entries inside three FloatMatrixValue lists, whose dim
		// attributes give 48, 54 and 27; the other entries and all of the markup are the same on
		// every call.
		String q = 
		"<Mpeg7 xsi:schemaLocation=\"urn:mpeg:mpeg7:schema:2001 ./davp-2005.xsd\" xmlns=\"urn:mpeg:mpeg7:schema:2001\" xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2001\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Description xsi:type=\"ContentEntityType\"><MultimediaContent xsi:type=\"AudioVisualType\"><AudioVisual><StructuralUnit href=\"urn:x-mpeg-7-dornetix:cs:AudioVisualSegmentationCS:root\"/><MediaSourceDecomposition criteria=\"kmi image annotation\"><StillRegion><MediaLocator><MediaUri>sz_test"+gen.nextInt()+".jpg</MediaUri></MediaLocator><StructuralUnit href=\"urn:x-mpeg-7-dornetix:cs:SegmentationCS:image\"/><Semantic><Label/><SemanticBase xsi:type=\"SemanticStateType\"><Label/><AttributeValuePair><Attribute href=\"urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:gabor-6-4\"/><FloatMatrixValue mpeg7:dim=\"48\">"+gen.nextFloat()+" 5.224067 "+gen.nextFloat()
				+" 4.1210 8.701119 6.003651 "+gen.nextFloat()
				+" 4.3082 5.3571 4.4616 2.8398 2.6849 6.0297 4.7687 2.8896 3.0420 4.7036 4.0680 2.0520 2.1360 3.7056 3.1498 2.0667 2.6101 3.2527 2.9200 1.4249 1.5274 3.0116 "
				+ "2.6524 1.3297 1.5258 2.0952 2.1340 0.8505 0.9378 1.7076 1.4823 0.8483 1.0443 1.2689 1.4396 0.4288 0.4857 1.0350 1.0438 "+gen.nextFloat()+" 0.5280</FloatMatrixValue></AttributeValuePair><AttributeValuePair><Attribute href=\"urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:margcielab_lin-2+2+2-M-G:T3x3\"/><FloatMatrixValue mpeg7:dim=\"54\">0.12976 "
				+gen.nextFloat()+" 0.1546 0.1292 "+gen.nextFloat()+" 0.2322241 1.1379 0.2257 0.1803 0.1618 0.5120 0.1944 "+gen.nextFloat()+" 0.2163 0.1023 0.1191 0.4427 0.1524 0.2277 0.1362 0.1521 0.1212 0.1642 0.1306 0.3544 0.3009 0.1689 0.1670 0.3593 0.2068 0.1893 0.1637 0.1468 0.1341 0.3792 0.1578 0.3231 0.1685 0.0948 "
				+gen.nextFloat()+" 0.1745 0.0866 0.4685 0.2140 0.1221 0.1312 0.2368 0.1996 0.2367 0.1389 0.2225 0.1715 0.2661 0.1251</FloatMatrixValue></AttributeValuePair><AttributeValuePair><Attribute href=\"urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:margtamuraS-2-A:T3x3\"/><FloatMatrixValue mpeg7:dim=\"27\">3.333503 "
				+ "51.42245561 "+gen.nextFloat()+" 3.4698 29.1177 "+gen.nextFloat()+" 3.1994 29.5510 3.6362 3.1200 19.9104 3.8465 3.1699 35.1013 3.8288 3.1575 35.5298 3.8459 3.5190 15.7586 3.6916 "+gen.nextFloat()+" 27.2926 3.5283 3.0387 "+gen.nextFloat()+" 3.8950</FloatMatrixValue></AttributeValuePair></SemanticBase></Semantic></StillRegion></MediaSourceDecomposition></AudioVisual></MultimediaContent></Description></Mpeg7>";
		return q;

		
	}

}
