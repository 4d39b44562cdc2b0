package com.chinaums.opensdk.cons;

/**
 * 异步加载的处理标记位
 */
public enum DynamicAsynPrepareFlag {
    Ready,          // 准备好的状态，准备执行
    Runing,         // 正在执行
    Error,          // 执行出错

    /**
     * Terminal state after a run without error.
     */
    Success
}
