/*
 * Exposes a Config through a single accessor for whatever object holds one.
 */
package unnamed;

public interface ConfigHolder {
  Config getConfig();
}
