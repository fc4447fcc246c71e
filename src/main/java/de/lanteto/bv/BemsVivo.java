/*
 * Declares an empty public class that has no members at all.
 */
package de.lanteto.bv;

public class BemsVivo {

}
