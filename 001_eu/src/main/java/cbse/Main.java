/*
 * Declares an empty Main class in package cbse, with no members.
 */
package cbse;

public class Main {

}
