/*
 * Copies the "videoUrl" and "videoName" string extras from the target activity's launching Intent
 * into its fields of the same names.
 */
package com.baijiayun.kqzj.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe
{
	private SerializationService serializationService;

	@Override
	public void inject(Object target)
	{
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		// The cast throws ClassCastException if inject is given anything other than a
		// VideoPlayActivity.
		VideoPlayActivity substitute = (VideoPlayActivity)target;
		substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
		substitute.videoName = substitute.getIntent().getStringExtra("videoName");
	}
}
