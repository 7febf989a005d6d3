/*
 * Runs TreeResolver under Robolectric on nodes built by reflection. It checks that container nodes
 * and their children come back as new objects with their width carried over, that a node with an
 * id makes resolution throw, that data entries without content are kept as the same objects, and
 * that nodes of other kinds pass through. It also checks the GIF transcoding, the drawable lookup
 * and the JSON value wrappers.
 */
package app.json.resolve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import P5.I_2;
import P5.U2_2;
import P5.X_2;
import P5.g_2;
import P5.r_2;

@RunWith(RobolectricTestRunner.class)
public class TreeResolverTest {
    private final TreeResolver resolver = new TreeResolver();

    /**
     * Builds an X_2 through the first constructor reflection returns, from 39 nulls with only slot
     * 0 (width), 18 (id) and 19 (children) filled, then wraps it in g_2.b_2; any change to that
     * constructor's parameter count or order breaks every test here.
     */
    private static g_2 container(String id, List<g_2> children, r_2 width) throws Exception {
        Object[] args = new Object[39];
        args[0] = width;
        args[18] = id;
        args[19] = children;
        return new g_2.b_2((X_2) X_2.class.getConstructors()[0].newInstance(args));
    }

    /**
     * Fails unless resolution yielded exactly one node, then unwraps its X_2; a node of another
     * kind fails here with a ClassCastException.
     */
    private static X_2 only(List nodes) {
        assertEquals(1, nodes.size());
        return ((g_2.b_2) nodes.get(0)).b;
    }

    @Test
    public void allEmptyRule() {
        // No lists, or only a null and an empty list, count as all empty; a single element in any
        // list makes the result false.
        assertTrue(TreeResolver.allEmpty());
        assertTrue(TreeResolver.allEmpty(null, Collections.emptyList()));
        assertFalse(TreeResolver.allEmpty(Collections.emptyList(), List.of(1)));
    }

    @Test
    public void transcodesGifToItsBytes() throws Exception {
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        Application app = RuntimeEnvironment.getApplication();
        ByteBufferGifDecoder decoder = new ByteBufferGifDecoder(app, Collections.singletonList(new DefaultImageHeaderParser()),
                new BitmapPoolAdapter(), new LruArrayPool());
        // Decodes the bytes into a GIF resource and expects transcoding to hand back exactly the
        // input bytes.
        assertArrayEquals(gif, resolver.transcode(decoder.decode(ByteBuffer.wrap(gif), 1, 1, new Options()), new Options()).get());
    }

    /**
     * A three-level chain, leaf inside inner inside root, where only root has a width.
     */
    @Test
    public void rebuildsNestedContainers() throws Exception {
        g_2 leaf = container(null, List.of(), null);
        g_2 inner = container(null, List.of(leaf), null);
        r_2 width = new r_2();
        g_2 root = container(null, List.of(inner), width);
        X_2 resolved = only(resolver.resolveNode(root, null));
        // Each level is checked with assertNotSame, so resolution must build new objects all the
        // way down, while the width instance is reused as is.
        assertNotSame(((g_2.b_2) root).b, resolved);
        assertSame(width, resolved.a_6);
        X_2 resolvedInner = only(resolved.t);
        assertNotSame(((g_2.b_2) inner).b, resolvedInner);
        assertNotSame(((g_2.b_2) leaf).b, only(resolvedInner.t));
        // One result per input node, even though leaf also sits inside inner.
        assertEquals(2, resolver.resolveAll(List.of(leaf, inner), null).size());
    }

    @Test
    public void refusesNodeWithId() throws Exception {
        g_2 named = container("header", List.of(), null);
        // A non-null id throws both on the node itself and when it is nested one level down inside
        // a container without an id.
        assertThrows(NullPointerException.class, () -> resolver.resolveNode(named, null));
        assertThrows(NullPointerException.class, () -> resolver.resolveNode(container(null, List.of(named), null), null));
    }

    @Test
    public void dataEntriesWithoutContentKept() throws Exception {
        // An entry built from five nulls, so it has no content in its third slot.
        U2_2.f_2 empty = new U2_2.f_2(null, null, null, null, null);
        g_2 content = container(null, List.of(), null);
        Object[] args = new Object[30];
        args[18] = List.of(empty, new U2_2.f_2(null, null, content, null, null));
        // A U2_2 built from 30 nulls whose slot 18 holds the two entries, wrapped in g_2.n_2.
        g_2 data = new g_2.n_2((U2_2) U2_2.class.getConstructors()[0].newInstance(args));
        List<U2_2.f_2> entries = ((g_2.n_2) resolver.resolveNode(data, null).get(0)).b.s;
        // The entry without content comes back as the very same object, while the one holding a
        // container gets a new X_2 in place of the original.
        assertSame(empty, entries.get(0));
        assertNotSame(((g_2.b_2) content).b, ((g_2.b_2) entries.get(1).c).b);
    }

    @Test
    public void otherKindsReturnedUnchanged() {
        // A g_2 that is neither b_2 nor n_2, whose a() yields a lambda returning null; it must
        // come back as the same instance.
        g_2 other = new g_2() {
            @Override
            public I_2 a() {
                return () -> null;
            }
        };
        assertSame(other, resolver.resolveNode(other, null).get(0));
    }

    @Test
    public void drawableProvider() {
        // c() yields null, and b() returns the same id for inputs 1 and 720; the last check ties
        // that id to a drawable in the app's resources, so renumbered resources fail here.
        assertNull(resolver.c());
        assertEquals(2131231148, resolver.b(1));
        assertEquals(2131231148, resolver.b(720));
        assertEquals("drawable", RuntimeEnvironment.getApplication().getResources().getResourceTypeName(2131231148));
    }

    @Test
    public void jsonValuesFollowChanges() throws Exception {
        // Each wrapper's g() must reflect puts made after it was created: [1] becomes [1,2] and {}
        // becomes {"a":true}.
        JSONArray array = new JSONArray().put(1);
        JsonArrayValue arrayValue = new JsonArrayValue(array);
        assertEquals("[1]", arrayValue.g());
        array.put(2);
        assertEquals("[1,2]", arrayValue.g());
        JSONObject object = new JSONObject();
        JsonObjectValue objectValue = new JsonObjectValue(object);
        assertEquals("{}", objectValue.g());
        object.put("a", true);
        assertEquals("{\"a\":true}", objectValue.g());
    }
}
