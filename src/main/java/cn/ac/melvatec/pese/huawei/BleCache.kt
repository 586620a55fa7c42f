/*
 * Implements BleSaveCallback by writing and reading one string through a PStoreU delegate keyed
 * "mac", defaulting to empty.
 */
package cn.ac.melvatec.pese.huawei

import cn.ac.melvatec.pese.utils.PStoreU

class BleCache : BleSaveCallback {

    override fun saveMac(wrapper: String?) {
        var bleMac: String by PStoreU("mac", "")
        bleMac = wrapper!!
    }

    override fun getMac(): String {
        val bleMac: String by PStoreU("mac", "")
        return bleMac
    }

}
