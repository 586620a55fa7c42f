package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Wire model of one consent record. Gson maps fields by the serialized names, so renaming a Java
 * field leaves the JSON key unchanged.
 */
public class InformedConsent {
    @SerializedName("type")
    public int type;

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public int version;

    /**
     * The Java name differs from the JSON key "machineId", but both refer to the same value.
     */
    @SerializedName("machineId")
    public String osSN = null;

    /**
     * Two consents are equal when their version and type match; url and osSN are ignored.
     *
     * @param object object to compare with
     * @return whether both consents are equal
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || InformedConsent.class != object.getClass()) {
            return false;
        }

        InformedConsent consent = (InformedConsent) object;
        return version == consent.version && type == consent.type;
    }

    public String getOsSN() {
        return osSN;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    /**
     * hashCode
     *
     * @return object hashCode
     */
    @Override
    public int hashCode() {
        // Hashes only version and type so that consents equal under equals share a hash. Adding
        // url or osSN here would break that rule.
        return Objects.hash(version, type);
    }

    public void setOsSN(String osSN) {
        this.osSN = osSN;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
