/*
 * Collects helpers for package lookups, version parsing, launching activities and reading storage
 * sizes, built on Android's PackageManager, ActivityManager, StatFs and Intent APIs. Methods that
 * take no Context reach the system through MyApp.getInstance(), so that instance must be available
 * before they run. getDefPackageInfo feeds getVersionName and getVersionCode, which unwrap its
 * nullable result with !!. Storage methods multiply StatFs block counts by block size, and
 * queryStorage passes its byte total through the private getUnit formatter, which draws its
 * suffixes from the units table. Launch helpers build Intents by class or package and start them
 * from the given Context or Activity.
 */
package com.android.poroseye.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.provider.Settings
import android.view.View

import cn.ac.melvatec.pese.base.MyApp
import cn.ac.melvatec.pese.utils.LogU

import java.util.Locale

/**
 * 应用程序工具类
 */
object AppU {
    /**
     * 获取手机内已安装的所有应用程序包名信息。
     * @param context
     * @return List<String>:应用程序包名信息的列表
     */
    fun getAllPackage(context: Context): List<String> {
        val packageManager = context.packageManager
        // Flags 0 asks for basic PackageInfo only, and each entry adds its packageName in the
        // order the package manager returns them.
        val packageInfoList = packageManager.getInstalledPackages(0)
        val list = ArrayList<String>()
        for (packageInfo in packageInfoList) {
            list.add(packageInfo.packageName)
        }
        return list
    }

    /**
     * 根据 pkg 的包名来获取版本号（LongVersionCode）的字符串
     * @param pkg 包名
     * @param context 上下文
     * @return 手机里包含的有该 pkg 包名的程序的版本号字符串
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInFo(pkg: String, context: Context): String {
        // Each getPackageInfo call throws NameNotFoundException when pkg is not installed, and it
        // propagates to the caller as declared.
        val vName = context.packageManager.getPackageInfo(pkg, 0).versionName
        // Below Android P the int versionCode is widened to Long; from P on, longVersionCode is
        // read, which also carries versionCodeMajor in its high 32 bits.
        val vCode: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(pkg, 0).versionCode.toLong()
        } else {
            context.packageManager.getPackageInfo(pkg, 0).longVersionCode
        }
        return vCode.toString()
    }

    /**
     * 分别打印:
     * 1. 当前应用程序的最大可用内存
     * 2. 当前应用程序的内存使用的一个阈值 = 最大可用内存
     * 3. 当前应用程序的内存使用的一个阈值
     * @param context 上下文
     */
    fun getMaxMemoryInfo(context: Context) {
        // maxMemory is in bytes, so dividing by 1024 twice logs whole megabytes, e.g. 268435456
        // bytes logs 256.
        LogU.e("MaxMemory:", (Runtime.getRuntime().maxMemory() / 1024 / 1024).toString())
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass and largeMemoryClass are already in megabytes, so they are logged without
        // conversion.
        LogU.e("MemoryClass:", activityManager.memoryClass.toLong().toString())
        LogU.e("LargeMemoryClass:", activityManager.largeMemoryClass.toLong().toString())
    }


    fun getActivityByView(view: View): Activity? {
        return getActivityByContext(view.context)
    }

    /**
     * Returns null for a null context, or when unwrapping reaches a Context that is neither an
     * Activity nor a ContextWrapper.
     */
    fun getActivityByContext(context: Context?): Activity? {
        // 如果 context 本身就是一个我们想要的 Activity
        if (context is Activity) {
            return context
        }

        // 顺藤摸瓜向上找（处理被包装过的 Context）
        var currentContext = context
        // Following baseContext peels off wrappers such as a ContextThemeWrapper around an
        // Activity; the loop stops as soon as baseContext is not a ContextWrapper, null included.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }

        return null // 找不到
    }

