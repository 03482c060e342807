/*
 * Runs the speaker step of a device test. Tapping the play control plays a bundled sound through a
 * SoundPool at the current media volume, while a 9-second ValueAnimator fills a progress bar. The
 * user then says whether they heard it, which sets speakerResult on the activity-scoped
 * DeviceTestingViewModel and moves the step to TestMic. The play control is a three-way toggle
 * (play, pause, resume) driven by isPlaying and isPause. playAudio tears down any earlier pool and
 * animator before building new ones, and onPause releases both.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel.TestStep
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory

import com.uber.autodispose.AutoDispose

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class DeviceTestingSpeakerFragment : Fragment() {

    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so results and step changes
     * are shared with the other fragments of the same activity.
     */
    private lateinit var viewModel: DeviceTestingViewModel

    private var soundPool: SoundPool? = null
    /**
     * Id returned by SoundPool.load; releaseAudio treats 0 as nothing loaded and skips unload.
     */
    private var soundId: Int = 0
    /**
     * Assigned only in the load-complete callback; pauseAudio and resumeAudio act on this stream.
     */
    private var streamId: Int = 0

    /**
     * Moves the progress bar from 0 to 100 and ends playback when it reaches 100.
     */
    private var valueAnimator: ValueAnimator? = null

    //播放时使用的音量，取自当前媒体音量
    private var volumeCurrent = 1f

    //是否第一次播放音频。
    private var isFirstPlay = true

    //暂停但可以继续播放
    private var isPause = false

    //正在播放
    private var isPlaying = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.bjy_base_fragment_device_testing_speaker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        initView()
        initAction()
    }

    private fun initAction() {
        // On Android 12 (S) and above, BLUETOOTH_CONNECT must be granted at runtime before the
        // earphone check, which runs only if the request returns true. The subscription is
        // disposed on ON_DESTROY. Below S the check runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppPermissions.newPermissions(activity)
                    .request(PermissionTipBuilderFactory.createPermissionTipsView(activity, Manifest.permission.BLUETOOTH_CONNECT), Manifest.permission.BLUETOOTH_CONNECT)
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            viewModel.getEarphoneStatus(context!!)
                        }
                    }
        } else {
            viewModel.getEarphoneStatus(context!!)
        }
        // A true earphoneState selects the "other" output label, and false selects the default
        // one.
        viewModel.earphoneState.observe(this) {
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_speaker_name_tv).text =
                    getString(
                            if (it) {
                                R.string.bjy_base_device_testing_speaker_other
                            } else {
                                R.string.bjy_base_device_testing_speaker_default
                            })
        }
    }

    private fun initView() {
        // The description and both answer buttons start hidden and are shown only after the first
        // play tap.
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_speaker_description_tv).visibility = View.INVISIBLE
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_positive_btn).visibility = View.INVISIBLE
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_negative_btn).visibility = View.INVISIBLE
        // Answering yes stores true and advances straight to the mic test.
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_positive_btn).setOnClickListener {
            viewModel.speakerResult = true
            viewModel.setTestStep(TestStep.TestMic)
        }
        // Answering no opens a confirmation dialog. Both dialog buttons advance to TestMic;
        // negative stores false and positive stores true.
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_negative_btn).setOnClickListener {
            val speakerDialog = DeviceTestingDialogFragment()
            speakerDialog.setTitle(getString(R.string.bjy_base_device_testing_speaker_no_as_question))
            speakerDialog.setContent(getString(R.string.bjy_base_device_testing_speaker_confirm_question))
            speakerDialog.setNegativeButtonText(getString(R.string.bjy_base_device_testing_speaker_no))
            speakerDialog.setPositiveButtonText(getString(R.string.bjy_base_device_testing_speaker_yes))
            speakerDialog.setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
                override fun onNegative() {
                    // Dismissing with state loss allowed avoids an exception if the activity state
                    // was already saved.
                    speakerDialog.dismissAllowingStateLoss()
                    viewModel.speakerResult = false
                    viewModel.setTestStep(TestStep.TestMic)
                }

                override fun onPositive() {
                    speakerDialog.dismissAllowingStateLoss()
                    viewModel.speakerResult = true
                    viewModel.setTestStep(TestStep.TestMic)
                }
            })
            speakerDialog.show(activity!!.supportFragmentManager, "speaker")
        }
        view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).setOnClickListener {
            // Only the first tap schedules the reveal, so repeated taps do not post it again.
            if (isFirstPlay) {
                isFirstPlay = false
                //首次播放后延迟显示确认按钮
                view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).postDelayed({
                    // Inside the delayed runnable the view may already be gone after 2000 ms,
                    // hence the safe calls instead of the non-null asserts used elsewhere.
                    view?.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_speaker_description_tv)?.visibility = View.VISIBLE
                    view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_positive_btn)?.visibility = View.VISIBLE
                    view?.findViewById<Button>(R.id.bjy_base_fragment_device_testing_speaker_negative_btn)?.visibility = View.VISIBLE
                }, 2000L)
            }
            // Playing and paused resumes; playing and not paused pauses. Any other state starts
            // fresh, including never started or finished (finishing releases the pool and clears
            // both flags).
            if (isPlaying && isPause) {
                resumeAudio()
            } else if (isPlaying) {
                pauseAudio()
            } else {
                playAudio()
            }
        }

        // On a repeat check the first-play flag is forced true, so the answer buttons again wait
        // for a play tap before appearing.
        if (viewModel.isRepeatCheck) {
            isFirstPlay = true
        }
    }

    private fun playAudio() {
        // Old animator and pool are released first, so a restart never leaves two sounds or two
        // animators running.
        releaseAnimator()
        releaseAudio()
        // This is the raw music-stream volume index (for example 7 becomes 7.0f), used as both
        // left and right volume in play.
        volumeCurrent = (context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Pool allows at most one simultaneous stream, on the music stream.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        soundId = soundPool!!.load(context, R.raw.speaker, 1)
        // Loading is asynchronous, so playback starts only in this callback, with no loop (0) and
        // normal rate 1.0. The status argument is not checked.
        soundPool!!.setOnLoadCompleteListener { soundPool, sampleId, status ->
            streamId = soundPool.play(soundId, volumeCurrent, volumeCurrent, 0, 0, 1.0f)
        }
        // Set before the sound actually starts, so a tap during loading is treated as a pause.
        isPlaying = true
        view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_pause_normal)
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_play_description).text = getText(R.string.bjy_base_device_testing_speaker_is_playing)
        view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_click_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_audio)
        // Runs 0 to 100 over 9000 ms, about 11 units per second; at 4.5 s the bar shows roughly
        // 50.
        valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator?.duration = 9000
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            view!!.findViewById<ProgressBar>(R.id.bjy_base_fragment_device_testing_sound_progress).progress = animation.animatedValue as Int
            // At 100 the UI returns to its idle play state. Releasing the pool clears isPlaying
            // and isPause, so the next tap starts a new playback.
            if (animation.animatedValue as Int == 100) {
                view!!.findViewById<ProgressBar>(R.id.bjy_base_fragment_device_testing_sound_progress).progress = 0
                view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_play_normal)
                view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_click_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_click)
                view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_play_description).text = getText(R.string.bjy_base_device_testing_speaker_play_tip)
                releaseAnimator()
                releaseAudio()
            }
        }
        valueAnimator?.start()
    }

    /**
     * Acts only while a pool exists. The stream and the animator are paused together so the
     * progress stays in step with the sound, and isPause lets the next tap resume.
     */
    private fun pauseAudio() {
        if (soundPool != null) {
            soundPool!!.pause(streamId)
            view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_play_normal)
            view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_click_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_click)
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_play_description).text = getText(R.string.bjy_base_device_testing_speaker_play_tip)
            valueAnimator?.pause()
            isPause = true
        }
    }

    /**
     * Mirror of pauseAudio: resumes the stream and the animator together, then clears isPause so
     * the next tap pauses again.
     */
    private fun resumeAudio() {
        if (soundPool != null) {
            soundPool!!.resume(streamId)
            view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_pause_normal)
            view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_play_click_iv).setImageResource(R.drawable.bjy_base_device_testing_icon_audio)
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_play_description).text = getText(R.string.bjy_base_device_testing_speaker_is_playing)
            valueAnimator?.resume()
            isPause = false
        }
    }

    private fun releaseAnimator() {
        valueAnimator?.cancel()
        valueAnimator = null
    }

    /**
     * Flags are reset only when a pool existed. Unload is skipped when no sound id was recorded.
     */
    private fun releaseAudio() {
        if (soundPool != null) {
            if (soundId != 0) {
                soundPool!!.unload(soundId)
            }
            soundPool!!.release()
            soundPool = null
            isPause = false
            isPlaying = false
        }
    }

    /**
     * Leaving the screen stops sound and animation and clears the flags, so the next tap after
     * returning plays from the start.
     */
    override fun onPause() {
        super.onPause()
        releaseAudio()
        releaseAnimator()
    }
}
