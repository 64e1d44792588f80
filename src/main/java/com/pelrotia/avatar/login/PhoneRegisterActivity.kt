/*
 * Runs the phone registration screen: onCreate binds the inputs and makes the agreement titles
 * inside the consent text clickable, and taps on get code, submit and the consent row all reach
 * onClick through SingleClickAspect. attemptRegister first requires agreement, asking through the
 * companion's dialog and calling itself again once the user accepts, then checks the number and
 * code and sends registerPhone. The returned User decides whether the account is logged in and
 * MainActivity opens, or the account is stored and FillUserInfoActivity opens; on both paths this
 * screen finishes.
 */
package com.pelrotia.avatar.login

import app.account.AccountManager
import app.auth.agreement.AgreementTextBuilder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import network.client.ServiceLocator
import com.mm.mmutil.StringUtils
import com.pelrotia.avatar.App
import com.pelrotia.avatar.R
import com.pelrotia.avatar.main.MainActivity
import com.pelrotia.framework.aop.SingleClick
import com.pelrotia.framework.aop.SingleClickAspect
import com.pelrotia.framework.base.BaseToolbarActivity
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.framework.ui.CountDownButton
import com.pelrotia.framework.ui.pushbubble.PushBubbleManager
import app.common.UiUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.ui.listeners.AgreementSpan
import network.BaseObserver
import prefs.AccountPreferences
import app.util.AppUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Registration screen that takes a phone number and a verification code. The get-code button
 * requests the SMS code; submit runs the registration attempt.
 */
