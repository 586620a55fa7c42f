/*
 * Wraps a JSON document held in memory as an archive file of type "json", taking the construction
 * time as its timestamp and exposing the text as UTF-8 bytes through getByteSource. The second
 * constructor serializes an arbitrary object with Gson and then delegates to the first.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;

/**
 * Json archive file
 */
public class JsonArchiveFile extends ResearchArchiveFile {

    public static final String FILETYPE_JSON = "json";

    public final DateTime endDate;
    public final String json;

    /**
     * constructor
     * @param fileName
     * @param metadataName
     * @param metadataVersion
     * @param endDate
     * @param json
     * @param metadataType
     */
    public JsonArchiveFile(String fileName, String metadataName, String metadataVersion, DateTime endDate, String json, String metadataType) {
        // The timestamp is the moment of construction, so two objects built from the same
        // arguments at different times carry different timestamps.
        super(fileName, DateTime.now(), metadataName, metadataVersion, FILETYPE_JSON, metadataType);
        this.endDate = endDate;
        this.json = json;
    }

    /**
     * constructor
     * @param fileName
     * @param metadataName
     * @param metadataVersion
     * @param endDate
     * @param data
     * @param dataType
     * @param metadataType
     */
    public JsonArchiveFile(String fileName, String metadataName, String metadataVersion, DateTime endDate, Object data, Type dataType, String metadataType) {
        // Passing dataType lets Gson keep generic element types, such as the element class of a
        // List, that the runtime class of data alone would lose.
        this(fileName, metadataName, metadataVersion, endDate, GsonUtils.GSON.toJson(data, dataType), metadataType);
    }

    /**
     * equals
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || JsonArchiveFile.class != obj.getClass()) {
            return false;
        } else {
            JsonArchiveFile objInfo = (JsonArchiveFile) obj;
            // Only the file name, endDate and json are compared; timestamp and the metadata fields
            // are ignored, so two files built at different moments from the same content are
            // equal. hashCode uses the same three values.
            if(!Objects.equal(this.getFileName(), objInfo.getFileName()) || !Objects.equal(this.endDate, objInfo.endDate)
                || !Objects.equal(this.json, objInfo.json)) {
                return false;
            }
        }
        return true;
    }

    /**
     * getByteSource
     * @return
     */
    @Override
    public ByteSource getByteSource() {
        // json must be non-null here; the text is encoded as UTF-8 whatever the platform charset
        // is.
        byte[] jsonBytes = this.json.getBytes(StandardCharsets.UTF_8);
        return ByteSource.wrap(jsonBytes);
    }

    /**
     * getEndDate
     * @return
     */
    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    /**
     * getFilename
     * @return
     */
    @Override
    public String getFilename() {
        return super.getFileName();
    }

    /**
     * getOriginFilePath
     * @return
     */
    @Override
    public String getOriginFilePath() {
        // The content exists only in the json field, so there is no source file path to report.
        return null;
    }

    /**
     * hashCode
     * @return
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(this.getFileName(), this.endDate, this.json);
    }

    /**
     * toString
     * @return
     */
    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
