/*
 * Groups one sleep episode as a SleepStatistics summary plus a list of SleepSampleData samples,
 * added to the HiResearchBaseMetadata fields. Both are public fields that are also reachable
 * through getters and setters. The constructor and setSampleData keep the caller's list reference
 * instead of copying it.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.SleepSampleData;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.SleepStatistics;

import java.util.List;

/**
 * System metadata "SleepEpisode", version 1. Unlike the daily and RRI records, it carries no
 * duplicate-removal rule.
 */
@HiResearchMetadata(isSystemMeta = true, name = "SleepEpisode", version = "1")
public class SleepEpisode extends HiResearchBaseMetadata {

  public SleepEpisode(SleepStatistics statisticData, List<SleepSampleData> sampleData) {
    this.statisticData = statisticData;
    this.sampleData = sampleData;
  }

  public List<SleepSampleData> getSampleData() {
    return sampleData;
  }

  public SleepStatistics getStatisticData() {
    return statisticData;
  }

  public SleepStatistics statisticData;

  public List<SleepSampleData> sampleData;

  public void setSampleData(List<SleepSampleData> sampleData) {
    this.sampleData = sampleData;
  }

  public void setStatisticData(SleepStatistics statisticData) {
    this.statisticData = statisticData;
  }

  /**
   * Leaves both statisticData and sampleData null until they are set.
   */
  public SleepEpisode() {
  }
}
