// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

public class E_2 {
}
