// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

/** A node; each kind holds its model in b. */
public abstract class g_2 {
    public abstract I_2 a();

    public static final class b_2 extends g_2 {
        public final X_2 b;

        public b_2(X_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }

    public static final class f_2 extends g_2 {
        public final Q0_2 b;

        public f_2(Q0_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }

    public static final class d_2 extends g_2 {
        public final M0_2 b;

        public d_2(M0_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }

    public static final class j_2 extends g_2 {
        public final z1_2 b;

        public j_2(z1_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }

    public static final class n_2 extends g_2 {
        public final U2_2 b;

        public n_2(U2_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }

    public static final class o_2 extends g_2 {
        public final b3_2 b;

        public o_2(b3_2 b) {
            this.b = b;
        }

        @Override
        public I_2 a() {
            return b;
        }
    }
}
