/*
 * Runs a phone-binding dialog: the user types a phone number and an SMS code, asks the view model
 * to send the code, then confirms so the view model checks the pair. setViewModel must be called
 * first; while the view model is null, both the get-code and confirm clicks do nothing. A
 * successful code request starts a 60-second countdown on the get-code label. A successful check
 * hands the phone and returned content to the callback and dismisses, while a failure passes only
 * a message. onStop disposes every subscription and drops the view binding.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.isMobileNumber
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialog
import com.baijiayun.livecore.viewmodels.LiveShowVM
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowPhoneBindDialogBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PhoneBindDialog(context: Context, private val bindCallback: BindPhoneCallback) : BaseDialog(context, R.style.BJYBaseUIDialogFragmentStyle) {
    private var _binding: BjyShowPhoneBindDialogBinding? = null
    /**
     * Throws if read before onCreate creates the binding or after onStop clears it.
     */
    private val binding: BjyShowPhoneBindDialogBinding
        get() = _binding!!
    private var disposableOfSMSVerifyCode: Disposable? = null
    private var disposableOfCheckPhoneCode: Disposable? = null
    private var countDownSubscription: Disposable? = null
    private var liveShowVM: LiveShowVM? = null

    fun setViewModel(liveShowVM: LiveShowVM) {
        this.liveShowVM = liveShowVM
    }

    private fun sendVerifyCode(phone: String) {
        if (isMobileNumber(phone)) {
            liveShowVM?.let {
                // Drops any earlier request still in flight, so repeated taps leave only the
                // latest result able to start a countdown or show a toast.
                RxUtils.dispose(disposableOfSMSVerifyCode)
                // A result of false does nothing: no countdown starts and no toast appears.
                disposableOfSMSVerifyCode = it
                        .getVerificationCode(phone)
                        .subscribe({ success -> if (success) startCountDown() }, { throwable -> ToastCompat.showToast(context, "发送验证码失败：" + throwable.message, Toast.LENGTH_SHORT) })
            }
        } else {
            ToastCompat.showToast(context, "请输入正确的手机号", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Zero restores the clickable blue "get code" label; any other value shows the remaining
     * seconds in grey and blocks taps, so no second request can be sent mid-countdown.
     */
    private fun showCountDown(countDown: Int) {
        if (countDown == 0) {
            binding.tvGetVerifyCode.isClickable = true
            binding.tvGetVerifyCode.text = "获取验证码"
            binding.tvGetVerifyCode.setTextColor(ContextCompat.getColor(binding.tvGetVerifyCode.context, R.color.live_blue))
        } else {
            binding.tvGetVerifyCode.isClickable = false
            binding.tvGetVerifyCode.text = binding.tvGetVerifyCode.context.getString(R.string.bjy_show_phone_bind_count_down, countDown)
            binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FF9E9E9E"))
        }
    }

    /**
     * Confirm is enabled only when both fields are non-empty; each watcher checks its own new text
     * against the other field's current text.
     */
    private fun startCheckInput() {
        binding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvConfirm.isEnabled = s != null && s.isNotEmpty() && binding.etVerifyCode.text.isNotEmpty()
            }
        })
        binding.etVerifyCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvConfirm.isEnabled = s != null && s.isNotEmpty() && binding.etPhone.text.isNotEmpty()
            }
        })

    }


    private fun startCountDown() {
        // interval emits 0 at once and then one value per second, and tick n shows 60 - n. So the
        // label reads 60 immediately and reaches 0 after 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .apply {
                    countDownSubscription = subscribe({
                        val countDown = 60 - it.toInt()
                        if (countDown == 0) {
                            // Disposing at 0 stops later ticks, which would otherwise show
                            // negative counts; showCountDown(0) still runs next to restore the
                            // label.
                            RxUtils.dispose(countDownSubscription)
                        }
                        showCountDown(countDown)
                    }, {
                        it.printStackTrace()
                    })
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the content view is set, the window size is fixed at 345 by 292 dp.
        _binding = BjyShowPhoneBindDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_show_phone_bind_dialog, null))
        setContentView(binding.root)
        var layoutParams = window?.attributes
        layoutParams?.width = 345.dp
        layoutParams?.height = 292.dp
        window?.attributes = layoutParams
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvGetVerifyCode.setOnClickListener { sendVerifyCode(binding.etPhone.text.toString()) }
        binding.tvConfirm.setOnClickListener {
            // Repeats the emptiness check the watchers use, so an enabled button with emptied
            // fields sends nothing.
            if (binding.etPhone.text.isNotEmpty() && binding.etVerifyCode.text.isNotEmpty()) {
                liveShowVM?.let {
                    val phone = binding.etPhone.text.toString()
                    // Cancels any earlier check, so only the latest check can call the callback.
                    RxUtils.dispose(disposableOfCheckPhoneCode)
                    disposableOfCheckPhoneCode = it.checkPhoneCode(phone, binding.etVerifyCode.text.toString())
                            .subscribe({ content ->
                                bindCallback.bindSucceed(phone, content)
                                dismiss()
                            }, { throwable ->
                                bindCallback.bindFailed(throwable.message ?: throwable.toString())
                            })
                }
            }
        }
        // Starts disabled because both fields begin empty; the watchers enable it later.
        binding.tvConfirm.isEnabled = false
        startCheckInput()
    }

    override fun onStop() {
        super.onStop()
        disposableOfSMSVerifyCode?.dispose()
        disposableOfCheckPhoneCode?.dispose()
        countDownSubscription?.dispose()
        // Cleared after disposal, so no pending tick or result touches the released views.
        _binding = null
    }

    /**
     * bindSucceed receives the phone and the string returned by checkPhoneCode; bindFailed
     * receives the error message, or the throwable's toString when the message is null.
     */
    interface BindPhoneCallback {
        fun bindSucceed(phone: String, content: String)
        fun bindFailed(message: String)
    }
}
