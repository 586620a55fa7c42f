/*
 * Gson adapter that maps a QuestionResult to and from a flat JSON object, with the nested answer
 * carried as a string of JSON rather than as an object. read walks the object's names in any
 * order, skips explicit nulls and unknown keys, and parses the answer string into an AnswerInfo
 * with fastjson. write emits all ten keys in a fixed order and turns the answer into a string with
 * fastjson, after setting two process-wide TypeUtils flags.
 */
package com.huawei.hiresearch.research.util.gson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;
import java.util.Objects;

/**
 * QuestionResult 转换的Adapter
 */
public class QuestionResultAdapter extends TypeAdapter<QuestionResult> {
    @Override
    public QuestionResult read(JsonReader in) throws IOException {
        // A null reader yields null here, while QuestionResultListAdapter throws for the same
        // case.
        if (in == null) {
            return null;
        }

        QuestionResult questionResult = new QuestionResult();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // An explicit JSON null is consumed and skipped, so that field keeps the default from
            // the constructor instead of being set.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                continue;
            }
            // Keys match case-sensitively, and "studyId" and "uniqueId" are camel-case while the
            // rest are lowercase, so a key such as "studyid" falls to default and is dropped.
            switch (name) {
                case "createtime":
                    // nextString also accepts a JSON number and returns its text, but throws on a
                    // boolean, object or array value.
                    questionResult.setCreateTime(in.nextString());
                    break;
                case "questiontype":
                    questionResult.setQuestiontype(in.nextString());
                    break;
                case "questionid":
                    questionResult.setQuestionId(in.nextString());
                    break;
                case "questionnaireid":
                    questionResult.setQuestionnaireId(in.nextString());
                    break;
                case "id":
                    questionResult.setId(in.nextString());
                    break;
                case "healthid":
                    questionResult.setHealthId(in.nextString());
                    break;
                case "studyId":
                    questionResult.setStudyId(in.nextString());
                    break;
                case "externalid":
                    questionResult.setExternalId(in.nextString());
                    break;
                case "uniqueId":
                    questionResult.setUniqueId(in.nextString());
                    break;
                case "answer":
                    // An empty answer string maps to a null answer; any other text must be a JSON
                    // object such as "{...}" that fastjson can bind to AnswerInfo.
                    String answer = in.nextString();
                    if (Strings.isNullOrEmpty(answer)) {
                        questionResult.setAnswer(null);
                    } else {
                        // Malformed answer text fails inside fastjson with its own runtime
                        // exception, not with an IOException.
                        AnswerInfo answerInfo = JSON.parseObject(answer, AnswerInfo.class);
                        questionResult.setAnswer(answerInfo);
                    }
                    break;
                default:
                    // An unknown key's value is skipped whole, including any nested object or
                    // array.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return questionResult;
    }

    @Override
    public void write(JsonWriter out, QuestionResult value) throws IOException {
        // A null value or writer produces no output at all, not a JSON null token.
        if (value == null || out == null) {
            return;
        }

        out.beginObject();
        // JsonWriter.value writes a JSON null for a null getter result, or drops the name too when
        // the writer does not serialize nulls.
        out.name("createtime").value(value.getCreateTime());
        out.name("questiontype").value(value.getQuestiontype());
        out.name("questionid").value(value.getQuestionId());
        out.name("questionnaireid").value(value.getQuestionnaireId());
        out.name("id").value(value.getId());
        out.name("healthid").value(value.getHealthId());
        out.name("studyId").value(value.getStudyId());
        out.name("externalid").value(value.getExternalId());
        out.name("uniqueId").value(value.getUniqueId());
        String answer = null;
        if (Objects.nonNull(value.getAnswer())) {
            // These static flags change fastjson behaviour for every later serialization in the
            // process, not just this call.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            answer = JSON.toJSONString(value.getAnswer());
        }
        // The answer goes out as a JSON string holding fastjson's output, the shape read parses
        // back.
        out.name("answer").value(answer);
        out.endObject();
    }
}
