/*
 * Enumerates the recorded sound types and gives each a schema string value. Each constant's value
 * comes from its own name, and both toString and the fastjson write hook emit that value. The
 * shared SCHEMA_ID names the enumeration schema the values belong to.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum AudioType implements SchemaEnumValue, SchemaSupport {
    Cough_Sound, // 咳嗽音
    Normal_Breathing_Sound,//正常呼吸
    Forced_Breathing_Sound,//用力呼吸
    Blowing_Sound;//吹气音

    /**
     * Set once in the constructor from the constant's name, but being public and non-final it can
     * still be reassigned later.
     */
    public String schemaValueAudioType;

    /**
     * One id is shared by all constants, which getSchemaId returns.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "schemaValueAudioType");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return AudioType.SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueAudioType;
    }

    /**
     * Lowercases the name and turns underscores into spaces, for example Forced_Breathing_Sound
     * becomes "forced breathing sound".
     */
    private AudioType() {
        this.schemaValueAudioType = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String toString() {
        return schemaValueAudioType;
    }

    /**
     * Writes the schema string instead of the constant name. A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer jsonSerializer, Object property, Type classType, int depth) {
        if (jsonSerializer != null) {
            jsonSerializer.write(this.schemaValueAudioType);
        }
    }

    /**
     * Takes the schema string exactly as given, without the underscore rewrite.
     */
    private AudioType(String schemaValueAudioType) {
        this.schemaValueAudioType = schemaValueAudioType;
    }
}
