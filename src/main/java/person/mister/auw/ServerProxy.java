/*
 * Adds nothing to CommonProxy, so it behaves just as CommonProxy does.
 */
package person.mister.auw;

public class ServerProxy extends CommonProxy {
}