    /**
     * Matches this process's pid against ActivityManager's list of running processes and returns
     * null when no entry matches.
     */
    fun getCurrentProcessName(): String? {
        val pid = Process.myPid()
        val mActivityManager =
            MyApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    /**
     * Finds every activity that declares ACTION_MAIN with CATEGORY_LAUNCHER, the entries a home
     * screen lists.
     */
    fun getLauncherResolveInfoList(): MutableList<ResolveInfo> {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return MyApp.getInstance()
            .packageManager.queryIntentActivities(intent, 0)
    }

    /**
     * 根据包名获取 App 的主 Activity 信息
     */
    fun launcherResolveInfo(packageName: String): List<ResolveInfo> {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        // setPackage narrows the same launcher query to one package; an empty list means it has no
        // launcher activity or is not installed.
        intent.setPackage(packageName)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        return MyApp.getInstance()
            .packageManager.queryIntentActivities(intent, 0)
    }


    /**
     * 比较两个版本号
     *
     * @return 0 --> version1 == version2
     * 1 --> version1 > version2
     * -1 --> version1 < version2
     */
    fun compareVersion(version1: String, version2: String): Int {
        // Equal strings return 0 before any parsing, so identical strings return 0 even when they
        // would not parse.
        if (version1 == version2) {
            return 0
        }
        // Each dot-separated segment is read as an integer and compared in order, with missing
        // segments taken as 0. Any other character, or an empty segment, makes toInt throw
        // NumberFormatException.
        val vName1 = version1.split(".").map { it.toInt() }
        val vName2 = version2.split(".").map { it.toInt() }
        LogU.i(vName1)
        LogU.i(vName2)
        // Example: "1.2" against "1.2.1" gives [1, 2] and [1, 2, 1]; at index 2 the padded 0 is
        // less than 1, so -1 is returned.
        for (i in 0 until maxOf(vName1.size, vName2.size)) {
            val a = vName1.getOrElse(i) { 0 }
            val b = vName2.getOrElse(i) { 0 }
            if (a != b) {
                return if (a < b) {
                    -1
                } else {
                    1
                }
            }
        }
        // Reached when all segments match after padding, e.g. "1.0" against "1".
        return 0
    }

    /**
     * 获取应用程序的版本名字
     */
    fun getVersionName(): String {
        val pi = getDefPackageInfo()
        // Throws NullPointerException through !! when getDefPackageInfo returns null; a null
        // versionName becomes an empty string.
        return pi!!.versionName ?: ""
    }

    /**
     * 获取应用程序的版本号
     */
    fun getVersionCode(): Int {
        val pi = getDefPackageInfo()
        return pi!!.versionCode
    }

    /**
     * Looks up the app's own package; on NameNotFoundException it prints the stack trace and
     * returns null.
     */
    fun getDefPackageInfo(): PackageInfo? {
        val pm = MyApp.getInstance().packageManager
        val packageName = MyApp.getInstance().packageName
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pi
    }

    /**
     * Resolves the display label through ApplicationInfo; on lookup failure it logs the message
     * and returns null.
     */
    fun getAppLabel(): String? {
        val pm = MyApp.getInstance().packageManager
        val name = MyApp.getInstance().packageName
        try {
            val applicationInfo = pm.getApplicationInfo(name, 0)
            return pm.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            LogU.e("getDefPackageInfo: " + e.message)
        }
        return null
    }

    /**
     * Read once on first access; GET_META_DATA makes ApplicationInfo.metaData filled, which is
     * null when the manifest declares no meta-data. If the lookup throws, lazy keeps no value and
     * tries again on the next access.
     */
    private val mMetaData: Bundle? by lazy {
        MyApp.getInstance()
            .getPackageManager()
            .getApplicationInfo(
                MyApp.getInstance().getPackageName(),
                PackageManager.GET_META_DATA
            ).metaData
    }

    /**
     * Scans every installed package and compares names ignoring case, so "com.Example.app" matches
     * "com.example.app".
     */
    fun isAppExist(packageName: String): Boolean {
        val pm = MyApp.getInstance().packageManager
        val packageInfoList = pm.getInstalledPackages(0)
        for (info in packageInfoList) {
            if (info.packageName.equals(packageName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }


    fun gotoAppDetailsSettings(
        context: Context,
        requestCode: Int,
        packageName: String = context.packageName
    ) {
        // Builds a URI such as package:com.foo, which the details screen uses to pick the app;
        // packageName defaults to the caller's own package.
        val packUri = Uri.fromParts("package", packageName, null)
        val mSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        mSettingsIntent.setData(packUri)
        // startActivityForResult needs an Activity, so any other context returns without starting
        // anything.
        val activity = context as? Activity ?: return
        activity.startActivityForResult(mSettingsIntent, requestCode)
    }

    /**
     * Returns true only when a launch intent exists and startActivity was called; false when
     * getLaunchIntentForPackage returns null, such as for a package with no launcher entry.
     */
    fun startActivityByPackage(context: Context, packageName: String): Boolean {
        var isStart = false
        //获取包管理器
        val packageManager = context.packageManager
        //以包名为参数获取打开app的intent
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            context.startActivity(intent)
            isStart = true
        }
        return isStart
    }

    /**
     * 跳转Activity
     *
     * @param cls
     */
    fun startActivity(context: Context?, cls: Class<out Activity>) {
        // A null context is ignored instead of throwing, unlike the overloads below, which require
        // a non-null Context.
        if (context == null) {
            return
        }
        val intent = Intent(context, cls)
        context.startActivity(intent)
    }

    /**
     * 跳转Activity传值
     *
     * @param context
     * @param cls     目标Activity
     * @param name    键
     * @param value   值
     */
    fun startActivity(context: Context, cls: Class<out Activity>, name: String, value: Int) {
        // The overloads differ only in the extra's type, so the matching putExtra is chosen by the
        // value's static type and the receiver must read it with the getter for that same type.
        val intent = Intent(context, cls)
        intent.putExtra(name, value)
        context.startActivity(intent)
    }

    /**
     * 跳转Activity传值
     *
     * @param context
     * @param cls     目标Activity
     * @param name    键
     * @param value   值
     */
    fun startActivity(context: Context, cls: Class<out Activity>, name: String, value: Boolean) {
        val intent = Intent(context, cls)
        intent.putExtra(name, value)
        context.startActivity(intent)
    }

    /**
     * 跳转Activity传值
     *
     * @param context
     * @param cls     目标Activity
     * @param name    键
     * @param value   值
     */
    fun startActivity(context: Context, cls: Class<out Activity>, name: String, value: String) {
        val intent = Intent(context, cls)
        intent.putExtra(name, value)
        context.startActivity(intent)
    }

    /**
     * 获取产品序列号
     */
    fun getSNCode(): String {
        val SNCode = Build.SERIAL
        return SNCode
    }


    fun startActivityForResult(
        context: Activity,
        cls: Class<out Activity>,
        requestCode: Int,
        name: String,
        value: String
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(name, value)
        // The requestCode comes back in this Activity's onActivityResult together with the
        // launched activity's result.
        context.startActivityForResult(intent, requestCode)
    }


    /**
     * Returns an empty string when external storage is not mounted; otherwise free and total sizes
     * in kilobytes.
     */
    fun readSDCard(): String {
        val state = Environment.getExternalStorageState()
        var sdcardInfo = ""
        if (Environment.MEDIA_MOUNTED == state) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val sf = StatFs(sdcardDir.path)
            // Block values are widened to Long before multiplying, so 4096-byte blocks times
            // 1000000 available blocks gives 4096000000 bytes, shown as 4000000kb without Int
            // overflow.
            val blockSize = sf.blockSize.toLong()
            val blockCount = sf.blockCount.toLong()
            val availCount = sf.availableBlocks.toLong()
            sdcardInfo =
                "剩余大小:" + availCount * blockSize / 1024 + "kb" + "/总大小:" + blockSize * blockCount / 1024 + "kb"
        }
        return sdcardInfo
    }

    fun queryStorage(): String {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)

        // 获取分区总块数
        val totalBlocks = stat.blockCount.toLong()
        // 获取每个块的大小（字节）
        val blockSize = stat.blockSize.toLong()
        // 可用块数
        val availableBlocks = stat.availableBlocks.toLong()
        // 空闲块数
        val freeBlocks = stat.freeBlocks.toLong()

        // 或者使用更优雅的API（API 18+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val totalBytes = stat.totalBytes
            val availableBytes = stat.availableBytes
        }

        // 计算剩余空间（字节）
        val remainingBytes = blockSize.toFloat() * freeBlocks

        // 转换为不同单位显示，并返回格式化后的字符串
        val result = getUnit(remainingBytes)
        // getUnit's output begins with a space, so the value follows the colon after one space.
        return "剩余容量：$result"
    }


