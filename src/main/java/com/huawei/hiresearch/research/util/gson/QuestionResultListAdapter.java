/*
 * Gson adapter for a list of QuestionResult. Reading hands each element of the JSON array to a
 * single QuestionResultAdapter, while writing builds each element here with the same keys in a
 * different order. A JSON null reads back as null, and a null list writes nothing.
 */
package com.huawei.hiresearch.research.util.gson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * QuestionResult列表转换的Adapter
 */
public class QuestionResultListAdapter extends TypeAdapter<List<QuestionResult>> {
    @Override
    public List<QuestionResult> read(JsonReader in) throws IOException {
        if (in == null) {
            throw new IOException("write is null");
        }

        List<QuestionResult> list = new ArrayList<>();
        // A JSON null token gives null rather than an empty list; an empty array [] gives an empty
        // list.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // One adapter serves every element because its read keeps no state between calls.
        QuestionResultAdapter adapter = new QuestionResultAdapter();
        in.beginArray();
        while (in.hasNext()) {
            // Each element must be a JSON object; a null element reaches beginObject in
            // QuestionResultAdapter and throws there.
            list.add(adapter.read(in));
        }

        in.endArray();
        return list;
    }

    @Override
    public void write(JsonWriter out, List<QuestionResult> value) throws IOException {
        if (out == null) {
            throw new IOException("write is null");
        }

        // A null list emits no token at all, not a JSON null.
        if (value == null) {
            return;
        }
        out.beginArray();
        // Elements must be non-null, since getAnswer is called on each without a check.
        for (QuestionResult content : value) {
            // The key order differs from QuestionResultAdapter.write, which is harmless because
            // read matches keys in any order.
            out.beginObject();
            String answer = null;
            if (Objects.nonNull(content.getAnswer())) {
                // Same process-wide fastjson flags as QuestionResultAdapter sets before
                // serializing an answer.
                TypeUtils.compatibleWithJavaBean = true;
                TypeUtils.compatibleWithFieldName = true;
                answer = JSON.toJSONString(content.getAnswer());
            }
            out.name("answer").value(answer);
            out.name("questionid").value(content.getQuestionId());
            out.name("questiontype").value(content.getQuestiontype());
            out.name("createtime").value(content.getCreateTime());
            out.name("uniqueId").value(content.getUniqueId());
            out.name("studyId").value(content.getStudyId());
            out.name("healthid").value(content.getHealthId());
            out.name("id").value(content.getId());
            out.name("questionnaireid").value(content.getQuestionnaireId());
            out.name("externalid").value(content.getExternalId());
            out.endObject();
        }
        out.endArray();
    }
}
