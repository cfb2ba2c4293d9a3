/*
 * Stand-in for sunsoft.jws.visual.rt.base.Group, part of the runtime of the JWS visual designer,
 * which no registry serves. The constructor of a class generated from an imported .gui file takes
 * one.
 */
package sunsoft.jws.visual.rt.base;

public class Group {
}
