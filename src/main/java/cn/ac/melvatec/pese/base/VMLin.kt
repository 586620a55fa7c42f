/*
 * Holds the active VMConfig, which uses all defaults until install replaces it.
 */
package cn.ac.melvatec.pese.base

object VMLin {


    private val DEFULT = object : VMConfig {}

    private var mConfig: VMConfig = DEFULT

    /**
     * 安装配置，提供以下配置插座：
     * 1. 全局异常处理
     * 2. viewModel 构造工厂
     */
    fun install(config: VMConfig) {
        mConfig = config
    }

    /**
     * 返回当前配置
     */
    fun getConfig() = mConfig

}
