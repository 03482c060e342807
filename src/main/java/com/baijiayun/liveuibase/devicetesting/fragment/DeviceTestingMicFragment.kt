/*
 * Runs a microphone check and draws the live input level as a row of blocks. On resume a worker
 * thread records 8 kHz mono 16-bit PCM. Every 200 ms it turns each buffer into a block count and
 * posts it through a main-thread Handler, which lights that many of the blocks built after the
 * container is laid out. A two-second timer then shows the description and the yes/no buttons. The
 * buttons set micResult on the activity-scoped DeviceTestingViewModel and move it to TestEnd.
 * onPause clears isRun so the loop exits and releases the recorder; the thread started by the next
 * onResume joins the old one before opening its own.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.log10

internal class DeviceTestingMicFragment : Fragment() {

    private lateinit var viewModel: DeviceTestingViewModel
    /**
     * Volatile because the loop on the worker thread compares it with itself. Replacing it with a
     * newer thread makes the older loop exit.
     */
    @Volatile
    private var recordThread: Thread? = null
    /**
     * Passed to both getMinBufferSize and the AudioRecord constructor, so the buffer matches the
     * stream.
     */
    private val SAMPLE_RATE_IN_HZ = 8000
    private var audioRecord: AudioRecord? = null
    /**
     * Written on the worker thread and used as both the ShortArray length and the read length.
     */
    private var bufferSize = 0
    /**
     * Set true just before a thread starts and false in onPause. It is the main condition of the
     * recording loop.
     */
    @Volatile
    private var isRun = false
    /**
     * Used only for the timed wait between reads. Nothing in this class notifies it, so each wait
     * lasts its full 200 ms unless interrupted.
     */
    private val mLock: Any = Object()
    /**
     * Stays zero until the posted layout callback runs. Until then, updateMicVolumeView does
     * nothing.
     */
    private var volumeBlockNum = 0
    private var disposableOfTime: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_mic, container, false)
    }

    override fun onPause() {
        super.onPause();
        // Cancels a pending reveal timer so the buttons don't appear while paused.
        RxUtils.dispose(disposableOfTime)
        isRun = false
    }

    override fun onResume() {
        super.onResume()
        startMicTest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so micResult and the step are shared with anything else using
        // this activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        initView()
        initAction()
    }

    private fun initAction() {
        // True shows the label for another microphone; false shows the default one.
        viewModel.earphoneState.observe(this) {
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_mic_name_tv).apply {
                text = if (it) getString(R.string.bjy_base_device_testing_mic_other) else getString(R.string.bjy_base_device_testing_mic_default)
            }
        }
    }

    private fun initView() {
        initMicVolumeView()
        // The description and both buttons stay hidden but keep their space until the timer in
        // startMicTest shows them.
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_mic_description_tv).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_positive_btn).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_negative_btn).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_positive_btn)
                .setOnClickListener {
                    viewModel.micResult = true
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestEnd)
                }
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_negative_btn)
                .setOnClickListener {
                    // The negative button doesn't fail the test directly. The dialog asks again,
                    // and either answer ends the test with that result.
                    val dialog = DeviceTestingDialogFragment().apply {
                        setTitle(this@DeviceTestingMicFragment.getString(R.string.bjy_base_device_testing_mic_confirm_question))
                        setContent(this@DeviceTestingMicFragment.getString(R.string.bjy_base_device_testing_mic_confirm_tip))
                        setNegativeButtonText(this@DeviceTestingMicFragment.getString(R.string.bjy_base_device_testing_mic_no))
                        setPositiveButtonText(this@DeviceTestingMicFragment.getString(R.string.bjy_base_device_testing_mic_yes))
                        setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
                            override fun onPositive() {
                                viewModel.micResult = true
                                viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestEnd)
                                dismissAllowingStateLoss()
                            }

                            override fun onNegative() {
                                viewModel.micResult = false
                                viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestEnd)
                                dismissAllowingStateLoss()
                            }

                        })
                    }
                    dialog.show(activity!!.supportFragmentManager, "mic")
                }
    }

    private fun startMicTest() {
        // Disposing first means repeated resumes never leave more than one reveal timer pending.
        RxUtils.dispose(disposableOfTime)
        disposableOfTime = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_mic_description_tv).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_positive_btn).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_mic_negative_btn).visibility = View.VISIBLE
                    // Lights the first ten blocks once the buttons appear.
                    updateMicVolumeView(10)
                }
        // Captured before recordThread is replaced, so the new thread can join exactly the one it
        // supersedes.
        val previousThread = recordThread
        recordThread = Thread {
            // A thread left over from before a pause finishes and releases its recorder first.
            previousThread?.join()
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT)
            try {
                audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                audioRecord?.startRecording()
            } catch (e: Exception) {
                e.printStackTrace()
                audioRecord?.release()
                audioRecord = null
                return@Thread
            }
            val buffer = ShortArray(bufferSize)
            // Stops on pause, or as soon as a later startMicTest has installed a different thread.
            while (isRun && recordThread === Thread.currentThread()) {
                val n = audioRecord?.read(buffer, 0, bufferSize)
                var volume = 0L
                // Sum of squared samples. Each product fits in an Int because a Short squared is
                // at most 32768², about 1.07e9.
                for (i in 0 until bufferSize) {
                    volume += (buffer[i] * buffer[i]).toLong()
                }
                // Mean energy of the buffer in dB, mapped to a number of volume blocks
                val volumeIndex = (10 * log10((volume / n!!).toDouble())).toInt().coerceAtLeast(0)
                // Anything up to 34 dB lights no blocks. For example, a mean of 100000 gives 50 dB
                // and (50-30)/5 = 4 blocks. Silence gives a mean of 0: log10 returns negative
                // infinity, toInt clamps it, coerceAtLeast(0) makes it 0, and the level is -6, so
                // nothing is lit. The loudest possible mean, about 1.07e9, gives 90 dB and 12
                // blocks.
                val level = (volumeIndex - 30) / 5
                // what = 1 is the only code the handler acts on. The level travels as a boxed Int.
                Message().apply {
                    what = 1
                    obj = level
                }.also {
                    mHandler.sendMessage(it)
                }
                // Paces the loop to at least 200 ms plus read time per update, so about five UI
                // updates a second at most.
                synchronized(mLock) {
                    try {
                        (mLock as Object).wait(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            // Runs only when the loop ends normally. The next thread's join waits for this release
            // before it opens the microphone again.
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
        }
        // Must be set before start, or the new loop could see false and exit at once.
        isRun = true
        recordThread?.start()
    }

    private fun initMicVolumeView() {
        // Posted so the container has a measured width before the block count is computed.
        requireView().findViewById<LinearLayout>(R.id.bjy_base_fragment_device_testing_mic_volume_container).post {
            // Each block takes 8dp plus a 4dp end margin, so 12dp apiece. A 300dp container gives
            // 25 blocks.
            volumeBlockNum = (requireView().findViewById<LinearLayout>(R.id.bjy_base_fragment_device_testing_mic_volume_container).width / 12f.dp).toInt()
            for (index in 0 until volumeBlockNum) {
                View(context).apply {
                    background = ContextCompat.getDrawable(context!!, R.drawable.bjy_base_fragment_device_testing_bg_volume_normal)
                    layoutParams = LinearLayout.LayoutParams(8.dp, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        marginEnd = 4.dp
                    }
                }.also {
                    requireView().findViewById<LinearLayout>(R.id.bjy_base_fragment_device_testing_mic_volume_container).addView(it, index)
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. The view check drops levels that arrive after the view is destroyed.
     */
    private var mHandler = Handler { msg ->
        if (msg.what == 1 && view != null) {
            updateMicVolumeView(msg.obj as Int)
        }
        true
    }

    /**
     * Lights blocks with index below volumeIndex and resets the rest. A zero or negative value
     * lights none, and a value above volumeBlockNum lights all.
     */
    private fun updateMicVolumeView(volumeIndex: Int) {
        if (volumeBlockNum == 0)
            return
        for (i in 0 until volumeBlockNum) {
            if (i < volumeIndex) {
                requireView().findViewById<LinearLayout>(R.id.bjy_base_fragment_device_testing_mic_volume_container)?.getChildAt(i)?.apply {
                    background = ContextCompat.getDrawable(this@DeviceTestingMicFragment.context!!, R.drawable.bjy_base_fragment_device_testing_bg_volume_enable)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.bjy_base_fragment_device_testing_mic_volume_container)?.getChildAt(i)?.apply {
                    background = ContextCompat.getDrawable(this@DeviceTestingMicFragment.context!!, R.drawable.bjy_base_fragment_device_testing_bg_volume_normal)
                }
            }
        }
    }
}
