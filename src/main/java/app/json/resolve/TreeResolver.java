/*
 * Holds two jobs. It turns a GifDrawable into a byte array of its buffered data for Glide, and it
 * rebuilds a tree of P5.g_2 nodes; it also answers the w6.d_2.a_2 callbacks with fixed values.
 * resolveNode and resolveAll call each other: resolveAll concatenates the per-node result lists in
 * order, and resolveNode replaces a container's child list with resolveAll's output. Every other
 * field of the container is copied into a new instance of the same kind. The tree walk keeps no
 * fields, so each call depends only on its arguments.
 */
package app.json.resolve;

import P5.A1_2;
import P5.B3_2;
import P5.C_2;
import P5.E_2;
import P5.G0_2;
import P5.I0_2;
import P5.I_2;
import P5.M0_2;
import P5.M_2;
import P5.Q0_2;
import P5.T_2;
import P5.U2_2;
import P5.X_2;
import P5.b3_2;
import P5.p3_2;
import P5.r_2;
import P5.u0_2;
import P5.x2_2;
import P5.x_2;
import P5.z1_2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import kotlin.collections.CollectionsKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Glide transcoder from GIF drawables to byte arrays, which also serves as the tree resolver and
 * as a w6.d_2.a_2 implementation; it has no instance state.
 */
public class TreeResolver implements ResourceTranscoder<GifDrawable, byte[]>, w6.d_2.a_2 {

