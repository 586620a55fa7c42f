/*
 * Shows the "mine" screen: a menu list made of a fixed permission entry plus server-provided
 * links, the user's phone and nickname, logout and account-cancellation actions, the app version
 * and a real-time switch. Tapping the permission entry starts a permission request. Once the
 * helper's grant callback has run twice, network location updates begin and keep latitude and
 * longitude current. Tapping a link entry opens a web page with phone, mac and, for one entry,
 * those coordinates in the query. Each resume refetches record counts and writes them into menu
 * subtitles by list position, and the location listener is unregistered on destroy.
 */
package cn.ac.melvatec.pese.ui.mine

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ac.melvatec.pese.ada.MineAda
import cn.ac.melvatec.pese.base.BFrg
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.bean.DataBean
import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.databinding.FrgNotificationsBinding
import cn.ac.melvatec.pese.event.NotifyLiveEvent
import cn.ac.melvatec.pese.event.StLiveEvent
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.ui.WebAct
import cn.ac.melvatec.pese.ui.login.StartAct
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU
import cn.ac.melvatec.pese.utils.OtherU
import cn.ac.melvatec.pese.utils.PermissionHelper
import com.google.gson.Gson

class MineFrg : BFrg<MineFrgVM, FrgNotificationsBinding>() {

    /**
     * Stays 0.0 until the first location update arrives, so a link opened before then carries
     * "&lat=0.0&lon=0.0".
     */
    var latitude = 0.0
    var longitude = 0.0
    private var indexPer = 0 // 权限请求回调次数
    var menuArr = mutableListOf<MenuBean>()
    /**
     * If the fragment has no activity on first access this is null, and lazy keeps that null for
     * the fragment's life, so every use goes through ?..
     */
    private val menuAda by lazy {
        activity?.let {
            MineAda(menuArr, it) { item ->
                if (item.id == 0) {
                    // 权限
                    initPer()
                    // The request started by initPer completes asynchronously, so this check sees
                    // the permissions as they stood at the click; a grant given in the dialog only
                    // counts on a later click.
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(
                            requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        StLiveEvent.getInstance().value = "0"
                        // 首次授权后延迟扫描手表
                        if (!DataU.locationTrue) {
                            OtherU.threadT(5000, { WatchManager.scanning() })
                            DataU.setLocationTrue()
                        }
                    }


                } else {
                    val bundle = Bundle()
                    bundle.putString("web_title", item.title)
                    // Only this title gets coordinates. For url "u", phone "p" and mac "m", the
                    // result is "u?phone=p&mac=m&lat=…&lon=…"; other entries end after mac.
                    if (item.title == "心理咨询") {
                        bundle.putString(
                            KeyWord.WEB_URL,
                            item.url + "?phone=" + DataU.phone +"&mac=" + DataU.mac + "&lat=" + latitude + "&lon=" + longitude
                        )
                    } else {
                        bundle.putString(
                            KeyWord.WEB_URL,
                            item.url + "?phone=" + DataU.phone +"&mac=" + DataU.mac
                        )
                    }
                    startAct(WebAct::class.java, bundle)
                }
            }
        }
    }

    /**
     * Request code 18 ties this helper to the results forwarded in onRequestPermissionsResult.
     */
    private val perAll by lazy {
        PermissionHelper(
            this, arrayOf(
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ), 18
        )
    }

