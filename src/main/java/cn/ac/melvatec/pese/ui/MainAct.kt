/*
 * Runs the app's main screen: a bottom-navigation host plus one status banner, uploadTv, that
 * reflects network, Bluetooth, band connection and upload progress. It starts and binds
 * WatchService, registers itself as that service's IWatchServiceCallBack, and receives scan,
 * connection and health-data events through the callback methods. Scan and connection events drive
 * BleDevDialog and the banner. Each non-null health-data list is posted to the UI thread and
 * handed to the matching MainActVM upload method. Two broadcast receivers report connectivity and
 * Bluetooth adapter changes back through onNetWorkChanged and onBleChanged. watchService stays
 * null until binding completes, so every call made through it before then does nothing.
 */
package cn.ac.melvatec.pese.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.base.BAct
import cn.ac.melvatec.pese.base.GeneralV
import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.bean.HrData
import cn.ac.melvatec.pese.bean.RriData
import cn.ac.melvatec.pese.bean.SleepData
import cn.ac.melvatec.pese.bean.SleepItemData
import cn.ac.melvatec.pese.bean.Spo2TData
import cn.ac.melvatec.pese.bean.SportData
import cn.ac.melvatec.pese.bean.SportIntensityData
import cn.ac.melvatec.pese.bean.WearableData
import cn.ac.melvatec.pese.databinding.ActMainBinding
import cn.ac.melvatec.pese.event.NotifyLiveEvent
import cn.ac.melvatec.pese.event.RefLiveEvent
import cn.ac.melvatec.pese.event.StLiveEvent
import cn.ac.melvatec.pese.huawei.BluetoothMonitorReceiver
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.net.NetWorkBroadCastReceiver
import cn.ac.melvatec.pese.service.IWatchService
import cn.ac.melvatec.pese.service.IWatchServiceCallBack
import cn.ac.melvatec.pese.service.WatchService
import cn.ac.melvatec.pese.ui.dialog.BleDevDialog
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.NetU
import cn.ac.melvatec.pese.utils.OtherU
import cn.ac.melvatec.pese.utils.PermissionHelper
import cn.ac.melvatec.pese.base.MyApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import java.util.Date
import model.UiConfig
import model.UpdateConfig
import com.android.poroseye.utils.AppU
import update.UpdateAppUtils

