/*
 * Turns issues to and from JSON text and caps oversized issue text. decode accepts a JSON object,
 * requires title, text and sessionId, and treats the other fields as optional. It returns null on
 * any JSONException. encode writes the same keys back. transform returns either the given issue or
 * a copy with trimmed text.
 */
package app.logging;

import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.SdkLog;
import app.support.TextTrimmer;
import data.KeyWrapper;

public final class IssueCodec implements Codec, Transformer {

    public static Issue parseIssue(String value) {
        try {
            final JSONObject structure = new JSONObject(value);

            final String uid = structure.optString("uid");
            // getString and getLong throw when a key is absent, so a missing title, text or
            // sessionId makes the whole parse return null.
            final String title = structure.getString("title");
            final String text = structure.getString("text");
            final long sessionId = structure.getLong("sessionId");

            // An empty or missing "type" falls back to the "tag" key, and then to the default
            // "issue".
            String type = structure.optString("type");
            if (TextUtils.isEmpty(type))
                type = structure.optString("tag");
            final String raw = structure.optString("raw");
            final JSONObject applicationObj = structure.optJSONObject("application");
            // When an application object is present it must hold "key"; otherwise the
            // JSONException makes the parse return null.
            final String applicationKey = applicationObj != null ? applicationObj.getString("key") : null;
            final KeyWrapper application;

            if (applicationKey != null)
                application = new KeyWrapper(applicationKey, 4);
            else
                application = null;

            final Issue issue = new Issue();
            // An empty uid becomes null rather than a UUID.
            issue.uid = !TextUtils.isEmpty(uid) ? UUID.fromString(uid) : null;
            issue.type = TextUtils.isEmpty(type) ? "issue" : type;
            issue.title = title;
            issue.text = text;
            issue.raw = raw;
            issue.sessionId = sessionId;
            issue.application = application;
            return issue;
        } catch (JSONException ex) {
            return null;
        }
    }


    // app.logging.Transformer

    @Override
    public Object transform(Object value) {
        Issue data = (Issue) value;

        // 64512 is 63 × 1024. Only text above that size is trimmed. A new Issue is built so the
        // caller's object stays unchanged.
        if (AtmFormBinding.stringSize(data.text) > 64512) {
            // Data too large, just trim the text
            SdkLog.log("Bugfender-SDK", "Issue reached maximum string size and it was trimmed");
            final String trimmedText = TextTrimmer.trim(data.text);
            final Issue trimmed = new Issue();
            trimmed.uid = data.uid;
            // The copy also gets the type default that parseIssue applies.
            trimmed.type = TextUtils.isEmpty(data.type) ? "issue" : data.type;
            trimmed.title = data.title;
            trimmed.text = trimmedText;
            trimmed.raw = data.raw;
            trimmed.sessionId = data.sessionId;
            trimmed.application = data.application;
            data = trimmed;
        }
        return data;
    }


    // app.logging.Codec

    @Override
    public Object decode(String value) {
        return parseIssue(value);
    }

    @Override
    public Object encode(Object value) {
        final Issue data = (Issue) value;
        final JSONObject applicationSerialized;

        // If building the nested object fails, the application is left null rather than failing
        // the whole encode.
        if (data.application != null) {
            JSONObject application;
            try {
                application = new JSONObject();
                application.put("key", data.application.value);
            } catch (JSONException ignored) {
                application = null;
            }
            applicationSerialized = application;
        } else
            applicationSerialized = null;

        JSONObject serialized;
        try {
            serialized = new JSONObject();
            serialized.put("uid", data.uid.toString());
            serialized.put("title", data.title);
            serialized.put("text", data.text);
            serialized.put("sessionId", data.sessionId);
            // With org.json, putting a null value removes the key, so an issue without an
            // application encodes with no "application" entry.
            serialized.put("application", applicationSerialized);
            // putOpt skips null values, so a null type or raw is omitted.
            serialized.putOpt("type", data.type);
            serialized.putOpt("raw", data.raw);
        } catch (JSONException ignored) {
            // A JSONException here makes encode return null rather than partial JSON.
            serialized = null;
        }
        return serialized != null ? serialized.toString() : null;
    }
}
