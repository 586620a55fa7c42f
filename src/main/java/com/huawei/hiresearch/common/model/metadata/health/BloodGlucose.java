/*
 * Blood glucose metadata record that wraps the schema's standard BloodGlucose field on top of the
 * shared base record fields. The static helper builds that field from a float reading and a meal
 * relation, so the unit and specimen type are fixed in one place.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

/**
 * 血糖
 */
@HiResearchMetadata(name = "BloodGlucose", version = "1", isSystemMeta = true)
public class BloodGlucose extends HiResearchBaseMetadata {
    /**
     * The fully qualified type tells the schema field apart from this record class of the same
     * name.
     */
    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose;

    public BloodGlucose() {
    }

    /**
     * 创建血糖标准字段
     */
    public static com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose createBloodSugar(float glucose, TemporalRelationshipToMeal temporalRelationshipToMeal) {
        // The float is widened to double, which keeps its binary value: 5.6f becomes
        // 5.599999904632568, not 5.6. The unit is always millimoles per litre, so pass readings in
        // that unit.
        BloodGlucoseUnitValue getBloodGlucose = new BloodGlucoseUnitValue(Float.valueOf(glucose).doubleValue(), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        // The specimen is always capillary blood. The meal relation is passed through unchanged,
        // null included.
        return (new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder(getBloodGlucose)).setBloodSpecimenType(SpecimenSource.CAPILLARY_BLOOD).setTemporalRelationshipToMeal(temporalRelationshipToMeal).build();
    }

    /**
     * Wraps a standard field built elsewhere, for example by createBloodSugar.
     */
    public BloodGlucose(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }
}
