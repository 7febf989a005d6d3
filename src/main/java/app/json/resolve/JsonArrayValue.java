package app.json.resolve;

import A0.s_2;

import org.json.JSONArray;

public final class JsonArrayValue extends s_2 {
    public final JSONArray value;

    public JsonArrayValue(JSONArray value) {
        this.value = value;
    }

    /**
     * The text is built at each call, so later changes to the wrapped array appear.
     */
    @Override
    public final String g() {
        String json = this.value.toString();
        h7.l_2.e(json, "value.toString()");
        return json;
    }
}
