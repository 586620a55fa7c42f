/*
 * Loads the second tab link from the login data into a web view without pull-to-refresh, and
 * reloads it whenever RefLiveEvent fires.
 */
package cn.ac.melvatec.pese.ui.dashboard

import android.os.Bundle

import cn.ac.melvatec.pese.base.BFrg
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.databinding.FrgWebCenterBinding
import cn.ac.melvatec.pese.event.RefLiveEvent
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.WebU

/**
 * 调节 tab（navigation_dashboard）：加载登录数据的 tab_link[1]，没有时加载 KeyWord.WebPsy 页面
 */
class DashboardFrg : BFrg<BVM, FrgWebCenterBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        WebU.init(binding.webWv, binding.webProgress)
        // getOrNull covers null data and lists with fewer than two links; the fallback joins
        // KeyWord.WEB_URL and KeyWord.WebPsy.
        val link = DataU.tabInfoData?.tab_link?.getOrNull(1) ?: (KeyWord.WEB_URL + KeyWord.WebPsy)
        binding.webWv.loadUrl(WebU.userUrl(link))
        RefLiveEvent.getInstance().observe(viewLifecycleOwner) { binding.webWv.reload() }
    }
}
