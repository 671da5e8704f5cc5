/*
 * Checks LFImageBean's parsing of a space-separated vector string and LFImageComparator's ordering
 * by distance to the origin.
 */
package eu.dornetix.kmi.imagesearch.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LFImageBeanTest {

	@Test
	public void parsesTheFeatureVectorAndItsDistanceToTheOrigin() {
		LFImageBean b = new LFImageBean("img1.jpg", "gabor", "3 4");
		assertArrayEquals(new float[] { 3f, 4f }, b.getLfFloatValue(), 0f);
		// The vector 3 4 gives sqrt(9 + 16) = 5.
		assertEquals(5f, b.getLfODistance(), 1e-6f);
	}

	@Test
	public void comparatorOrdersByDistanceAndTellsImagesOfTheSameDistanceApart() {
		LFImageComparator c = new LFImageComparator();
		LFImageBean a = new LFImageBean("a.jpg", "gabor", "3 4"), b = new LFImageBean("b.jpg", "gabor", "4 3");
		assertEquals(0, c.compare(a, a));
		// a and b both lie 5 from the origin yet must not compare equal; a sorts first.
		assertTrue(c.compare(a, b) < 0 && c.compare(b, a) > 0);
		// "1 1" lies about 1.414 from the origin, less than 5, so z.jpg sorts before a.
		assertTrue(c.compare(new LFImageBean("z.jpg", "gabor", "1 1"), a) < 0);
	}
}