    // 单位数组，从字节到太字节
    private val units: Array<String?> = arrayOf<String?>("B", "KB", "MB", "GB", "TB")

    /**
     * 将字节数转换为最合适的单位，并返回包含2位小数的字符串
     * @param size 文件大小，单位为字节
     * @return 格式化后的文件大小字符串，如 "11.00 GB"
     */
    private fun getUnit(size: Float): String {
        // Example: 11811160064 bytes divides by 1024 three times to 11.0 at index 3, giving "
        // 11.00 GB". Exactly 1024 stays in the lower unit because the test is strictly greater,
        // and sizes past TB remain in TB. Locale.getDefault may print a comma as the decimal
        // separator.
        var index = 0
        var originalSize = size

        // 当数值大于1024且单位未到最大时，持续除以1024
        while (originalSize > 1024 && index < units.size - 1) {
            originalSize /= 1024
            index++
        }
        // %.2f 表示保留2位小数
        // %s 表示插入字符串（即单位）
        return String.format(Locale.getDefault(), " %.2f %s", originalSize, units[index])
    }

    /**
     * Reports the system partition in whole megabytes; integer division truncates, e.g. 1610612735
     * bytes becomes 1535mb.
     */
    fun readSystem(): String {
        val rootDirectory = Environment.getRootDirectory()
        val sf = StatFs(rootDirectory.path)
        val blockSize = sf.blockSize.toLong()
        val blockCount = sf.blockCount.toLong()
        val availCount = sf.availableBlocks.toLong()
        // trimIndent drops the blank first and last lines and the shared indentation, leaving a
        // single line.
        return """
              剩余大小:${availCount * blockSize / 1024 / 1024}mb/总大小:${blockSize * blockCount / 1024 / 1024}mb
              """.trimIndent()
    }
}