class PhoneRegisterActivity : BaseToolbarActivity(), View.OnClickListener {
    var phoneInput: EditText? = null
    private var codeInput: EditText? = null
    private lateinit var submitButton: TextView
    lateinit var mGetCodeBtn: CountDownButton
    private lateinit var mustConfirmText: TextView
    lateinit var mCheckBoxView: ImageView
    private lateinit var confirmLayout : ViewGroup
    /**
     * Starts false, and in this code only the agreement dialog's callback sets it true, also
     * swapping mCheckBoxView to the checked image; attemptRegister sends nothing while it is
     * false.
     */
    var agreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_register)
        phoneInput = findViewById(R.id.phoneInput)
        codeInput = findViewById(R.id.codeInput)
        mGetCodeBtn = findViewById(R.id.get_code)
        submitButton = findViewById(R.id.submit)

        mustConfirmText = findViewById(R.id.txt_must_confirm)
        confirmLayout = findViewById(R.id.click_layout)
        mCheckBoxView = findViewById(R.id.protocol_checkbox)
        mGetCodeBtn.setOnClickListener(this)
        submitButton.setOnClickListener(this)
        confirmLayout.setOnClickListener(this)

        val spannable = SpannableStringBuilder()
        val helpString = resources.getString(R.string.must_confirm)
        val textColor = UiUtils.getColorCompat(R.color.color_0D94EE)
        val confirmArray = arrayOf("《用户协议》", "《隐私权政策》")
        spannable.append(helpString)
        for (position in confirmArray.indices) {
            val text = confirmArray[position]
            // Titles are looked up in the plain resource string, and a title missing from it is
            // skipped, so it gets no span. position, 0 or 1, is passed to AgreementSpan with the
            // link colour.
            val startIndex = helpString.toString().indexOf(text)
            if (startIndex < 0) {
                continue
            }
            val endIndex = startIndex + text.length
            spannable.setSpan(
                AgreementSpan(position, textColor), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the spans would not receive taps; the transparent highlight
        // hides the pressed background.
        mustConfirmText.movementMethod = LinkMovementMethod.getInstance()
        mustConfirmText.highlightColor = Color.TRANSPARENT
        mustConfirmText.text = spannable
        // The box starts unchecked whatever grant was saved before.
        mCheckBoxView.setImageResource(R.mipmap.check_box_none)
    }

    override fun onPause() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard through the code field's window token before the screen pauses.
        imm.hideSoftInputFromWindow(codeInput!!.windowToken, 0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested after a 500 ms delay rather than at once.
        phoneInput!!.postDelayed({ phoneInput!!.requestFocus() }, 500)
    }

    @SingleClick
    override fun onClick(v: View) {
        // The body (ActionClosure 15: get code, submit, the agreement box with its saved grant)
        // runs once SingleClickAspect lets the tap through; a repeat within its window is dropped.
        val factory = Factory("PhoneRegisterActivity.kt", PhoneRegisterActivity::class.java)
        // Builds a method-execution join point describing onClick(View), with this as target and v
        // as argument. It then hands that point to the aspect's around advice, together with the
        // @SingleClick annotation read by reflection from the declared method.
        val point = Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick",
            PhoneRegisterActivity::class.java.name, "android.view.View", "v", "", "void"), 0), this, this, v)
        SingleClickAspect.aspectOf().aroundJoinPoint(AppUtils.linkJoinPoint(arrayOf(this, v, point), 15, 69648),
            PhoneRegisterActivity::class.java.getDeclaredMethod("onClick", View::class.java).getAnnotation(SingleClick::class.java))
    }

    fun attemptRegister() {
        val phone = phoneInput!!.text.toString()
        var phoneNumber: String
        var countryCode: Int
        try {
            val phoneUtil = PhoneNumberUtil.createInstance(this)
            // Numbers without a leading + are read with region CN. For example, 13800138000 gives
            // national number 13800138000 and country code 86, while +1 6502530000 gives
            // 6502530000 and 1. An unparsable string lands in the catch, where "-1" marks it for
            // the format message below.
            val numberProto = phoneUtil.parse(phone, "CN")
            phoneNumber = numberProto.nationalNumber.toString()
            countryCode = numberProto.countryCode
        } catch (e: Exception) {
            phoneNumber = "-1"
            countryCode = 86
        }
        // The agreement check comes before the format checks, so a user who has not agreed sees
        // the dialog even for a bad number; the retry after agreeing re-reads both fields.
        if (!agreed) {
            // Ask for the agreement first, then retry the registration
            showAgreementDialog(this, -1, object : AgreementCallback {
                override fun onAgreed() {
                    AccountPreferences.saveAccountString("grant", "1")
                    agreed = true
                    mCheckBoxView.setImageResource(R.mipmap.check_box)
                    App.instance().onPrivacyGranted()
                    attemptRegister()
                }
            })
            return
        }
        if ("-1" == phoneNumber || countryCode == -1) {
            PushBubbleManager.getInstance().show(this, "手机号格式不正确，请重新输入")
            return
        }
        val code = codeInput!!.text.toString()
        if (TextUtils.isEmpty(code)) {
            PushBubbleManager.getInstance().show(this, "验证码格式有误，请检查")
            return
        }

        // Sends the national number and the country code with a + prefix, e.g. ("13800138000",
        // "+86", code); a failure shows the throwable's message in a bubble.
        subscribeAutoDispose(
            ServiceLocator.instance.api.registerPhone(phoneNumber, "+$countryCode", code),
            object : BaseObserver<User>() {
                override fun showError(throwable: Throwable) {
                    PushBubbleManager.getInstance().show(this@PhoneRegisterActivity, throwable.message)
                }

                override fun handleData(data: User) {
                    val loginResult = data as User
                    // Stops the code countdown before leaving the screen.
                    mGetCodeBtn.stopCountDown()
                    /**
                     * 老用户：有avatar2D，直接登录
                     */
                    val enterMainPage: Boolean = loginResult.loginType != 1 && !StringUtils.isEmpty(loginResult.avatar2D)
                    if (enterMainPage) {
                        AccountManager.login(loginResult)
                        val mainIntent = Intent(
                            this@PhoneRegisterActivity,
                            MainActivity::class.java
                        )
                        startActivity(mainIntent)
                    } else {
                        /**
                         * 新用户 或者无二维形象
                         */
                        // 存储
                        AccountManager.refreshAccount(loginResult)
                        startActivity(Intent(this@PhoneRegisterActivity, FillUserInfoActivity::class.java))
                        codeInput!!.setText("")
                    }
                    // Finishes on both paths, so this screen is removed from the back stack.
                    finish()
                }
            }
        )
    }

    interface AgreementCallback {
        fun onAgreed()
    }

    companion object AgreementDialog {
        /**
         * type is passed through to AgreementTextBuilder, and attemptRegister passes -1. The agree
         * button only calls the callback, while the negative button only dismisses, so declining
         * sends nothing.
         */
        fun showAgreementDialog(activity: Activity, type: Int, callback: AgreementCallback) {
            val tip = "为了更好的保障您的合法权益，请阅读并同意"
            val agreementSpannable: SpannableStringBuilder = AgreementTextBuilder.buildAgreementText(type, tip)
            val dialog = AppCommonDialog(activity)
            dialog.setTitle("服务协议及隐私保护")
            dialog.setDesc(agreementSpannable)
            dialog.setSureButton(
                "同意并继续",
                { _, _ -> callback.onAgreed() }
            )
            dialog.setNegativeButton(
                activity.getString(R.string.btn_do_not_agree),
                { dialogInterface, _ -> dialogInterface.dismiss() }
            )
            dialog.show()
            // The link movement method is set on the description view after show() so the
            // agreement spans inside it respond to taps.
            dialog.descView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
