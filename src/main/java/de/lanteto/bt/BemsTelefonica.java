/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package de.lanteto.bt;

public class BemsTelefonica {

}
