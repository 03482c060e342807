/*
 * Shows the device-testing preparation page, and its start button resets the repeat-check flag and
 * moves the shared test flow to its start step. The view model is scoped to the activity, so the
 * step change reaches the other screens of the flow that use the same instance.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel

/**
 * 设备检测准备页：说明检测内容，点击开始后进入检测流程
 */
class DeviceTestingPrepareFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_prepare, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        view.findViewById<Button>(R.id.bjy_base_fragment_device_testing_prepare_start_btn).setOnClickListener {
            // Cleared before the step change, so whatever reacts to Start sees a first run rather
            // than a repeat.
            viewModel.isRepeatCheck = false
            viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
        }
    }
}
