/*
 * Declares an empty class in the service package, with no fields or methods.
 */
package br.net.ps.rrcard.service;

public class PromocaoAlerta {
}
