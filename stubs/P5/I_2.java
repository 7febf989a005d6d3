// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

/** What every node kind has: its id, which may be null. */
public interface I_2 {
    String getId();
}
