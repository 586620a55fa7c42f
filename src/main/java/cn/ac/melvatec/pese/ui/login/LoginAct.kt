/*
 * Runs the login screen. Stored login state skips straight to MainAct; otherwise the phone number
 * and SMS code are checked, sent through the view model, and on success saved in DataU before
 * MainAct opens. Separately, initData binds research-platform providers to a project code. A user
 * who is not signed in gets the informed consents shown in a web dialog whose confirm starts
 * Huawei ID sign-in, silent first and interactive if that fails. The account then signs into the
 * research platform and joins the study. Every platform subscription is added to mDisposable.
 */
package cn.ac.melvatec.pese.ui.login

import android.Manifest.permission
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog

import cn.ac.melvatec.pese.base.BAct
import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.databinding.ActLoginBinding
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.ui.dialog.WebDialog
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.PermissionHelper
import cn.ac.melvatec.pese.utils.TimeCount

import com.google.gson.Gson
import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService

import io.reactivex.disposables.CompositeDisposable

import java.util.Objects

/**
 * The view model type and the view binding type are supplied through BAct's type parameters, and
 * the code reaches them as vm and binding.
 */
class LoginAct : BAct<LoginActVM, ActLoginBinding>() {

    /**
     * Set by init with a confirm listener that starts Huawei sign-in. A tap on loginTipsTv
     * replaces it with a dialog built without that listener.
     */
    private var webDialog: WebDialog? = null


    val TAG = javaClass.name
    /**
     * Built on first access only. Request code 18 is handed to the helper, and results come back
     * to it through onRequestPermissionsResult.
     */
    private val perAll by lazy {
        PermissionHelper(
            this,
            arrayOf(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE,
                permission.CHANGE_WIFI_STATE,
                permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION
            )
            , 18)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A stored login opens MainAct at once. finish drops this screen from the back stack, and
        // the return skips the listener setup below.
        val login = DataU.isLogin()
        if (login) {
            startAct(MainAct::class.java)
            finish()
            return
        }


        binding.signBtn.setOnClickListener {

            // The consent checkbox is checked before any field, so an unticked box hides all other
            // messages.
            if (!binding.accCb.isChecked) {
                showMsg("请同意用户隐私政策")
                return@setOnClickListener
            }
            val phone = binding.phoneEt.text.toString()

            val code = binding.codeEt.text.toString()
            // Any length other than 11 is rejected, whatever the characters. A 10-character entry
            // such as 1380013800 fails, and so does an empty one, since its length is 0.
            if (phone.isEmpty() || phone.length != 11) {
                showMsg("请填写正确的手机号")
                return@setOnClickListener
            }

            if (code.isEmpty()) {
                showMsg("请填写正确的验证码")
                return@setOnClickListener
            }
            login(phone, code)
        }

        binding.loginTipsTv.setOnClickListener {
            // Stays null until informedConsent has stored a consent list, and a tap does nothing
            // until then.
            val listTips = DataU.tipsBean()
            listTips?.let { tips ->
                webDialog = WebDialog.Builder(this)
                    .build()
                webDialog?.show()
                webDialog?.setListTips(tips)
            }
        }

        //获取验证码
        binding.getVfCodeTv.setOnClickListener {
            val phone = binding.phoneEt.text.toString()
            // Uses the same 11-character rule as the sign button, so a code cannot be requested
            // for a number that login would reject.
            if (phone.isEmpty() || phone.length != 11) {
                showMsg("请填写正确的手机号")
                return@setOnClickListener
            }
            getCode(phone)
        }
    }

    override fun initData() {

        // The same project code selects the BridgeManager2 instance and later goes into the
        // HWSignIn.
        init("spcvicka")

    }

    private fun getCode(phone: String) {
        // The countdown starts on every emission, whatever value is emitted. 1000 * 60 gives 60000
        // ms, which ticks every 1000 ms on getVfCodeTv.
        vm.getCode(phone).observe(this@LoginAct) {
            TimeCount(1000 * 60.toLong(), 1000, binding.getVfCodeTv).start()
        }
    }