    /**
     * True when every given list is null or empty, and also when no lists are passed at all. For
     * example, allEmpty(null, emptyList) is true, while one non-empty list anywhere makes it false
     * as soon as the loop reaches it.
     */
    public static final boolean allEmpty(List... lists) {
        for (Collection collection : lists) {
            if (collection != null && !collection.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Produces a byte array holding the buffer's bytes from position 0 up to its limit, wrapped in
     * BytesResource. Working on the view from asReadOnlyBuffer leaves the source buffer's position and
     * limit untouched.
     */
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> source, Options options) {
        byte[] decoded;
        // The bytes come from the drawable's own data buffer; only views of it are read below.
        ByteBuffer copy = source.get().getBuffer().asReadOnlyBuffer();
        u1.a_2.b_2 fastPath;
        if (!copy.isReadOnly() && copy.hasArray()) {
            fastPath = new u1.a_2.b_2(copy.array(), copy.arrayOffset(), copy.limit());
        } else {
            fastPath = null;
        }
        // The backing array is reused only when it holds exactly the buffer's contents
        if (fastPath != null && fastPath.a == 0 && fastPath.b == fastPath.c.length) {
            decoded = copy.array();
        } else {
            // The copy path works on a second read-only view, and the view's position is reset to
            // 0 before the bulk get. So the result always starts at the first byte, whatever
            // position the buffer had. A buffer with limit 1000 yields a 1000-byte array.
            ByteBuffer readOnly = copy.asReadOnlyBuffer();
            decoded = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(decoded);
        }
        return new BytesResource(decoded);
    }

    /**
     * Dispatches on the node's kind. For b_2, f_2, d_2 and j_2 the whole child list is resolved
     * through resolveAll. For n_2 and o_2 the node held by each entry or point is resolved one at
     * a time, and any other kind is returned unchanged. When the method returns, its list has
     * exactly one element, which lets resolveAll concatenate results.
     */
    public List resolveNode(P5.g_2 node, M5.d_2 resolver) {
        P5.g_2 resolved;
        // Only nodes whose a() reports a null id go on; for any other node, throw null raises a
        // NullPointerException.
        if (node.a().getId() != null) {
            throw null;
        }
        if (node instanceof P5.g_2.b_2) {
            X_2 old = ((P5.g_2.b_2) node).b;
            // X_2 keeps its children in t, so they are resolved first, recursing through the whole
            // subtree before the parent is rebuilt.
            ArrayList children = resolveAll(old.t, resolver);
            r_2 width = old.a_6;
            P5.t_2 margins = old.b_4;
            x_2 accessibility = old.c_5;
            List extensions = old.d_4;
            M5.b_2 alpha = old.e_4;
            M5.b_2 aspectRatio = old.f_4;
            M5.b_2 captioningEnabled = old.g_4;
            E_2 captioningStyle = old.h;
            List actions = old.i;
            M_2 actionTriggers = old.j;
            M5.b_2 actionInitialization = old.k;
            M5.b_2 descriptionHidden = old.l;
            M5.b_2 isEnabled = old.m;
            List isCellSpaceUsed = old.n;
            List isOpaque = old.o;
            List hasShadow = old.p;
            I0_2 isDecoding = old.q;
            x2_2 emitAction = old.r;
            String emitOn = old.s;
            M5.b_2 isDenied = old.u;
            X_2.k_2 dataState = old.v;
            List dataStateBinds = old.w;
            u0_2 effect = old.x;
            M5.b_2 boolResource = old.y;
            u0_2 stringValue = old.z;
            M5.b_2 burnBoolResource = old.A;
            List components = old.B;
            X_2.k_2 bundle = old.C;
            List viewEffects = old.D;
            p3_2 range = old.E;
            T_2 colorRange = old.F;
            C_2 dataRange = old.G;
            C_2 specialRange = old.H;
            List templateData = old.I;
            M5.b_2 templateValues = old.J;
            B3_2 fontStyle = old.K;
            // Arguments follow X_2's field order a_6 through s, then the resolved children in t's
            // place, then u through M. Moving one argument would put a value into the wrong field.
            X_2 updated = new X_2(width, margins, accessibility, extensions, alpha, aspectRatio, captioningEnabled, captioningStyle, actions, actionTriggers, actionInitialization, descriptionHidden, isEnabled, isCellSpaceUsed, isOpaque, hasShadow, isDecoding, emitAction, emitOn, children, isDenied, dataState, dataStateBinds, effect, boolResource, stringValue, burnBoolResource, components, bundle, viewEffects, range, colorRange, dataRange, specialRange, templateData, templateValues, fontStyle, old.L, old.M);
            resolved = new P5.g_2.b_2(updated);
        } else if (node instanceof P5.g_2.f_2) {
            Q0_2 old2 = ((P5.g_2.f_2) node).b;
            // Q0_2 also keeps its children in t; the rebuilt Q0_2 receives them between s and u,
            // and every other field is copied through I.
            ArrayList children2 = resolveAll(old2.t, resolver);
            r_2 width2 = old2.a_6;
            P5.t_2 margins2 = old2.b_4;
            x_2 accessibility2 = old2.c_5;
            List extensions2 = old2.d_4;
            M5.b_2 alpha2 = old2.e_4;
            M5.b_2 trackWidth = old2.f;
            M5.b_2 aspectRatio2 = old2.g;
            List actions2 = old2.h;
            M_2 actionTriggers2 = old2.i;
            M5.b_2 actionInitialization2 = old2.j;
            M5.b_2 descriptionHidden2 = old2.k;
            M5.b_2 isEnabled2 = old2.l;
            M5.b_2 isCellSpaceUsed2 = old2.m;
            List isOpaque2 = old2.n;
            List hasShadow2 = old2.o;
            List isDecoding2 = old2.p;
            I0_2 emitAction2 = old2.q;
            x2_2 emitOn2 = old2.r;
            String name2 = old2.s;
            List isDenied2 = old2.u;
            u0_2 dataStateBinds2 = old2.v;
            u0_2 effect2 = old2.w;
            M5.b_2 stringValue2 = old2.x;
            List components2 = old2.y;
            List viewEffects2 = old2.z;
            p3_2 range2 = old2.A;
            T_2 colorRange2 = old2.B;
            C_2 dataRange2 = old2.C;
            C_2 templateData2 = old2.D;
            List templateValues2 = old2.E;
            M5.b_2 fontStyle2 = old2.F;
            B3_2 outlineWidth = old2.G;
            List outlineRange = old2.H;
            Q0_2 updated2 = new Q0_2(width2, margins2, accessibility2, extensions2, alpha2, trackWidth, aspectRatio2, actions2, actionTriggers2, actionInitialization2, descriptionHidden2, isEnabled2, isCellSpaceUsed2, isOpaque2, hasShadow2, isDecoding2, emitAction2, emitOn2, name2, children2, isDenied2, dataStateBinds2, effect2, stringValue2, components2, viewEffects2, range2, colorRange2, dataRange2, templateData2, templateValues2, fontStyle2, outlineWidth, outlineRange, old2.I);
            resolved = new P5.g_2.f_2(updated2);
        } else if (node instanceof P5.g_2.d_2) {
            M0_2 old3 = ((P5.g_2.d_2) node).b;
            // M0_2 keeps its children in r, so in the constructor call the resolved list sits
            // between q and s.
            ArrayList children3 = resolveAll(old3.r, resolver);
            r_2 width3 = old3.a_6;
            M5.b_2 margins3 = old3.b_4;
            M5.b_2 accessibility3 = old3.c_5;
            M5.b_2 extensions3 = old3.d_4;
            List alpha3 = old3.e_4;
            M_2 aspectRatio3 = old3.f_4;
            M5.b_2 captioningEnabled2 = old3.g;
            M5.b_2 descriptionHidden3 = old3.h;
            M5.b_2 isEnabled3 = old3.i;
            M5.b_2 isCellSpaceUsed3 = old3.j;
            M5.b_2 isOpaque3 = old3.k;
            List isDecoding3 = old3.l;
            List hasShadow3 = old3.m;
            I0_2 isDenied3 = old3.n;
            x2_2 dataState2 = old3.o;
            String dataStateBinds3 = old3.p;
            M5.b_2 effect3 = old3.q;
            u0_2 stringValue3 = old3.s;
            M5.b_2 burnBoolResource2 = old3.t;
            u0_2 components3 = old3.u;
            M5.b_2 descriptionTextAnchor = old3.v;
            M5.b_2 valueBackgroundColor = old3.w;
            M5.b_2 boolResource2 = old3.x;
            List hintValue = old3.y;
            List pendingImageResId = old3.z;
            p3_2 unitSpacing = old3.A;
            T_2 secondaryTextAnchor = old3.B;
            C_2 dataRange3 = old3.C;
            C_2 specialRange2 = old3.D;
            List templateData3 = old3.E;
            M5.b_2 valueTextSize = old3.F;
            B3_2 viewEffects3 = old3.G;
            M0_2 updated3 = new M0_2(width3, margins3, accessibility3, extensions3, alpha3, aspectRatio3, captioningEnabled2, descriptionHidden3, isEnabled3, isCellSpaceUsed3, isOpaque3, isDecoding3, hasShadow3, isDenied3, dataState2, dataStateBinds3, effect3, children3, stringValue3, burnBoolResource2, components3, descriptionTextAnchor, valueBackgroundColor, boolResource2, hintValue, pendingImageResId, unitSpacing, secondaryTextAnchor, dataRange3, specialRange2, templateData3, valueTextSize, viewEffects3, old3.H, old3.I);
            resolved = new P5.g_2.d_2(updated3);
        } else if (node instanceof P5.g_2.j_2) {
            z1_2 text = ((P5.g_2.j_2) node).b;
            // z1_2 keeps its children in o; the resolved list is passed between n and p, and E and
            // F are copied as they are.
            List children4 = resolveAll(text.o, resolver);
            r_2 width4 = text.a_6;
            M5.b_2 margins4 = text.b_4;
            M5.b_2 accessibility4 = text.c_5;
            M5.b_2 extensions4 = text.d_4;
            List alpha4 = text.e;
            M_2 aspectRatio4 = text.f;
            M5.b_2 descriptionHidden4 = text.g;
            M5.b_2 isEnabled4 = text.h;
            List isCellSpaceUsed4 = text.i;
            List isOpaque4 = text.j;
            I0_2 isDecoding4 = text.k;
            x2_2 hasShadow4 = text.l;
            String isDenied4 = text.m;
            G0_2 dataState3 = text.n;
            A1_2 dataHash = text.p;
            u0_2 filterSort = text.q;
            M5.b_2 modeFilter = text.r;
            u0_2 sortAscending = text.s;
            M5.b_2 sortType = text.t;
            M5.b_2 valueTextAnchor = text.u;
            List valueBackgroundColor2 = text.v;
            List boolResource3 = text.w;
            p3_2 unitSpacing2 = text.x;
            T_2 secondaryTextAnchor2 = text.y;
            C_2 dataRange4 = text.z;
            C_2 specialRange3 = text.A;
            List templateData4 = text.B;
            M5.b_2 valueTextSize2 = text.C;
            B3_2 viewEffects4 = text.D;
            z1_2 updated4 = new z1_2(width4, margins4, accessibility4, extensions4, alpha4, aspectRatio4, descriptionHidden4, isEnabled4, isCellSpaceUsed4, isOpaque4, isDecoding4, hasShadow4, isDenied4, dataState3, children4, dataHash, filterSort, modeFilter, sortAscending, sortType, valueTextAnchor, valueBackgroundColor2, boolResource3, unitSpacing2, secondaryTextAnchor2, dataRange4, specialRange3, templateData4, valueTextSize2, viewEffects4, text.E, text.F);
            resolved = new P5.g_2.j_2(updated4);
        } else if (node instanceof P5.g_2.n_2) {
            U2_2 data = ((P5.g_2.n_2) node).b;
            List entries = data.s;
            ArrayList resolvedEntries = new ArrayList();
            // Each entry may hold a node in c; an entry without one is added back unchanged.
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                U2_2.f_2 box = (U2_2.f_2) it.next();
                I_2 base = box.c != null ? box.c.a() : null;
                // The same id rule as at the top of resolveNode is applied to the entry's node
                // before recursing into it.
                if (base != null && base.getId() != null) {
                    throw null;
                }
                List list = box.c != null ? resolveNode(box.c, resolver) : null;
                // A new entry is built only when recursion yields exactly one node. It copies a_6,
                // b, d and e and puts the resolved node in c's place; otherwise the original box
                // is kept, so the entry list keeps its length and order.
                resolvedEntries.add(list == null || list.size() != 1 ? box : new U2_2.f_2(box.a_6, box.b, (P5.g_2) list.get(0), box.d, box.e));
            }
            // Only the entry list in s changes; the other fields of U2_2 are copied in their
            // order.
            U2_2 updated5 = new U2_2(data.a_6, data.b_4, data.c_5, data.d_4, data.e, data.f, data.g, data.h, data.i, data.j, data.k, data.l, data.m, data.n, data.o, data.p, data.q, data.r, resolvedEntries, data.t, data.u, data.v, data.w, data.x, data.y, data.z, data.A, data.B, data.C, data.D);
            resolved = new P5.g_2.n_2(updated5);
        } else if (!(node instanceof P5.g_2.o_2)) {
            resolved = node;
        } else {
            ArrayList resolvedPoints = new ArrayList();
            b3_2 slider = ((P5.g_2.o_2) node).b;
            // Each point's node in a_6 is passed to resolveNode without a null check, so every
            // point must carry a node.
            for (b3_2.e_2 point : slider.o) {
                List single = resolveNode(point.a_6, resolver);
                // The rebuilt point keeps b and c and takes the resolved node. A result of any
                // other size keeps the original point, so the point list stays aligned with the
                // input.
                resolvedPoints.add(single.size() == 1 ? new b3_2.e_2((P5.g_2) single.get(0), point.b, point.c) : point);
            }
            // The resolved points replace o; every other field of b3_2 is copied in order.
            b3_2 updated6 = new b3_2(slider.a_6, slider.b_4, slider.c_5, slider.d_4, slider.e_4, slider.f_4, slider.g_4, slider.h_4, slider.i, slider.j, slider.k, slider.l, slider.m, slider.n, resolvedPoints, slider.p, slider.q, slider.r, slider.s, slider.t, slider.u, slider.v, slider.w, slider.x, slider.y, slider.z, slider.A, slider.B, slider.C, slider.D, slider.E, slider.F, slider.G, slider.H, slider.I, slider.J);
            resolved = new P5.g_2.o_2(updated6);
        }
        // The single result is wrapped in an immutable one-element list, so callers should add its
        // element elsewhere rather than add to it.
        return CollectionsKt.listOf(resolved);
    }

    /**
     * Resolves each node in order and appends each node's result list, so output order matches
     * input order. An empty input gives an empty list, and every element must be a P5.g_2, or the
     * loop throws ClassCastException.
     */
    public ArrayList resolveAll(List nodes, M5.d_2 resolver) {
        ArrayList collected = new ArrayList();
        for (P5.g_2 node : (List<P5.g_2>) nodes) {
            collected.addAll(resolveNode(node, resolver));
        }
        return collected;
    }

    @Override
    public Drawable c() {
        // No drawable is supplied for this callback.
        return null;
    }

    @Override
    public int b(int width) {
        // The width is ignored; every call returns this same fixed int.
        return 2131231148;
    }
}