    var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    /**
     *  初始化
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The manager is kept so setLocation and onDestroy can register and remove the listener.
        locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        binding.recRcy.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAda
        }



        // Slot 0 is the permission entry that the click handler matches by id 0. Each my_link
        // entry overwrites url and title of the next DataBean.menuMineList item in place and
        // appends it, so link and name must be non-null (or !! throws), and menuMineList needs one
        // more item than my_link has.
        menuArr.add(DataBean.menuMineList[0])
        var index = 0
        DataU.tabInfoData?.my_link?.forEach {
            DataBean.menuMineList[index + 1].url = it.link!!
            DataBean.menuMineList[index + 1].title = it.name!!
            menuArr.add(DataBean.menuMineList[index + 1])
            index += 1
        }
        Log.i("TAG", "initView: " + Gson().toJson(menuArr))
        menuAda?.notifyDataArr(menuArr)
        binding.headCl.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("web_title", "我的")
            bundle.putString(KeyWord.WEB_URL, KeyWord.WEB_URL + KeyWord.webUser + "?phone=" + DataU.phone)
            startAct(WebAct::class.java, bundle)
        }

        // Any NotifyLiveEvent emission redraws the menu while this fragment is active.
        NotifyLiveEvent.getInstance().observe(this) {
            menuAda?.let {
                it.notifyData()
            }
        }
        binding.outLoginTv.setOnClickListener {
            // Logout clears stored user data at once, then returns to the start screen and closes
            // this activity.
            DataU.cleanUser()
            startAct(StartAct::class.java)
            activity?.finish()
        }
        binding.cancellationLoginTv.setOnClickListener {
            vm.cancellationAcc().observe(this) {
                // A null result leaves the user signed in; only a non-null result clears data and
                // leaves.
                if (it == null) return@observe
                DataU.cleanUser()
                startAct(StartAct::class.java)
                activity?.finish()
            }
        }

        binding.versionTv.text = OtherU.getVersionName()



        binding.realtimeSw.isChecked = DataU.isRealTime
        // The new value is stored before WatchManager.startCheckHandlerReal runs, and that call is
        // made for both on and off.
        binding.realtimeSw.setOnCheckedChangeListener { _, isChecked ->
            DataU.isRealTime = isChecked
            WatchManager.startCheckHandlerReal()

        }

    }

    /**
     * 初始化权限
     */
    private fun initPer() {
        // Resetting the counter means the location start below depends only on callbacks from this
        // request.
        indexPer = 0
        perAll.denied {
            val denialDialog = AlertDialog.Builder(requireActivity())
                .setTitle("提示")
                .setMessage(
                    "请打开权限，否则无法使用"
                )
                .setPositiveButton("确认") { dialog, which ->
                }
                .create()
            denialDialog.show()
        }
        perAll.requestIndividual {}
        perAll.requestAll {
            LogU.i("to location")
            indexPer += 1
            // setLocation runs on the second requestAll callback after the latest initPer, not the
            // first.
            if (indexPer >= 2) {
                setLocation()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding the helper never learns the result and its denied/requestAll
        // callbacks never run.
        perAll.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 设置位置
     */
    fun setLocation() {
        // Either fine or coarse location is enough; with neither, nothing is registered and the
        // coordinates keep their last values.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // With a zero interval and zero distance, every network update is delivered. Each call
        // replaces the previously registered listener.
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationManager?.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER, // 网络定位
            0,  // 时间间隔
            0f, // 距离间隔
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Written on the listener thread and read later when a link is clicked.
                    latitude = location.latitude
                    longitude = location.longitude
                    Log.i("TAG", "onLocationChanged: $latitude $longitude")
                }

                override fun onStatusChanged(
                    provider: String, status: Int, extras: Bundle
                ) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onProviderDisabled(provider: String) {
                }
            }.also { locationListener = it })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the stored listener stops the location manager from holding this fragment;
        // clearing it stops setLocation's removal from reusing a dead listener.
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so counts and nickname reflect the server each time the screen
        // returns.
        getUserData(DataU.phone)
        binding.userPhoneTv.text = DataU.phone
    }

    /**
     * 获取用户信息
     */
    private fun getUserData(phone: String) {
        // Each of the four requests updates one field when its result arrives, in no fixed order,
        // and each redraw shows whatever subtitles are set so far.
        vm.getClassData().observe(this) {
            it?.let {
                // Slots 1–3 hold my_link entries; a count whose slot is missing is not shown.
                menuArr.getOrNull(3)?.subtitle = "${it.record_num}条课程记录信息"
                menuAda?.notifyDataArr(menuArr)
            }
        }
        vm.getServiceData().observe(this) {
            it?.let {
                menuArr.getOrNull(2)?.subtitle = "${it.record_num}条服务记录信息"
                menuAda?.notifyDataArr(menuArr)
            }
        }
        vm.getReportData().observe(this) {
            it?.let {
                menuArr.getOrNull(1)?.subtitle = "上次检测" + it.recently_time
                menuAda?.notifyDataArr(menuArr)
            }
        }
        vm.getUserData(phone).observe(this) { userInfo ->
            userInfo?.let {
                // A null nickname leaves the previously shown name in place.
                it.nickname?.let {
                    binding.userNameTv.text = it
                }
            }
        }
    }

}
