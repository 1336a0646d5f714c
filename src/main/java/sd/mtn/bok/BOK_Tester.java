/*
 * Declares an empty public class whose only member is the implicit no-argument constructor.
 */
package sd.mtn.bok;

public class BOK_Tester {
}