class MainAct : BAct<MainActVM, ActMainBinding>(), IWatchServiceCallBack,
    NetWorkBroadCastReceiver.OnNetWorkWatchListener, BluetoothMonitorReceiver.OnBleWatchListener {
    /**
     * Built from the runtime class, so a subclass would log under its own name.
     */
    private val TAG = this.javaClass.name

    /**
     * Built in initView; every use goes through a safe call, so events that arrive before then are
     * dropped.
     */
    private var devDialog: BleDevDialog? = null
    /**
     * AIDL proxy set in onServiceConnected; until then the dialog's connect and disconnect
     * requests are silently skipped.
     */
    private var watchService: IWatchService? = null
    /**
     * Kept only so asBinder can return it; asBinder's !! throws NullPointerException if called
     * before the service connects.
     */
    private var serviceBinder: IBinder? = null
    /**
     * Bottom-menu item ids in menu order, so position n lines up with tab_name[n] when titles are
     * applied.
     */
    private val menuIdArr: ArrayList<Int> = arrayListOf()
    private lateinit var navView: BottomNavigationView

    private var mNetWorkBroadCastReceiver: NetWorkBroadCastReceiver? = null
    private var connectionService: ServiceConnection? = null
    private var mBleBroadCastReceiver: BluetoothMonitorReceiver? = null

    var threadT: Thread? = null

    /**
     * Banner backgrounds: colorConnectFail marks every error text, colorUpSuccess only a finished
     * upload; colorConnectSuccess and colorConnectDef hold the same value.
     */
    val colorConnectFail = Color.parseColor("#66ff0033")
    val colorConnectSuccess = Color.parseColor("#fff1f9ff")
    val colorUpSuccess = Color.parseColor("#6633FF99")//GREEN
    val colorConnectDef = Color.parseColor("#fff1f9ff")

    override fun initView(savedInstanceState: Bundle?) {
        // Connecting always disconnects first, so a new address replaces any current link; the
        // other branch only disconnects.
        devDialog = BleDevDialog.Builder(this).setOnConnectListener { isCon, dev ->
            Log.i(TAG, "connect start");
            if (isCon) {
                Log.i(TAG, "connect ");
                watchService?.disconnect()
                watchService?.connect(dev.devBle.address)
            } else {
                Log.i(TAG, "disconnect ");
                watchService?.disconnect()
            }
        }.build()
        // Shown and hidden at once, so the dialog is built but invisible until StLiveEvent shows
        // it again.
        devDialog?.show()
        devDialog?.hide()
        setNetState()
        setBleState()
        // An empty DataU.mac means no band is bound ("未绑定"); otherwise the banner starts at "正在连接"
        // (connecting).
        binding.uploadTv.text = if (DataU.mac.isEmpty()) "未绑定" else "正在连接"
        binding.uploadTv.setBackgroundColor(if (DataU.mac.isEmpty()) colorConnectFail else colorConnectDef)
        showViewAnim(binding.uploadTv, null, 1000)

        //扫描设备
        WatchManager.scanning()

        navView = binding.navView

        val navController = findNavController(R.id.nav_host_fragment_act_main)

        navView.menu.apply {
            for (index in 0 until this.size()) {
                menuIdArr.add(getItem(index).itemId)
            }
        }

        // Titles are taken by position from DataU.tabInfoData; when it is null the menu keeps its
        // resource titles.
        menuIdArr.forEachIndexed { index, i ->
            val tabInfoData = DataU.tabInfoData
            if (tabInfoData != null) {
                navView.menu.findItem(i).title = tabInfoData.tab_name[index]
            }
        }

        //菜单监听跳转
        navView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> navController.navigate(R.id.navigation_home)
                R.id.navigation_dashboard -> navController.navigate(R.id.navigation_dashboard)
                R.id.navigation_notifications -> navController.navigate(R.id.navigation_notifications)
            }
            true
        }
        // Menu item ids equal the destination ids, which lets NavigationUI map a tapped item to
        // its destination.
        navView.setupWithNavController(navController)
        // With no bound MAC the app opens on the dashboard tab instead of home. It is selected as a
        // tab: pushed onto home's back stack, the home tab would restore it instead of home.
        if (DataU.mac.isEmpty()) {
            navView.selectedItemId = R.id.navigation_dashboard
        }
    }

    /**
     * 监听网络
     */
    fun setNetState() {
        // CONNECTIVITY_ACTION broadcasts reach onNetWorkChanged through the receiver, which holds
        // this activity as its listener. Each call registers a fresh receiver and overwrites the
        // field.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetWorkBroadCastReceiver = NetWorkBroadCastReceiver(this)
        registerReceiver(mNetWorkBroadCastReceiver, intentFilter)
    }

    /**
     * 请求所有权限
     */
    private val perAll: PermissionHelper by lazy {
        // Request code 18 lets onRequestPermissionsResult route matching results to this helper.
        PermissionHelper(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 18
        )
    }
    /**
     * Counts requestAll callbacks since the last initPer; the success log fires from the second
     * one onward.
     */
    private var indexPer = 0
    private fun initPer() {
        indexPer = 0
        // The denial dialog's confirm button only dismisses it; nothing is requested again.
        perAll.denied { permission ->
            //拒绝权限
            AlertDialog.Builder(this).setTitle("提示").setMessage("请打开权限，否则无法使用")
                .setPositiveButton("确认") { dialog, _ ->
                }.create().show()
        }
        //申请单个权限
        perAll.requestIndividual {
        }
        //批量申请多个权限
        perAll.requestAll {
            indexPer++
            if (indexPer >= 2) {
                Log.i(TAG, "initPer: success");
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the helper can match request code 18 and invoke its denied or granted
        // callbacks.
        perAll.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 监听蓝牙
     */
    fun setBleState() {
        val intentFilter = IntentFilter()
        // ACTION_STATE_CHANGED fires on adapter on/off transitions; the receiver reports them to
        // onBleChanged.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        mBleBroadCastReceiver = BluetoothMonitorReceiver(this)
        registerReceiver(mBleBroadCastReceiver, intentFilter)
    }

    override fun initData() {
        /**
         * 启动服务
         */
        connectionService = object : ServiceConnection {
            // Wraps the binder as an IWatchService proxy and registers this activity, so service
            // events start arriving only after this runs.
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder
            ) {
                serviceBinder = service
                watchService = IWatchService.Stub.asInterface(service)
                watchService?.registerCallBack(this@MainAct)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
        val its = WatchService.MakeIntent(this)
        // From Android O on, a service started while the app may be in the background must use
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this@MainAct.startForegroundService(its)
        } else {
            this@MainAct.startService(its)
        }
        // Flags 0 do not create the service, so binding depends on the start call above. It binds
        // through applicationContext, so onDestroy must unbind through the same context.
        this@MainAct.applicationContext.bindService(its, connectionService!!, 0)
        //按键设备列表
        StLiveEvent.instance.observe(this) {
            devDialog?.show()
        }

        //更新apk
        updateAppU()

        // When the callback fires, connect state -2 or -1 switches the banner to "找不到设备" (device
        // not found) on the UI thread; other states leave it unchanged.
        threadT(20000, object : GeneralV<Int> {
            override fun backData(data: Int) {
                runOnUiThread {
                    when (WatchManager.connectState()) {
                        -2, -1 -> {
                            binding.uploadTv.text = "找不到设备";
                            binding.uploadTv.setBackgroundColor(colorConnectFail)
                            showViewAnim(binding.uploadTv, null, 1000)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses applicationContext to match bindService; unbinding through the activity context
        // would throw IllegalArgumentException because the binding is not registered there.
        connectionService?.let {
            this.applicationContext.unbindService(
                it
            )
        }
    }

    override fun asBinder(): IBinder {
        // The service binder is returned as this callback's binder; the !! fails before
        // onServiceConnected.
        return serviceBinder!!
    }

    override fun scanning(deviceMac: String?, deviceName: String?) {
        // The found device's mac and name are ignored; the dialog refreshes its own list.
        devDialog?.setUpdateDev()
    }

    override fun scannState(state: Int) {
        // 1 shows the dialog's spinner, 0 and -1 hide it, and any other value is ignored.
        when (state) {
            1 -> devDialog?.loading()
            0, -1 -> devDialog?.disLoading()
        }
    }

    override fun tips(tips: String?) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show()
    }

    override fun connected(deviceMac: String?, deviceName: String?) {

    }

    override fun connectState(state: Int, mac: String) {
        // Runs on the calling thread; only the event post and the banner update are moved to the
        // UI thread.
        devDialog?.updateBtnState(state, mac)
        runOnUiThread {
            NotifyLiveEvent.instance.setValue("0")
            connectStateDev()
        }

    }

    override fun refPage(state: Int) {
        runOnUiThread {
            // The state argument is not passed on; observers only receive "0".
            RefLiveEvent.instance.setValue("0")
        }
    }

    fun connectStateDev() {
        // Maps WatchManager.connectState: -1, -2 and -3 all ask for a manual connection, 1 shows
        // connecting, and other values such as 0 leave the banner as it is.
        when (WatchManager.connectState()) {
            -2, -1 -> {
                binding.uploadTv.text = "找不到手环，请手动连接";
                binding.uploadTv.setBackgroundColor(colorConnectFail)
                showViewAnim(binding.uploadTv, null, 1000)
            }
            -3 -> {
                binding.uploadTv.text = "找不到手环，请手动连接";
                binding.uploadTv.setBackgroundColor(colorConnectFail)
                showViewAnim(binding.uploadTv, null, 1000)
            }
            1 -> binding.uploadTv.text = "正在连接";
        }
    }

    override fun rriDataPro(pro: Int) {

    }

    override fun rriData(rriData: MutableList<RriData>?) {
        // Null lists are dropped. Non-null ones go through runOnUiThread because LiveData.observe
        // must be called on the main thread.
        if (rriData != null) {
            Log.i(TAG, "rriData: " + rriData.size);
            runOnUiThread {
                upRriData(rriData)
            }
        }
    }

    /**
     * 更新版本
     * @param apkUrl String
     */
    fun updateApp(apkUrl: String) {

        // 这个对象里面可以配置自定义界面的样式
        val mUiConfig: UiConfig = UiConfig()
        // These UiConfig settings affect only the update dialog's look.
        mUiConfig.uiType = "PLENTIFUL"
        mUiConfig.cancelBtnText = "下次再说"
        mUiConfig.updateLogoImgRes = R.drawable.logo
        mUiConfig.titleTextColor = Color.BLACK //这里可以自定义所有文字的颜色
        mUiConfig.titleTextSize = 18f //这里可以自定义所有文字的大小,这里同意设置18F
        mUiConfig.contentTextColor = Color.parseColor("#88e16531") //这里可以自定义所有文字的颜色

        //这个对象里面可以配置更新框架的参数
        val mUpdateConfig: UpdateConfig = UpdateConfig()
        mUpdateConfig.force = true //强制升级
        mUpdateConfig.checkWifi = true //是否只在wifi环境下更新
        mUpdateConfig.needCheckMd5 = true //是否校验md5
        mUpdateConfig.showNotification = true //是否在状态栏显示下载进度
        mUpdateConfig.notifyImgRes =
            R.drawable.logo //通知栏图标,只有在showNotification为true才有效
        //设置下载地址，使用应用外部缓存目录
        mUpdateConfig.apkSavePath = MyApp.getInstance().externalCacheDir?.absolutePath.toString()
        mUpdateConfig.apkSaveName = "psy" //设置下载好的apk名称

        // apkUrl must be set before update() starts the flow; the other options come from the two
        // config objects.
        UpdateAppUtils.getInstance().apkUrl(apkUrl) //设置apk下载地址，必须设置
            .updateTitle("软件更新") //设置更新标题
            .updateContent("修改bug") //设置更新内容
            .updateConfig(mUpdateConfig) //除了default，其它一些开关操作可以使用该对象进行配置
            .uiConfig(mUiConfig).update() //对于界面相关的东西可以使用该对象进行配置
    }

    /**
     * 更新版本
     */
    private fun updateAppU() {
        vm.updateApp().observe(this) {
            // Versions compare part by part as integers, e.g. "1.2.3" against "1.2.4" compares
            // 3 with 4, so the update is offered. A part that isn't digits makes toInt
            // throw NumberFormatException.
            if (AppU.compareVersion(OtherU.getVersionName(), it.app_version) < 0
            ) {
                // The URL comes from the same response as the compared version.
                updateApp(it.url)
            }
        }
    }


    private fun upRriData(rriData: MutableList<RriData>) {
        // The result is observed only to trigger the upload; the lambda discards it. Each call
        // adds another observer bound to this activity.
        vm.rriDataUp(rriData).observe(this) {
            it
        }
    }

    override fun sleepDataPro(pro: Int) {

    }

    override fun sleepData(sleepData: MutableList<SleepData>?) {
        // Same pattern as rriData: non-null lists are posted to the UI thread for upload.
        if (sleepData != null) {
            runOnUiThread {
                upSleepData(sleepData)
            }
        }
    }

    private fun upSleepData(sleepData: MutableList<SleepData>) {

        // The upload is triggered by observing; the value itself is not used.
        vm.sleepDataUp(sleepData).observe(this) {
            it
        }
    }

    override fun hrDataPro(pro: Int) {

    }

    override fun hrData(hrData: MutableList<HrData>?) {
        // Non-null heart-rate lists are moved to the main thread before the view model is
        // observed.
        if (hrData != null) {
            runOnUiThread {
                upHrData(hrData)
            }
        }
    }

    private fun upHrData(hrData: MutableList<HrData>) {
        vm.hrDataUp(hrData).observe(this) {
            it
        }
    }

    override fun bloodPreDataPro(pro: Int) {

    }

    override fun bloodPreData(bloodPreData: MutableList<BloodPreData>?) {
        if (bloodPreData != null) {
            runOnUiThread {
                upBloodPreData(bloodPreData)
            }
        }
    }

    private fun upBloodPreData(bloodPreData: MutableList<BloodPreData>) {
        // The view model method name differs from the others, but the observe-to-trigger pattern
        // is the same.
        vm.bloodPreDataDataUp(bloodPreData).observe(this) {
            it
        }
    }

    override fun sleepItemDataPro(pro: Int) {

    }

    override fun sleepItemData(sleepItemData: MutableList<SleepItemData>?) {
        if (sleepItemData != null) {
            runOnUiThread {
                upSleepItemData(sleepItemData)
            }
        }
    }

    private fun upSleepItemData(sleepItemData: MutableList<SleepItemData>) {
        vm.sleepItemDataUp(sleepItemData).observe(this) {
            it
        }
    }

    override fun spo2DataPro(pro: Int) {

    }

    override fun spo2Data(spo2Data: MutableList<Spo2TData>?) {
        // Non-null SpO2 lists follow the same main-thread hand-off.
        if (spo2Data != null) {
            runOnUiThread {
                upSpo2Data(spo2Data)
            }
        }
    }

    private fun upSpo2Data(spo2Data: MutableList<Spo2TData>) {
        vm.spo2TDataUp(spo2Data).observe(this) {
            it
        }
    }

    override fun sportDataPro(pro: Int) {

    }

    override fun sportData(sportData: MutableList<SportData>?) {
        // Non-null sport lists follow the same main-thread hand-off.
        if (sportData != null) {
            runOnUiThread {
                upSportData(sportData)
            }
        }
    }

    private fun upSportData(sportData: MutableList<SportData>) {
        vm.sportDataUp(sportData).observe(this) {
            it
        }
    }

    override fun sportIntensityDataPro(pro: Int) {

    }

    override fun sportIntensityData(sportIntensityData: MutableList<SportIntensityData>?) {
        // Non-null intensity lists follow the same main-thread hand-off.
        if (sportIntensityData != null) {
            runOnUiThread {
                upSportIntensityData(sportIntensityData)
            }
        }
    }

    private fun upSportIntensityData(sportIntensityData: MutableList<SportIntensityData>) {
        vm.sportIntensityDataUp(sportIntensityData).observe(this) {
            it
        }
    }

    override fun wearableDataPro(pro: Int) {

    }

    override fun wearableData(wearableData: MutableList<WearableData>?) {
        // Non-null wearing lists follow the same main-thread hand-off.
        if (wearableData != null) {
            runOnUiThread {
                upWearableData(wearableData)
            }
        }
    }

    private fun upWearableData(wearableData: MutableList<WearableData>) {
        vm.wearableDataUp(wearableData).observe(this) {
            it
        }
    }

    override fun upload(pro: Int, state: Int) {
        // Progress codes are shown only while connectState is 0; any other state replaces them
        // with a manual-binding prompt and returns.
        if (WatchManager.connectState() != 0) {
            runOnUiThread {
                binding.uploadTv.text = "找不到手环，请手动绑定"; binding.uploadTv.setBackgroundColor(
                    colorConnectFail
                )
            }
            return
        }
        runOnUiThread {
            // With no tabInfoData nothing is shown. The timestamp uses the device clock and the
            // default locale.
            if (DataU.tabInfoData != null) {
                val tfTime = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
                val t = tfTime.format(Date())
                // -1 failed, 0 and -2 fetching from the band, 1 uploading, 2 uploaded, -3 nothing
                // to upload; other codes leave the banner unchanged.
                when (pro) {
                    -1 -> {
                        binding.uploadTv.text = "$t 上传失败";binding.uploadTv.setBackgroundColor(
                            colorConnectFail
                        )
                    }
                    0, -2 -> {
                        binding.uploadTv.text = "数据获取中，切勿关闭app...";
                        showViewAnim(binding.uploadTv, null, 1000)
                        binding.uploadTv.setBackgroundColor(colorConnectDef)
                    }
                    1 -> {
                        binding.uploadTv.text = "$t 正在上传，切勿关闭app...";binding.uploadTv.setBackgroundColor(
                            colorConnectDef
                        )
                    }
                    2 -> {
                        Log.e("upload", "上传成功");
                        binding.uploadTv.text = "$t 上传成功";
                        binding.uploadTv.setBackgroundColor(colorUpSuccess)
                    }
                    -3 -> {
                        binding.uploadTv.text = "$t 无数据上传，请稍后..."
                        binding.uploadTv.setBackgroundColor(colorConnectDef)
                    }
                    else -> {}
                }
            }
        }

    }

    override fun onNetWorkChanged(state: NetU.NetState) {
        // Only the no-network case is posted through runOnUiThread.
        if (state == NetU.NetState.NET_NOE) {
            runOnUiThread {
                binding.uploadTv.text = "请打开网络！"; binding.uploadTv.setBackgroundColor(
                colorConnectFail
            )
            }
        } else {
            // Default text follows DataU.mac; a live connection (state 0) overrides it with "已连接"
            // (connected).
            binding.uploadTv.text = if (DataU.mac.isEmpty()) "未绑定" else "正在连接"
            if (WatchManager.connectState() == 0) {
                binding.uploadTv.text = "已连接"
            }
            binding.uploadTv.setBackgroundColor(colorConnectDef)
        }
    }

    override fun onBleChanged(state: BluetoothMonitorReceiver.BleState) {
        // A closed adapter shows a prompt to turn Bluetooth on.
        if (state == BluetoothMonitorReceiver.BleState.BLE_CLOSE) {
            runOnUiThread {
                binding.uploadTv.text = "请打开蓝牙！"; binding.uploadTv.setBackgroundColor(
                colorConnectFail
            )
            }
        } else {
            // Any other state relaunches the app's launcher activity. FLAG_ACTIVITY_CLEAR_TOP
            // finishes activities above it when it is already in the task.
            val intent = packageManager.getLaunchIntentForPackage(
                packageName
            )
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }
}
