package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 把设备数据转换为可上传的元数据
 */
public interface IMetadataConvertExt {
    /**
     * @param prefix uniqueid 前缀，为空时不设置 uniqueid
     * @return 元数据列表
     */
    List<? extends HiResearchBaseMetadata> convert(String prefix);
}
