/*
 * Lets Gson write byte arrays as Base64 strings and read them back, using Guava's standard
 * alphabet with padding.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json serialization/deserialization for byte arrays.
 *
 */
public class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or type yields null; otherwise the string is decoded, so "AQID" becomes
        // bytes 1, 2, 3.
        return (json == null || typeOfT == null) ? null : BaseEncoding.base64().decode(json.getAsString());
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // Each 3 bytes become 4 characters, so bytes 1, 2, 3 encode to "AQID".
        return new JsonPrimitive(BaseEncoding.base64().encode(src));
    }

}
