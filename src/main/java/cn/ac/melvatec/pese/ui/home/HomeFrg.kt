/*
 * Loads the first tab link from the login data, with the user's query parameters, into a
 * pull-to-refresh web view, and reloads it whenever RefLiveEvent fires.
 */
package cn.ac.melvatec.pese.ui.home

import android.os.Bundle

import cn.ac.melvatec.pese.base.BFrg
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.databinding.FrgWebBinding
import cn.ac.melvatec.pese.event.RefLiveEvent
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.WebU

/**
 * 首页 tab（navigation_home）：加载登录数据的 tab_link[0]，没有时加载 KeyWord.WebHome；下拉刷新
 */
class HomeFrg : BFrg<BVM, FrgWebBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        WebU.init(binding.webWv, binding.webProgress, binding.refWeb)
        binding.webWv.loadUrl(WebU.userUrl(DataU.tabInfoData?.tab_link?.getOrNull(0) ?: KeyWord.WebHome))
        // Tied to viewLifecycleOwner, the observer is removed when the fragment's view is
        // destroyed.
        RefLiveEvent.getInstance().observe(viewLifecycleOwner) { binding.webWv.reload() }
    }
}
