/*
 * Declares whether a given time is due, plus a delay in milliseconds.
 */
package unnamed;

public interface TimeGate {
  boolean isDueAt(long timeMillis);

  long getDelayMillis();
}
