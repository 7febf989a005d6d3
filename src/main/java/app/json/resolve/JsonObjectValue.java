package app.json.resolve;

import A0.s_2;

import org.json.JSONObject;

public final class JsonObjectValue extends s_2 {
    public final JSONObject value;

    public JsonObjectValue(JSONObject value) {
        h7.l_2.f(value, "value");
        this.value = value;
    }

    /**
     * The text is built from the current object on every call, not cached.
     */
    @Override
    public final String g() {
        String json = this.value.toString();
        h7.l_2.e(json, "value.toString()");
        return json;
    }
}
