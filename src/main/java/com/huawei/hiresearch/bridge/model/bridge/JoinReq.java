/*
 * Empty base type for join requests; it has no fields of its own.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 加入研究请求的基类。子类型决定调用哪个加入接口。
 */
public class JoinReq {
    public JoinReq() {
    }
}
