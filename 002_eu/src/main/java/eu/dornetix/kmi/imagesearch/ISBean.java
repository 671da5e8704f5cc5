/*
 * Declares an empty public class with no fields or methods.
 */
package eu.dornetix.kmi.imagesearch;

public class ISBean{

}
