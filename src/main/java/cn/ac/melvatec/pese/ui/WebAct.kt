/*
 * Shows one web page: the title and address come from the launching intent's extras, and WebU
 * wires the view, progress bar and pull-to-refresh.
 */
package cn.ac.melvatec.pese.ui

import android.os.Bundle

import cn.ac.melvatec.pese.base.BAct
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.databinding.ActWebBinding
import cn.ac.melvatec.pese.utils.WebU

/**
 * H5 页面：标题取 extra "web_title"，地址取 key 为 KeyWord.WEB_URL 的 extra
 */
class WebAct : BAct<BVM, ActWebBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleTv.text = intent.getStringExtra(KeyWord.WEB_TITLE) ?: ""
        WebU.init(binding.webWv, binding.webProgress, binding.refWeb)
        // Back steps through the page history first; the screen closes only when no earlier page
        // is left.
        binding.backIm.setOnClickListener {
            if (binding.webWv.canGoBack()) binding.webWv.goBack() else finish()
        }
    }

    override fun initData() {
        intent.getStringExtra(KeyWord.WEB_URL)?.let { binding.webWv.loadUrl(it) }
    }
}