    private fun login(phone: String, smsCode: String) {

        // The event is shared by every tap: an earlier tap's observer, holding its own phone,
        // is removed so that only this tap's observer handles the result.
        val event = vm.login(phone, smsCode)
        event.removeObservers(this@LoginAct)
        event.observe(this@LoginAct) {
            if (it == null) {
                showMsg("登录失败，请重试")
                return@observe
            }
            // Phone and tab info are stored before the login flag is set. tabInfoData is then read
            // back from storage, so it holds the stored form of the result.
            DataU.phone = phone
            DataU.tabInfo(it)
            DataU.isLogin(true)
            DataU.tabInfoData = DataU.tabInfo()

            startAct(MainAct::class.java)
            finish()
        }
    }


    private var indexPer = 0
    private fun initPer() {

        indexPer = 0
        perAll.denied {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请打开权限，否则无法使用")
                .setPositiveButton("确认") { dialog, which -> initPer() }
                .create()
                .show()
        }
        perAll.requestIndividual {
        }

        perAll.requestAll {
            indexPer++
            if (indexPer >= 2) {
                Log.i(TAG, "initPer: success")
            }
        }
    }


    /**
     * Every permission result is passed on to perAll, which is constructed here if it has not been
     * used yet.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        perAll.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * 以下为华为
     */
    private var mAuthService: HuaweiIdAuthService? = null
    private var authenticationProvider: AuthenticationProvider? = null

    private var studyProjectProvider: StudyProjectProvider? = null
    private val mDisposable = CompositeDisposable()
    private var projectCode: String? = null
    private var mAuthParam: HuaweiIdAuthParams? = null

    /**
     * Both providers come from the one BridgeManager2 instance for projectCode. They must be set
     * before informedConsent, sign2HiResearch or joinStudy, because those dereference them with
     * !!.
     */
    private fun init(
        projectCode: String,
    ) {

        webDialog = WebDialog.Builder(this)
            .setOnConfirmListener {
                signByHuaweiAccount()
            }
            .build()

        this.projectCode = projectCode
        this.authenticationProvider =
            BridgeManager2.getInstance(projectCode).authenticationProvider
        this.studyProjectProvider =
            BridgeManager2.getInstance(projectCode).studyProjectProvider

        val authenticationProvider1 = authenticationProvider
        // Three outcomes: not signed in leads to the consent flow; signed in without consent joins
        // the study with the stored sign; signed in and consented does nothing further.
        authenticationProvider1?.let { authProvider ->
            if (!authProvider.isSignedIn) {
                Log.i("TAG", "init: login")
                informedConsent()
            } else {
                Log.i("TAG", "init: no login")
                studyProjectProvider?.let { provider ->
                    if (provider.isConsented) {
                        Log.i("TAG", "init: login")
                    } else {
                        val sign = authProvider.sign
                        // requireNonNull throws if no sign is stored, and the cast throws if the
                        // sign is not an HWSignIn.
                        joinStudy(Objects.requireNonNull(sign) as HWSignIn)
                    }
                }
            }
        }
    }

    private fun informedConsent() {

        // A success response with at least one consent stores the list and shows the dialog. An
        // empty or null list, a failed response and an error all end with no visible effect.
        mDisposable.add(
            studyProjectProvider!!.informedConsents.subscribe({ resp ->
                if (resp.success) {
                    val informedConsents = resp.data

                    if (informedConsents != null && informedConsents.size >= 1) {

                        //有配置
                        Log.i(TAG, "no pezhi: ")

                        val listTips = ArrayList<MenuBean>()
                        informedConsents.forEach {
                            val type = it.type
                            val url = it.url
                            // Only the URL of each consent is kept; the other MenuBean fields get
                            // fixed values.
                            listTips.add(MenuBean("", -1, 0, url))
                        }

                        // Stored as JSON so a later tap on loginTipsTv can read the same list back
                        // through DataU.tipsBean().
                        DataU.tipsBean(
                            Gson().toJson(listTips)
                        )
                        webDialog?.show()
                        webDialog?.setListTips(listTips)

                    } else {
                        //无配置
                        Log.i(TAG, "no pezhi: ")

                    }
                } else {
                    val statusCode = resp.statusCode
                    val code = resp.code
                    val message = resp.message
                }
            }) { throwable -> })
    }

    private fun signByHuaweiAccount() {
        silentSignInByHwId()
    }


