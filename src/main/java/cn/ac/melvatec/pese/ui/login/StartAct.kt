/*
 * Routes the user at startup and also holds a flow for joining a HiResearch study. initView sends
 * the user to LoginAct or MainAct, depending on DataU.isLogin, and closes this screen. The study
 * flow runs in this order: a permission request, then init with a project code, then a consent
 * dialog, then Huawei ID sign-in (silent first, explicit as a fallback), then sign-in to the
 * research bridge, then joining the study. The project code and the two bridge providers are
 * shared state that init sets up; the later steps read them with !!. mDisposable collects every Rx
 * subscription the flow creates.
 */
package cn.ac.melvatec.pese.ui.login

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.base.BAct
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.databinding.ActStartBinding
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.ui.dialog.WebDialog
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.PermissionHelper
import cn.ac.melvatec.pese.utils.hideViewAnim
import cn.ac.melvatec.pese.utils.showViewAnim
import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn
import com.huawei.hiresearch.bridge.model.authentication.SignIn
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo
import com.huawei.hiresearch.bridge.model.bridge.JoinReq
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService
import io.reactivex.disposables.CompositeDisposable

class StartAct : BAct<BVM, ActStartBinding>() {
    /**
     * Set in init together with projectCode; informedConsent, sign2HiResearch and joinStudy
     * dereference the providers with !!, so init must run before them.
     */
    private var authenticationProvider: AuthenticationProvider? = null
    private var studyProjectProvider: StudyProjectProvider? = null
    private var projectCode: String? = null
    private var webDialog: WebDialog? = null
    /**
     * setBtn picks from this list with a random index in 0..2, which matches its three entries.
     */
    private val imArray = arrayListOf(R.mipmap.start_a, R.mipmap.start_b, R.mipmap.start_c)
    private var indexIm: Int = 1
    val TAG = this::class.java.name
    /**
     * Built lazily on first access, so the helper receives the Activity only when initPer first
     * touches it.
     */
    private val perAll by lazy {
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
     * Holds the subscriptions from informedConsent, sign2HiResearch and joinStudy in one place.
     */
    private val mDisposable = CompositeDisposable()

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The choice depends only on the stored login state; the study flow is not started from
        // here.
        if (!DataU.isLogin()) {
            startAct(LoginAct::class.java)
        } else {
            startAct(MainAct::class.java)
        }
        // Closing right after starting the next screen removes this screen from the back stack, so
        // Back from LoginAct or MainAct does not return here.
        finish()
        binding.nextBtn.setOnClickListener {
        }
    }

    private fun setBtn() {
        binding.iconIv.setImageResource(imArray[(0..2).random()])
        // The label is changed inside the block handed to hideViewAnim, and then showViewAnim is
        // called on the same view.
        binding.nextTcd.hideViewAnim {
            binding.nextBtn.text = "立即体验"
            binding.nextTcd.showViewAnim()
        }
    }
    private fun initPer() {
        // Confirming the dialog calls initPer again, which restarts the whole permission request.
        perAll.denied { shouldTip ->
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请打开权限，否则无法使用")
                .setPositiveButton("确认") { dialog, which ->
                    initPer()
                }.create().show()
        }
        perAll.requestIndividual { denied ->
        }
        // Only the all-granted callback moves the flow on, passing the project code to init.
        perAll.requestAll {
            init("spcvicka")
        }
    }

    private fun init(name: String) {
        projectCode = name
        // Both providers come from the same BridgeManager2 instance keyed by projectCode.
        authenticationProvider = BridgeManager2.getInstance(projectCode).authenticationProvider
        studyProjectProvider = BridgeManager2.getInstance(projectCode).studyProjectProvider
        authenticationProvider?.let {
            // There are three outcomes. If the user is not signed in, the consent flow starts. If
            // signed in but not consented, the stored sign is used to join. If signed in and
            // already consented, nothing further happens.
            if (it.isSignedIn.not()) {
                //没有登录
                Log.i("TAG", "init: login")
                informedConsent()
            }else{
                Log.i("TAG", "init: no login")
                studyProjectProvider?.let {
                    if (it.isConsented) {
                        //已经加入项目
                        Log.i("TAG", "init: login")
                    }else{
                        // The cast expects the stored sign to be an HWSignIn; a null or another
                        // SignIn type makes it throw.
                        val sign = authenticationProvider?.sign
                        joinStudy(sign as HWSignIn)
                    }
                }

            }
        }
    }
    private fun informedConsent() {
        mDisposable.add(
            studyProjectProvider!!.informedConsents.subscribe({ resp ->
                if (resp.success) {
                    val data = resp.data
                    // When the list is null or empty, no dialog is shown, so the Huawei sign-in is
                    // never started.
                    if (data == null || data.size < 1) {
                        Log.i(TAG, "no pezhi: ")
                        return@subscribe
                    }
                    Log.i(TAG, "no pezhi: ")
                    webDialog = WebDialog.Builder(this)
                        .setOnConfirmListener {
                            // Confirming the consent dialog is the only shown entry point to the
                            // Huawei account sign-in.
                            signByHuaweiAccount()
                        }
                        .build()

                    val list = ArrayList<MenuBean>()
                    for (i in data) {
                        i.type
                        // Only the url is taken from each consent item; the other MenuBean
                        // arguments are fixed values.
                        list.add(MenuBean("", -1, 0, i.url))
                    }
                    webDialog?.show()
                    webDialog?.setListTips(list)
                } else {
                    resp.statusCode
                    resp.code
                    resp.message
                }
            }, {

            })
        )
    }

