// Stub: stands for an outside value type whose g() gives the value as JSON text.
package A0;

public abstract class s_2 {
    public abstract String g();
}
