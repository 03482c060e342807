/*
 * Measures network and checks audio output for a device-test screen, and publishes the results
 * through LiveData. setContext must run first, because it builds the web client that both speed
 * tests use. Each speed test takes a start time, runs an upload or download through that client
 * and posts a rounded Mbit/s figure. getEarphoneStatus checks for a wired headset first and then
 * for connected Bluetooth profiles. The result flags and the current test step are plain state
 * that the screen reads and sets.
 */
package com.baijiayun.liveuibase.devicetesting

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.network.LPWebServer
import com.baijiayun.liveuibase.base.BaseViewModel
import com.uber.autodispose.autoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okio.buffer
import okio.sink
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class DeviceTestingViewModel : BaseViewModel() {
    // The setting livecore.api.base_url points the network test at a server of ones own; the
    // default is the live cloud host.
    private val baseUrl = System.getProperty("livecore.api.base_url", "http://www.livecloud.example")!!.removeSuffix("/")
    private var context: Context? = null
    /**
     * Assigned only in setContext, so calling either speed test before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webServer: LPWebServer

    /**
     * 是否是重新测试
     */
    var isRepeatCheck = false

    enum class TestStep {
        Start, TestCamera, TestSpeaker, TestMic, TestEnd
    }

    enum class NetState {
        None, Wifi, Mobile
    }

    /**
     * Both hold Mbit/s with two decimals and are set with postValue, because the upload result may
     * arrive off the main thread.
     */
    val uploadSpeed: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }
    val downloadSpeed: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }

    private val testStep: MutableLiveData<TestStep> by lazy { MutableLiveData<TestStep>() }
    /**
     * Returns the same object as testStep, so observers see each value that setTestStep assigns.
     */
    val testStepChange: MutableLiveData<TestStep>
        get() = testStep

    val netState: MutableLiveData<NetState> by lazy { MutableLiveData<NetState>() }
    val netIp: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 耳机连接状态
     */
    val earphoneState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Each flag starts as passed until the screen records otherwise.
     */
    var netResult = true
    var cameraResult = true
    var speakerResult = true
    var micResult = true
    var netType: String = ""

    fun setContext(context: Context) {
        this.context = context
        webServer = LPWebServer(context, baseUrl)

    }

    fun setTestStep(step: TestStep) {
        this.testStep.value = step
    }

    fun uploadNetTest(filePath: String) {
        // The clock starts before any file is created, so writing a new file counts toward the
        // measured upload time.
        val start = System.currentTimeMillis()

        // writes a 10 MB file to upload if it does not exist yet
        Observable.create<File> {
            val file = File(filePath)
            if (!file.exists()) {
                file.sink().buffer().use { sink ->
                val buff = ByteArray(8 * 1024)
                // This makes 1280 writes of 8192 zero bytes, which is 10485760 bytes and matches
                // the size 10 passed to getSpeed.
                for (i in 0 until 1024 * 1024 * 10 step 8 * 1024) {
                    sink.write(buff)
                }
                }
            }
            // Emits the file once and never completes, so flatMap runs a single upload.
            it.onNext(file)
        }.flatMap { file ->
            webServer.testUploadNetSpeed(file)
        }.autoDispose(this).subscribe({
            val end = System.currentTimeMillis()
            uploadSpeed.postValue(getSpeed(start, end, 10))
            // Whatever string the upload emits is published as the IP. Errors post nothing.
            netIp.postValue(it)
        }, { })

    }

    // megabits per second for size MB transferred between start and end
    private fun getSpeed(start: Long, end: Long, size: Int): Float {

        // 10 MB in 4000 ms gives 83886080 bits / 4 s / 1000 / 1000 = 20.97152, shown as
        // 20.97. Anything under one second counts as one second.
        val speed =
                (size * 1024 * 1024 * 8 / ((end - start) / 1000.0).coerceAtLeast(1.0) / 1000 / 1000)
        // BigDecimal rounds the double half-up to two places before it is narrowed to Float.
        return BigDecimal(speed).setScale(2, RoundingMode.HALF_UP).toFloat()
    }

    fun downloadTest(filePath: String) {
        val downloadFile = File(filePath)

        if (downloadFile.exists()) {
            // Clears any earlier download so the new one writes a fresh file.
            downloadFile.delete()
        }

        val start = System.currentTimeMillis()
        // The requested size is 26214400 bytes, which is 25 MB and matches the size 25 passed to
        // getSpeed.
        val downloadUrl = baseUrl + "/appapi/detection/download?size=${1024 * 1024 * 25}"

        webServer.downloadFile(downloadUrl, downloadFile)
                .observeOn(AndroidSchedulers.mainThread()).autoDispose(this)
                .subscribe({
                    // Only the completed emission stops the clock, and intermediate emissions are
                    // ignored.
                    if (it.isComplete) {
                        val end = System.currentTimeMillis()
                        downloadSpeed.postValue(getSpeed(start, end, 25))
                    }
                }, { })
    }

    /**
     * Uses value, not postValue, so it must be called on the main thread.
     */
    fun getEarphoneStatus(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isWiredHeadsetOn) {
            earphoneState.value = true
            return
        }
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
            //1.检测3种耳机的连接状态
            val a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
            val headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
            val health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH)
            //2.获取连接了的耳机
            val State = if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                a2dp
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                headset
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                health
            } else {
                -1
            }

            if (State != -1) {

                earphoneState.value = true
                return
            }
        }

        earphoneState.value = false
    }

}
