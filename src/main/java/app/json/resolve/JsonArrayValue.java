/*
 * Wraps a JSONArray as an s_2 value. g() returns the array's JSON text from toString(), checked
 * non-null through Kotlin intrinsics.
 */
package app.json.resolve;

import A0.s_2;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

public final class JsonArrayValue extends s_2 {
    public final JSONArray value;

    public JsonArrayValue(JSONArray value) {
        this.value = value;
    }

    @Override
    public final String g() {
        String json = this.value.toString();
        Intrinsics.checkNotNullExpressionValue(json, "value.toString()");
        return json;
    }
}
