/*
 * Stand-in for sunsoft.jws.visual.rt.base.Root, part of the runtime of the JWS visual designer,
 * which no registry serves. Classes generated from an imported .gui file extend it; their
 * constructor builds the shadow tree.
 */
package sunsoft.jws.visual.rt.base;

public class Root {
}
