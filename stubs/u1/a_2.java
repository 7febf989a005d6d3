// Stub: stands for Glide internals that are private there (a byte-buffer helper): the view of a
// buffer's backing array that TreeResolver reads.
package u1;

public final class a_2 {
    public static final class b_2 {
        public final int a;
        public final int b;
        public final byte[] c;

        public b_2(byte[] data, int offset, int limit) {
            this.c = data;
            this.a = offset;
            this.b = limit;
        }
    }
}
