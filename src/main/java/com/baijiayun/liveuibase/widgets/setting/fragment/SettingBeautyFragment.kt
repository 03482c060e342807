package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import androidx.appcompat.content.res.AppCompatResources

class SettingBeautyFragment : BaseSettingFragment() {

    private var whitenessIcon: AppCompatImageView? = null
    private var beautyIcon: AppCompatImageView? = null
    private var beautySwitch: SettingSwitch? = null
    private var whitenessSeekbar: AppCompatSeekBar? = null
    private var beautySeekbar: AppCompatSeekBar? = null

    private fun initBeautyContainer() {
        `$`.clearRefCache()
        val context = this.context ?: return
        beautySwitch = `$`.id(R.id.bjy_base_setting_beauty_switch).view()
        beautyIcon = `$`.id(R.id.bjy_base_setting_beauty_icon).view()
        beautyIcon?.apply {
            setImageDrawable(StateListDrawableBuilder()
                    .normal(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_beauty_off)!!)
                    .selected(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_beauty_on))
                    .build())
        }
        whitenessIcon = `$`.id(R.id.bjy_base_setting_whiteness_icon).view()
        whitenessIcon?.apply {
            setImageDrawable(StateListDrawableBuilder()
                    .normal(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_whiteness_off)!!)
                    .selected(AppCompatResources.getDrawable(context, R.drawable.bjy_base_vector_whiteness_on))
                    .build())
        }
        beautySeekbar = `$`.id(R.id.bjy_base_setting_beauty_seekbar).view()
        beautySeekbar?.apply {
            thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    setBeautyLevel(1.0f * seekBar.progress / seekBar.max)
                    lastBeautyLevel = getBeautyLevel()
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

            })
        }
        whitenessSeekbar = `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view()
        whitenessSeekbar?.apply {
            thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    setWhitenessLevel(1.0f * seekBar.progress / seekBar.max)
                    lastWhitenessLevel = getWhitenessLevel()
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

            })
        }
        if (!isVideoAttached() && !enableVideoPreviewBeforeClass(routerViewModel)) {
            beautySwitch?.setCheckedStatus(false)
            beautySwitch?.isEnabled = false
            updateBeautyStatus(false)
        } else {
            beautySwitch?.isEnabled = true
            if (lastEnableBeauty()) {
                beautySwitch?.setCheckedStatus(true)
                beautySeekbar?.progress = (lastBeautyLevel * 100).toInt()
                setBeautyLevel(lastBeautyLevel)
                whitenessSeekbar?.progress = (lastWhitenessLevel * 100).toInt()
                setWhitenessLevel(lastWhitenessLevel)
                updateBeautyStatus(true)
            } else {
                beautySwitch?.setCheckedStatus(false)
                updateBeautyStatus(false)
            }
        }
        // checkedId 0 means beauty is switched on
        beautySwitch?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == 0) {
                beautySeekbar?.progress = (lastBeautyLevel * 100).toInt()
                setBeautyLevel(lastBeautyLevel)
                whitenessSeekbar?.progress = (lastWhitenessLevel * 100).toInt()
                setWhitenessLevel(lastWhitenessLevel)
            } else {
                beautySeekbar?.let {
                    it.progress = 0
                    setBeautyLevel(0f)
                }
                whitenessSeekbar?.let {
                    it.progress = 0
                    setWhitenessLevel(0f)
                }
            }
            updateBeautyStatus(checkedId == 0)
            setEnableBeauty(checkedId == 0)
        }
    }

    private fun updateBeautyStatus(isChecked: Boolean) {
        whitenessIcon!!.isSelected = isChecked
        beautyIcon!!.isSelected = isChecked
        beautySeekbar!!.isEnabled = isChecked
        whitenessSeekbar!!.isEnabled = isChecked
        context?.let {
            if (isChecked) {
                beautySeekbar!!.thumb = AppCompatResources.getDrawable(it, R.drawable.bjy_base_seekbar_thumb)
                whitenessSeekbar!!.thumb = AppCompatResources.getDrawable(it, R.drawable.bjy_base_seekbar_thumb)
            } else {
                beautySeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
                whitenessSeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initBeautyContainer()
        val isSmallSize = arguments?.getBoolean(IS_SMALL_SIZE) ?: false
        if (isSmallSize) {
            val paramsLeft = `$`.id(R.id.bjy_base_setting_beauty_seekbar).view<View>().layoutParams
            val paramsRight = `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view<View>().layoutParams
            paramsLeft.width = 200.dp
            paramsRight.width = 200.dp
        }
    }

    override fun dispose() {
    }

    companion object {
        private const val IS_SMALL_SIZE = "is_small_size"
        var lastWhitenessLevel = 0.5f
        var lastBeautyLevel = 0.5f

        fun newInstance(isSmallSize: Boolean = false) = SettingBeautyFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_SMALL_SIZE, isSmallSize)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_beauty
}
