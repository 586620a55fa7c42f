package cn.ac.melvatec.pese.bean

import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.base.KeyWord

/**
 * *********************************
 * @purpose 数据列表
 **********************************
 */

object DataBean {

    /**
     * 菜单
     */
    val menuMineList = arrayListOf<MenuBean>(
        MenuBean("设备管理", R.mipmap.ic_mine_card_a, 0, ""),
        MenuBean(
            "情绪报告",
            R.mipmap.ic_mine_card_b,
            1,
            KeyWord.WEB_URL + KeyWord.webReport,
            "无记录"
        ),
        MenuBean(
            "服务记录",
            R.mipmap.ic_mine_card_c,
            2,
            KeyWord.WEB_URL + KeyWord.webRecord, "无记录"
        ),
        MenuBean(
            "课程记录", R.mipmap.ic_mine_card_d, 3, KeyWord.WEB_URL + KeyWord.webSubRecord,
            "无记录"
        ),
        MenuBean("生理健康", R.mipmap.ic_mine_card_e, 4, KeyWord.WEB_URL + KeyWord.webHealth),
        MenuBean("心理咨询", R.mipmap.ic_mine_card_f, 5, KeyWord.WEB_URL + KeyWord.webConsultant),

        MenuBean("情绪报告", R.mipmap.ic_report, 1, KeyWord.WEB_URL + KeyWord.webReport),
        MenuBean("服务记录", R.mipmap.ic_serve, 2, KeyWord.WEB_URL + KeyWord.webRecord),
        MenuBean("课程记录", R.mipmap.ic_sub, 3, KeyWord.WEB_URL + KeyWord.webSubRecord),
        MenuBean("生理健康", R.mipmap.ic_heath, 4, KeyWord.WEB_URL + KeyWord.webHealth),
        MenuBean("心理咨询", R.mipmap.ic_consultant, 5, KeyWord.WEB_URL + KeyWord.webConsultant)


    )

}
