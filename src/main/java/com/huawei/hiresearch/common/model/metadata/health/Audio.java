/*
 * Audio metadata record describing a recording: its time frame, audio type, source, body location
 * and a file field marked as an attachment. It extends the shared base record fields, and the
 * annotations register it as system metadata named "Audio" and point out which field is the
 * attachment.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;

/**
 * Unlike the other health records shown, no version is given here, so the annotation's own default
 * applies.
 */
@HiResearchMetadata(name = "Audio", isSystemMeta = true)
public class Audio extends HiResearchBaseMetadata {

    public TimeFrame timeFrame;
    /**
     * An AudioType enum, which serializes as its lowercase, space-separated value.
     */
    public AudioType audioType;
    public String audioSource;
    /**
     * Uses the shared BodyLocation enum from the schema package.
     */
    public BodyLocation bodyLocation;
    /**
     * The annotation's name matches the Java field name, so metadata code that looks up
     * attachments finds this field under "audioFile".
     */
    @HiResearchAttachmentField(name = "audioFile")
    public String audioFile;

    public Audio() {
    }

    /**
     * Sets only the audio fields; the base record fields stay at their defaults until their
     * setters are called.
     */
    public Audio(TimeFrame timeFrame, AudioType audioType, String audioSource, BodyLocation bodyLocation, String audioFile) {
        this.timeFrame = timeFrame;
        this.audioType = audioType;
        this.audioSource = audioSource;
        this.bodyLocation = bodyLocation;
        this.audioFile = audioFile;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    public void setTimeFrame(TimeFrame timeFrame) {
        this.timeFrame = timeFrame;
    }
}
