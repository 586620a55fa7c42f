// Stands in for model.UiConfig of the update library UpdateAppUtils (not served by the registry): the fields the app sets.
package model

/**
 * Look of the update dialog; null colours and sizes keep the platform's.
 */
data class UiConfig(
    var uiType: String = "SIMPLE",
    var cancelBtnText: String = "暂不更新",
    var updateLogoImgRes: Int? = null,
    var titleTextColor: Int? = null,
    var titleTextSize: Float? = null,
    var contentTextColor: Int? = null
)
