/*
 * Wraps a non-null JSONObject as an s_2 value. g() returns the object's JSON text from toString(),
 * checked non-null through Kotlin intrinsics.
 */
package app.json.resolve;

import A0.s_2;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonObjectValue extends s_2 {
    public final JSONObject value;

    public JsonObjectValue(JSONObject value) {
        // A null argument throws here, at construction time, instead of failing later inside g().
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public final String g() {
        String json = this.value.toString();
        Intrinsics.checkNotNullExpressionValue(json, "value.toString()");
        return json;
    }
}
