/*
 * Shows the second login confirmation step: the phone number from the phone extra, an agreement
 * text with links, the name of the carrier auth service, and an agreement checkbox that starts
 * unchecked. The send button goes to AgreementClickHandler and the change-phone row to
 * BackClickHandler. On resume, if more than three minutes passed since the last request, the
 * number is requested again and the texts refresh on success. startOneKeyLogin starts carrier
 * login and, if the call throws, logs it, shows a toast and moves to phone registration.
 */
package com.pelrotia.avatar.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.databinding.DataBindingUtil
import app.auth.agreement.AgreementTextBuilder
import app.auth.agreement.OfferNumberCallback
import app.auth.agreement.OneKeyAuthManager
import com.galravan.authbase.OffNumberResult
import com.galravan.authlib.AuthManager
import com.galravan.mdlog.MDLog
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.changeTouchDelegate
import com.pelrotia.commonuitl.ext.dp
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.base.BaseToolbarActivity
import app.binding.CheckItemBinding
import app.ui.listeners.AgreementClickHandler
import app.ui.listeners.BackClickHandler
import app.ui.listeners.LoginAgreementCheckListener
import app.ui.listeners.LoginTokenListener
import java.util.concurrent.TimeUnit

/**
 * 登录的二次确认页面
 */
class LoginAgreementActivity : BaseToolbarActivity() {

    lateinit var binding: CheckItemBinding

    /**
     * Set at creation, so an early onResume doesn't re-request; updated only when a new request
     * goes out.
     */
    var lastAuthTime = System.currentTimeMillis()
    /**
     * Stays -1 when the type extra is absent.
     */
    var loginType = -1

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_agreement)
        loginType = intent.getIntExtra("type", -1)
        // Without a phone extra the texts stay empty until a later request succeeds.
        intent.getStringExtra("phone")?.let {
            showAgreementAndPhone(loginType, it)
        }
        binding.agreeCheckBox.isChecked = false
        binding.agreeCheckBox.setOnCheckedChangeListener(LoginAgreementCheckListener.INSTANCE)
        // Enlarges the checkbox touch area by 20 dp.
        binding.agreeCheckBox.changeTouchDelegate(20.dp)

        binding.layoutChangePhone.setSafeOnClickListener(BackClickHandler(this))
        binding.tvSend.setSafeOnClickListener(AgreementClickHandler(this))
    }

    /**
     * Type picks the carrier name: 1, 2 and 3 map to the three carriers, any other value leaves
     * the name blank.
     */
    fun showAgreementAndPhone(type: Int, phone: String) {
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = AgreementTextBuilder.buildAgreementText(type, "已阅读并同意")
        binding.serviceText.text = "认证服务由" + when (type) {
            1 -> "移动"
            2 -> "天翼账号"
            3 -> "联通"
            else -> ""
        } + "统一认证提供"
        binding.phoneText.text = phone
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the text view keeps no link handling or spans.
        binding.agreementText.movementMethod = null
        binding.agreementText.text = ""
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val curTime = System.currentTimeMillis()
        // Resumed 200 s after the last request: 200000 > 180000 ms, so a new request goes out and
        // the timer restarts.
        if (curTime - lastAuthTime > TimeUnit.MINUTES.toMillis(3)) {
            lastAuthTime = curTime
            OneKeyAuthManager.requestOfferNumber(
                object : OfferNumberCallback {
                    // A null or failed result leaves the texts as they are; success replaces them
                    // with the returned type and number.
                    override fun onResult(result: OffNumberResult?, type: Int) {
                        result?.apply {
                            if (this.success) {
                                showAgreementAndPhone(type, result.securityphone)
                            }
                        }
                    }
                })

        }
    }

    fun goToPhoneRegister() {
        startActivity(Intent(this, PhoneRegisterActivity::class.java))
        // Finishing removes this page, so back from phone registration doesn't return here.
        finish()
    }

    companion object {
        /** The type extra's value when none is given. */
        @JvmField
        val defaultType = -1

        @JvmStatic
        fun startOneKeyLogin(loginActivity: LoginAgreementActivity) {
            loginActivity.apply {
                // Results of a started login go to LoginTokenListener; any exception while
                // starting falls back to phone registration.
                try {
                    AuthManager.getInstance().loginAuth(
                        LoginTokenListener(loginActivity),
                    )
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("FRAMEWORK", e)
                    Toaster.show("一键登录失败")
                    goToPhoneRegister()
                }
            }
        }
    }
}
