// Stands in for model.UpdateConfig of the update library UpdateAppUtils (not served by the registry): the fields the app sets.
package model

/**
 * How the update runs: force hides the cancel button, checkWifi asks before downloading off Wi-Fi,
 * showNotification shows download progress, and the APK is saved as apkSavePath/apkSaveName.apk.
 * needCheckMd5 asks for a digest check of the download, made when the APK host sends a
 * Content-MD5 header.
 */
data class UpdateConfig(
    var force: Boolean = false,
    var checkWifi: Boolean = false,
    var needCheckMd5: Boolean = false,
    var showNotification: Boolean = true,
    var notifyImgRes: Int = android.R.drawable.stat_sys_download,
    var apkSavePath: String = "",
    var apkSaveName: String = ""
)