    /**
     * 使用华为帐号进行签名
     */
    private fun signByHuaweiAccount() {
        silentSignInByHwId()
    }

    private var mAuthParam: HuaweiIdAuthParams? = null
    private var mAuthService: HuaweiIdAuthService? = null

    private fun silentSignInByHwId() {
        // An access token is requested because sign2HiResearch later passes huaweiId.accessToken
        // to the bridge.
        val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAccessToken()
            .createParams()
        this.mAuthParam = authParams
        val service = HuaweiIdAuthManager.getService(this, authParams)
        // Kept in a field because the failure listener reads mAuthService to obtain the explicit
        // sign-in intent.
        this.mAuthService = service

        // Silent sign in.
        val authHuaweiIdTask = service.silentSignIn()
        authHuaweiIdTask.addOnSuccessListener {

            // The sign in is successful.
            dealWithResultOfSignIn(it)
        }.addOnFailureListener { e ->

            if (e is ApiException) {
                // The sign in failed. Try to sign in explicitly using getSignInIntent().
                val signInRequest = mAuthService!!.signInIntent

                signInRequest.putExtra("intent.extra.isfullscreen", true)
                // The result comes back through onActivityResult, matched by REQUEST_CODE_SIGN_IN.
                startActivityForResult(signInRequest, REQUEST_CODE_SIGN_IN)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are left to super only.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.i(TAG, "onActivitResult of sigInInIntent, request code: $REQUEST_CODE_SIGN_IN")
            // A successful explicit sign-in goes to dealWithResultOfSignIn, the same handler the
            // silent path uses.
            val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            if (authHuaweiIdTask.isSuccessful) {
                Log.i(TAG, "sign in success")
                val huaweiAccount = authHuaweiIdTask.result
                dealWithResultOfSignIn(huaweiAccount)
                Log.i(
                    TAG, "onActivitResult of sigInInIntent, request code: "
                            + REQUEST_CODE_SIGN_IN
                )
            } else {
                // The failure branch casts the task's exception to ApiException in order to read
                // its statusCode.
                Log.i(
                    TAG, "sign in failed : "
                        + (authHuaweiIdTask.exception as ApiException).statusCode
                )
                Log.e(
                    TAG, "sign in failed : "
                        + (authHuaweiIdTask.exception as ApiException).statusCode
                )
            }
        }
    }

    // 处理帐号登录流程的结果
    private fun dealWithResultOfSignIn(authHuaweiId: AuthHuaweiId) {
        Log.i(TAG, "display name:" + authHuaweiId.displayName)
        Log.i(TAG, "photo uri string:" + authHuaweiId.avatarUriString)
        Log.i(TAG, "photo uri:" + authHuaweiId.avatarUri)
        Log.i(TAG, "email:" + authHuaweiId.email)
        Log.i(TAG, "openid:" + authHuaweiId.openId)
        Log.i(TAG, "unionid:" + authHuaweiId.unionId)
        // Both the silent and the explicit sign-in paths reach the bridge through this call.
        sign2HiResearch(authHuaweiId)
    }

    private fun sign2HiResearch(huaweiId: AuthHuaweiId) {
        // The bridge credential is built from projectCode, the account's openId and access token,
        // and an empty fourth argument.
        val signIn = HWSignIn(projectCode!!, huaweiId.openId, huaweiId.accessToken, "")
        authenticationProvider!!.signIn(signIn as SignIn)
            .subscribe({ resp ->
                if (resp.success) {
                    // Joining happens only after the bridge sign-in succeeds, and it reuses the
                    // same HWSignIn object.
                    joinStudy(signIn)

                } else {
                    resp.statusCode
                    resp.code
                    Log.i(TAG, "sign2HiResearch: " + resp.message)
                }
            }, {

            }).let { mDisposable.add(it) }
    }

    /**
     * 加入研究项目
     *
     * @param signIn 登录回执
     *
     */
    private fun joinStudy(signIn: HWSignIn) {
        mDisposable.add(
            studyProjectProvider!!.join(HWJoinInfo(signIn.hwOpenId) as JoinReq)
                .subscribe({ resp ->
                    if (resp.success) {
                        Log.i(TAG, "sign2HiResearch: success")
                    } else {
                        resp.statusCode
                        resp.code
                        Log.i(TAG, "sign2HiResearch: success" + resp.message)
                    }
                }, { })
        )
    }

    /**
     * The same constant starts the sign-in intent and matches its result in onActivityResult.
     */
    private val REQUEST_CODE_SIGN_IN = 1000
}
