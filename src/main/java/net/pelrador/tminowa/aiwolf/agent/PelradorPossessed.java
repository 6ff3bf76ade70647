package net.pelrador.tminowa.aiwolf.agent;

/**
 * Has no members; PelradorRoleAssignPlayer uses SamplePossessed instead.
 */
public class PelradorPossessed {
}