    /**
     * Must match the check in onActivityResult, which handles the interactive sign-in result only
     * under this code.
     */
    private val REQUEST_CODE_SIGN_IN = 1000
    private fun silentSignInByHwId() {

        // The access token is requested because sign2HiResearch passes authAccount.accessToken
        // into HWSignIn.
        mAuthParam = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAccessToken()
            .createParams()

        mAuthService = HuaweiIdAuthManager.getService(this, mAuthParam)

        val task: Task<AuthHuaweiId> = mAuthService!!.silentSignIn()

        task.addOnSuccessListener(OnSuccessListener<AuthHuaweiId> { authAccount ->
            // The silent sign-in is successful. Process the returned AuthAccount object to obtain the user information.
            dealWithResultOfSignIn(authAccount)
        })
        // Only an ApiException falls back to the full-screen interactive sign-in, and other
        // failures are ignored. mAuthService is the service created a few lines above.
        task.addOnFailureListener(OnFailureListener { e ->
            // The silent sign-in fails. Your application will go to the sign-in screen.
            if (e is ApiException) {

                // Call the sign-in API using getSignInIntent().
                val signIn = mAuthService!!.signInIntent
                // Show the sign-in screen in full screen.
                signIn.putExtra("intent.extra.isfullscreen", true)
                startActivityForResult(signIn, REQUEST_CODE_SIGN_IN)

            }
        })
    }

    /**
     * Results from the interactive sign-in come back here. A success goes through the same
     * dealWithResultOfSignIn path as silent sign-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.i(TAG, "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN)
            val authAccountTask: Task<AuthHuaweiId> =
                HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                Log.i(TAG, "sign in success")
                val authAccount: AuthHuaweiId? = authAccountTask.getResult()
                dealWithResultOfSignIn(authAccount)
                Log.i(
                    TAG,
                    "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN
                )
            } else {
                // The sign-in failed. No processing is required. Logs are recorded for fault locating.
                Log.i(
                    TAG, "sign in failed : " + (Objects.requireNonNull(
                        authAccountTask.getException()
                    ) as ApiException).statusCode
                )
                // Logs the same status code again at error level. requireNonNull throws if the
                // failed task carries no exception.
                Log.e(
                    TAG, "sign in failed : " + (Objects.requireNonNull(
                        authAccountTask.getException()
                    ) as ApiException).statusCode
                )
            }
        }
    }

    /**
     * The !! throws if the account is null. The profile fields are logged before the account is
     * forwarded.
     */
    private fun dealWithResultOfSignIn(authAccount: AuthHuaweiId?) {

        Log.i(TAG, "display name:" + authAccount!!.displayName)
        Log.i(TAG, "photo uri string:" + authAccount.avatarUriString)
        Log.i(TAG, "photo uri:" + authAccount.avatarUri)
        Log.i(TAG, "email:" + authAccount.email)
        Log.i(TAG, "openid:" + authAccount.openId)
        Log.i(TAG, "unionid:" + authAccount.unionId)

        sign2HiResearch(authAccount)
    }

    private fun sign2HiResearch(authAccount: AuthHuaweiId?) {
        val signIn: HWSignIn
        // A null projectCode (init not yet run) or a null account throws here. The catch ends
        // sign-in silently.
        try {
            signIn = HWSignIn(
                projectCode!!,
                authAccount!!.openId,
                authAccount.accessToken,
                ""
            )
        } catch (e: Exception) {
            return
        }


        // Platform sign-in must succeed before joinStudy runs. The same signIn is reused, so the
        // join uses the Huawei open ID from this account.
        mDisposable.add(
            authenticationProvider!!.signIn(signIn)
                .subscribe({ resp ->
                    if (resp.success) {
                        //登录成功，执行加入的操作
                        joinStudy(signIn)
                    } else {
                        //失败
                        val statusCode = resp.statusCode
                        val code = resp.code
                        val message = resp.message
                        Log.i(TAG, "sign2HiResearch: $message")
                    }
                }) { throwable -> })
    }


    /**
     * The join request is built from the sign-in's open ID alone. Either outcome is only logged,
     * and thrown errors are swallowed by the empty handler.
     */
    private fun joinStudy(signIn: HWSignIn) {

        mDisposable.add(
            studyProjectProvider!!.join(HWJoinInfo(signIn.hwOpenId))
                .subscribe({ resp ->
                    if (resp.success) {
                        Log.i(TAG, "sign2HiResearch: success")
                    } else {
                        val statusCode = resp.statusCode
                        val code = resp.code
                        val message = resp.message
                        Log.i(TAG, "sign2HiResearch: success$message")
                    }
                }) { throwable -> })
    }

}
