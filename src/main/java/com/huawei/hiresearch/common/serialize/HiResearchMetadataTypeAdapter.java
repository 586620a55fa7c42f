/*
 * Writes a metadata object for Gson as a JSON object whose keys, value types and fixed values come
 * from a list of field descriptors, reading the values by reflection. The constructor indexes the
 * descriptors by Java field name, and write walks the declared fields of metadataClass and its
 * direct superclass, emitting only those that have a descriptor. Reading is not supported: read
 * returns null without consuming input.
 */
package com.huawei.hiresearch.common.serialize;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * meta data type adapter
 */
public class HiResearchMetadataTypeAdapter extends TypeAdapter {
    public static final String TAG = "HiResearchMetadataTypeAdapter";

    public List<HiReseaerchMetadataSerializeField> fields;
    public Class<? extends HiResearchBaseMetadata> metadataClass;

    //key:field name of original data object
    public Map<String, HiReseaerchMetadataSerializeField> mapOrigin = new HashMap<>();

    //key: serializeField name
    public Map<String, HiReseaerchMetadataSerializeField> mapSerialize = new HashMap<>();

    /**
     * constructor
     * @param fields
     * @param clazz
     */
    public HiResearchMetadataTypeAdapter(List<HiReseaerchMetadataSerializeField> fields, Class<? extends HiResearchBaseMetadata> clazz) {
        this.fields = fields;
        this.metadataClass = clazz;
        if(fields != null){
            // When several descriptors share a name, the first in the list wins in each map and
            // later duplicates are ignored.
            for(HiReseaerchMetadataSerializeField temp : fields){
                //init field name map
                if(!mapOrigin.containsKey(temp.getFieldName())){
                    mapOrigin.put(temp.getFieldName(), temp);
                }
                if(!mapSerialize.containsKey(temp.getSerializeFieldName())){
                    mapSerialize.put(temp.getSerializeFieldName(), temp);
                }
            }
        }
    }

    private boolean getBoolean(Field field, Object obj){
        boolean ret = false;
        try {
            // Field.getBoolean accepts only a boolean field; any other field type throws
            // IllegalArgumentException, which propagates to the caller. On an access failure the
            // default false is logged and returned.
            ret = field.getBoolean(obj);
        } catch (IllegalAccessException illegalAccessException) {
            Log.e(TAG, "get value(boolean) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return ret;
    }

    private double getDouble(Field field, Object obj){
        double ret = 0;
        try {
            // Field.getDouble widens any numeric primitive, so an int 7 comes back as 7.0; a
            // boolean or reference field throws IllegalArgumentException.
            ret = field.getDouble(obj);
        } catch (IllegalAccessException illegalAccessException) {
            Log.e(TAG, "get value(double) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return ret;
    }

    private long getLong(Field field, Object obj){
        long ret = 0;
        try {
            // Field.getLong accepts byte, short, char, int and long fields; a float, double or
            // boolean field throws IllegalArgumentException.
            ret = field.getLong(obj);
        } catch (IllegalAccessException illegalAccessException) {
            Log.e(TAG, "get value(long) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return ret;
    }

    private String getString(Field field, Object obj){
        // Defaults to an empty string, which is also the result for a null value or an access
        // failure.
        String ret = "";
        try {
            Object objTmp = field.get(obj);
            if(objTmp == null){
                return ret;
            }
            if(objTmp instanceof String){
                ret = String.valueOf(objTmp);
            }else if(objTmp instanceof SchemaEnumValue){
                SchemaEnumValue val = (SchemaEnumValue) objTmp;
                ret = val.toString();
            }else{
                // Any other object becomes its fastjson text, written as one JSON string; a List
                // of 1 and 2 ends up as the string "[1,2]" rather than a nested array.
                ret = JSON.toJSONString(objTmp);
            }
        } catch (IllegalAccessException illegalAccessException) {
            Log.e(TAG, "get value(String) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return ret;
    }

    // field type 3 is written as long, 5 as double, 4 as boolean, 6 as the fixed field value, the rest as string
    private void write(HiReseaerchMetadataSerializeField serializeField, Field field, JsonWriter out, Object value) throws IOException {
        int fieldType = serializeField.getFieldType();
        if(fieldType == 3){
            out.value(getLong(field, value));
        }else if(fieldType == 5){
            out.value(getDouble(field, value));
        }else if(fieldType == 4){
            out.value(getBoolean(field, value));
        }else if(fieldType == 6){
            out.value(serializeField.getFieldValue());
        }else{
            out.value(getString(field, value));
        }
    }

    // sub type 6 is written as the fixed field value, every other sub type as string
    private void writeArray(HiReseaerchMetadataSerializeField serializeField, Field field, JsonWriter out, Object value) throws IOException {
        int subType = serializeField.getSubType();
        if(subType == 6){
            out.value(serializeField.getFieldValue());
        }else{
            out.value(getString(field, value));
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // With no descriptors nothing is written at all, not even an empty object.
        if (out == null || this.fields == null) {
            return;
        }
        Field[] fieldsClass = this.metadataClass.getDeclaredFields();
        Field[] fieldsParentClass = this.metadataClass.getSuperclass().getDeclaredFields();
        int fieldsLength = fieldsClass.length+fieldsParentClass.length;
        Field[] fields = new Field[fieldsLength];
        System.arraycopy(fieldsClass,0,fields,0,fieldsClass.length);
        // Own fields come first, then the direct superclass's; fields of higher ancestors are
        // never written.
        System.arraycopy(fieldsParentClass,0,fields,fieldsClass.length,fieldsParentClass.length);
        out.beginObject();
        for(int fieldIndex = 0; fieldIndex < fieldsLength; ++fieldIndex) {
            Field field = fields[fieldIndex];
            String fieldName = field.getName();
            if (mapOrigin.containsKey(fieldName)) {
                // setAccessible lets private fields be read; fields without a descriptor are left
                // out of the output.
                field.setAccessible(true);
                HiReseaerchMetadataSerializeField serializeField = mapOrigin.get(fieldName);
                // name returns the same writer, so the value written next belongs to this key.
                JsonWriter jsonWriter = out.name(serializeField.getSerializeFieldName());
                // field type 8 is an array
                if (serializeField.getFieldType() == 8) {
                    writeArray(serializeField, field, jsonWriter, value);
                } else {
                    write(serializeField, field, jsonWriter, value);
                }
            }
        }
        out.endObject();
    }

    @Override
    public Object read(JsonReader in) {
        return null;
    }

}
