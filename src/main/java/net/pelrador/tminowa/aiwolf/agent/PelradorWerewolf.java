/*
 * Declares an empty class with no fields or methods.
 */
package net.pelrador.tminowa.aiwolf.agent;

public class PelradorWerewolf {

}
